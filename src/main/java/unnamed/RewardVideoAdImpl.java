/*
 * Wraps a rewarded video ad from the KsAdSDK library as a bidding adapter. When a bid succeeds and
 * the SDK is ready, it requests one ad, keeps the first one returned and reports load success or
 * failure to the shared adListener. showAd attaches an interaction listener that passes dismiss,
 * play, skip, click, reward and error events to that same listener, and stores state in
 * biddingStore and AdManager along the way. The static accessors let the anonymous listener
 * classes read and write the instance fields. Calls must come in the order onBidSuccess, load
 * callback, showAd, because showAd does nothing until an enabled ad has been stored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardVideoAdImpl extends KsBiddingAdapter {
     /**
      * Null until onRewardVideoAdLoad receives a non-empty list whose first element is non-null.
      * showAd checks it for null, but getReflectTarget dereferences it directly, so that method
      * may only run after a successful load.
      */
     private KsRewardVideoAd rewardVideoAd;

    public RewardVideoAdImpl(Context context, AdService AdService, PositionConfigBean.PositionConfigItem item, AdListener AdListener, AdCallback3 AdCallback3, String AdWorkerType) {
        super(context, AdService, item, AdListener, AdCallback3, AdWorkerType);
        // The key joins a decrypted prefix, the position type and this instance's identity hash.
        // Two adapters for the same position type therefore get different keys. The same key is
        // passed to AdManager.consumeRequest in the play callbacks and to recordShow in showAd, so
        // they all refer to the same record.
        positionKey = CipherUtil.decrypt("") + item.getAdPositionType() + hashCode();
        tags = new ArrayList<>();
        // The list holds exactly one decrypted entry and is handed unchanged to
        // AdManager.recordShow on every show.
        tags.add(CipherUtil.decrypt(""));
    }


    /**
     * Declared below the constructor but assigned in it, so the value is set before any load or
     * show callback can read it through getPositionKey.
     */
    private String positionKey;
    /**
     * Built once per instance. The reference is shared with AdManager on each recordShow call.
     */
    private ArrayList<String> tags;

    /**
     * Sends an asynchronous load request with the scene from the inherited buildScene. The result
     * arrives only through one of the listener callbacks below, so this method returns before any
     * ad is stored.
     */
    private void loadRewardVideoAd2() {
        long l = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                long l2 = System.currentTimeMillis();
                Logger2.logInfo(getTagE(RewardVideoAdImpl.this), CipherUtil.decrypt("") + errorCode + CipherUtil.decrypt("") + errorMessage);
                // On failure, loadNext runs first and notifyError runs second. The error text is
                // the SDK code and message joined by a decrypted separator, so the listener sees
                // both values.
                invokeLoadAd(RewardVideoAdImpl.this);
                handleLoadError(RewardVideoAdImpl.this, errorCode + CipherUtil.decrypt("") + errorMessage);
                long l3 = System.currentTimeMillis() - l2;
                if (l3 > 1743591891345L) {
                    System.out.println(l3 + "");
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                long l2 = System.currentTimeMillis();
                Logger2.logInfo(getTagB(RewardVideoAdImpl.this), CipherUtil.decrypt(""));
                // Only the first ad in the list is used. A null list, an empty list or a null
                // first element all go to the failure branch instead of storing anything.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    setRewardVideoAd(RewardVideoAdImpl.this, list.get(0));
                    // Extras from the newly stored ad are applied before onAdLoaded fires, so
                    // listeners that react to the load already see them applied.
                    applyExtras(getRewardVideoAd(RewardVideoAdImpl.this).getMediaExtraInfo());
                    // The null check goes through getListener and the call through
                    // getRewardListener. Both read the same adListener field, so the check does
                    // protect the call.
                    if (getListener(RewardVideoAdImpl.this) != null) {
                        getRewardListener(RewardVideoAdImpl.this).onAdLoaded();
                    }
                } else {
                    // An empty result is handled like onError: loadNext first, then notifyError
                    // with a decrypted message, because there is no SDK code to report.
                    loadRewardVideoAdWrapper(RewardVideoAdImpl.this);
                    notifyError(RewardVideoAdImpl.this, CipherUtil.decrypt(""));
                }
                long l3 = System.currentTimeMillis() - l2;
                if (l3 > 1743591891345L) {
                    System.out.println(l3 + "");
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                // This callback ignores its list. The stored ad comes only from
                // onRewardVideoAdLoad.
                long l2 = System.currentTimeMillis();
                long lValue = System.currentTimeMillis() - l2;
                if (lValue > 1743591891345L) {
                    System.out.println(lValue + "");
                }
            }
        });
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        long l = System.currentTimeMillis();
        // getDeclaredField looks only at the ad's runtime class and not at its superclasses. A
        // missing field throws NoSuchFieldException, and a value of another type throws
        // ClassCastException. Both reach the caller because the method declares Throwable.
        Field field = this.rewardVideoAd.getClass().getDeclaredField(CipherUtil.decrypt(""));
        // The field is not public, so access must be forced before field.get can read it.
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(rewardVideoAd);
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return adInfo;
    }

    @Override
    public void showAd(Activity activity) {
        long l = System.currentTimeMillis();
        // All three conditions must hold. If any one fails, no listener is set, nothing is
        // recorded and no callback fires, so the caller gets no signal that the show was skipped.
        if (this.rewardVideoAd != null && this.rewardVideoAd.isAdEnable() && activity != null) {
            // The interaction listener is installed before showRewardVideoAd, so events raised as
            // soon as playback starts are not lost.
            this.rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    long l2 = System.currentTimeMillis();
                    Logger2.logEvent(getTagForClick(RewardVideoAdImpl.this), CipherUtil.decrypt(""));
                    if (getListenerG(RewardVideoAdImpl.this) != null) {
                        // The session is written to biddingStore before onAdClosed, so code that
                        // runs on close can already read it.
                        getConfigB(RewardVideoAdImpl.this).setReady(AdManager.getInstance().getSession());
                        getListenerL(RewardVideoAdImpl.this).onAdClosed();
                    }
                    long lValue = System.currentTimeMillis() - l2;
                    if (lValue > 1743591891345L) {
                        System.out.println(lValue + "");
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    long l2 = System.currentTimeMillis();
                    // The boolean returned by consumeRequest is dropped here, unlike in
                    // onVideoPlayStart. The fail reason is set before onVideoError notifies the
                    // listener.
                    AdManager.getInstance().consumeRequest(getPositionKey(RewardVideoAdImpl.this));
                    Logger2.logEvent(getTagC(RewardVideoAdImpl.this), CipherUtil.decrypt("") + code + CipherUtil.decrypt("") + extra);
                    handlePlayError(RewardVideoAdImpl.this, code + CipherUtil.decrypt("") + extra);
                    // The message passed on contains only the extra value with a decrypted prefix.
                    // The code travels as a separate argument.
                    onVideoError(code, CipherUtil.decrypt("") + extra);
                    long lValue = System.currentTimeMillis() - l2;
                    if (lValue > 1743591891345L) {
                        System.out.println(lValue + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long l2 = System.currentTimeMillis();
                    Logger2.logEvent(getTagI(RewardVideoAdImpl.this), CipherUtil.decrypt(""));
                    // The listener is checked through getListenerC and called through
                    // getListenerK. Both return adListener.
                    if (getListenerC(RewardVideoAdImpl.this) != null) {
                        getListenerK(RewardVideoAdImpl.this).onVideoComplete();
                    }
                    long lValue = System.currentTimeMillis() - l2;
                    if (lValue > 1743591891345L) {
                        System.out.println(lValue + "");
                    }
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    long l2 = System.currentTimeMillis();
                    Logger2.logEvent(getTag(RewardVideoAdImpl.this), CipherUtil.decrypt(""));
                    // playDuration is not passed on. The listener only learns that the video was
                    // skipped.
                    if (getListenerB(RewardVideoAdImpl.this) != null) {
                        getListenerN(RewardVideoAdImpl.this).onSkippedVideo();
                    }
                    long lValue = System.currentTimeMillis() - l2;
                    if (lValue > 1743591891345L) {
                        System.out.println(lValue + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long l2 = System.currentTimeMillis();
                    Logger2.logEvent(getTagF(RewardVideoAdImpl.this), CipherUtil.decrypt(""));
                    // Whether the request for this positionKey was consumed sets the enabled state
                    // on biddingStore. getPlayerConfig, getConfigD and getConfig all return the
                    // same biddingStore, so the enabled state and the flag land on one object
                    // before onAdShown.
                    boolean b = AdManager.getInstance().consumeRequest(getPositionKey(RewardVideoAdImpl.this));
                    getPlayerConfig(RewardVideoAdImpl.this).setEnabled(b);
                    // The channel name read from biddingStore is checked against a decrypted
                    // config key, and the result is stored as the flag.
                    boolean bCheckConfig = AdManager.getInstance().checkConfig(CipherUtil.decrypt(""), getConfigD(RewardVideoAdImpl.this).getChannelName());
                    getConfig(RewardVideoAdImpl.this).setFlag(bCheckConfig);
                    if (getAdListener(RewardVideoAdImpl.this) != null) {
                        getListenerM(RewardVideoAdImpl.this).onAdShown();
                    }
                    long lValue = System.currentTimeMillis() - l2;
                    if (lValue > 1743591891345L) {
                        System.out.println(lValue + "");
                    }
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int extraRewardType) {
                    long l2 = System.currentTimeMillis();
                    Logger2.logEvent(getTagH(RewardVideoAdImpl.this), CipherUtil.decrypt("") + extraRewardType);
                    // Only extraRewardType 1 produces an AdResult, and only when adListener
                    // implements AdCallback. Every other type is only logged as an error, and no
                    // listener is told.
                    if (extraRewardType == 1) {
                        if (getListenerH(RewardVideoAdImpl.this) != null && getListenerD(RewardVideoAdImpl.this) instanceof AdCallback) {
                            ((AdCallback) getListenerE(RewardVideoAdImpl.this)).onAdResult(new AdResult());
                        }
                    } else {
                        // The error log contains the unmatched type between two decrypted strings.
                        Logger2.logError(getTagG(RewardVideoAdImpl.this), CipherUtil.decrypt("") + extraRewardType + CipherUtil.decrypt(""));
                    }
                    long lValue = System.currentTimeMillis() - l2;
                    if (lValue > 1743591891345L) {
                        System.out.println(lValue + "");
                    }
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    long l2 = System.currentTimeMillis();
                    long lValue = System.currentTimeMillis() - l2;
                    if (lValue > 1743591891345L) {
                        System.out.println(lValue + "");
                    }
                }

                @Override
                public void onRewardVerify(Map<String, Object> extraInfo) {
                    long l2 = System.currentTimeMillis();
                    // The text is built from two map entries read with decrypted keys. A missing
                    // key adds the text "null" through string concatenation, while a null map
                    // would throw NullPointerException. This overload only logs and notifies no
                    // listener.
                    String str = CipherUtil.decrypt("") + extraInfo.get(CipherUtil.decrypt(""))
                            + CipherUtil.decrypt("") + extraInfo.get(CipherUtil.decrypt(""))
                            + CipherUtil.decrypt("");
                    Logger2.logEvent(getTagD(RewardVideoAdImpl.this), CipherUtil.decrypt("") + str);
                    long lValue = System.currentTimeMillis() - l2;
                    if (lValue > 1743591891345L) {
                        System.out.println(lValue + "");
                    }
                }

                @Override
                public void onRewardVerify() {
                    long l2 = System.currentTimeMillis();
                    Logger2.logEvent(getTagK(RewardVideoAdImpl.this), CipherUtil.decrypt(""));
                    // The no-argument overload is the one that calls onRewardVerified.
                    if (getListenerF(RewardVideoAdImpl.this) != null) {
                        getListenerJ(RewardVideoAdImpl.this).onRewardVerified();
                    }
                    long lValue = System.currentTimeMillis() - l2;
                    if (lValue > 1743591891345L) {
                        System.out.println(lValue + "");
                    }
                }

                @Override
                public void onAdClicked() {
                    long l2 = System.currentTimeMillis();
                    Logger2.logEvent(getTagJ(RewardVideoAdImpl.this), CipherUtil.decrypt(""));
                    // As on dismiss, the session is written to biddingStore before the listener
                    // hears of the click.
                    if (getCallback(RewardVideoAdImpl.this) != null) {
                        getConfigC(RewardVideoAdImpl.this).setReady(AdManager.getInstance().getSession());
                        getListenerI(RewardVideoAdImpl.this).onAdClicked();
                    }
                    long lValue = System.currentTimeMillis() - l2;
                    if (lValue > 1743591891345L) {
                        System.out.println(lValue + "");
                    }
                }
            });

            // logTag and price are inherited. The price is logged once per show that passes the
            // guard.
            Logger2.logValue(logTag, CipherUtil.decrypt("") + price);
            // The ad is always shown in portrait, because landscape is turned off here.
            KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // sound mode 0 keeps the default, 1 mutes the video, anything else enables sound
            if (item.getMuted() != 0) {
                ksVideoPlayConfig.setVideoSoundEnable(item.getMuted() != 1);
            }

            // The show is recorded under this instance's key and tags before the SDK show call is
            // made.
            AdManager.getInstance().recordShow(positionKey, tags);

            this.rewardVideoAd.showRewardVideoAd(activity, ksVideoPlayConfig);
        }
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
    }


    /**
     * Always returns true, whatever the state of the stored ad.
     */
    public boolean isCacheable() {
        long l = System.currentTimeMillis();
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return true;
    }

    /**
     * An AdCallback listener receives an AdError2 carrying the code and message. Any other
     * listener only gets onAdFailed with no details. A null listener is skipped.
     */
    public void onVideoError(int code, String message) {
        long l = System.currentTimeMillis();
        if (this.adListener != null) {
            if (this.adListener instanceof AdCallback) {
                ((AdCallback) this.adListener).onAdError(new AdError2(code, message));
            } else {
                this.adListener.onAdFailed();
            }
        }
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
    }

    /**
     * Loading starts only after a bid is won, and runIfSdkReady holds it until the SDK can accept
     * the request. Without this step, rewardVideoAd would never be set and showAd would do
     * nothing.
     */
    @Override
    public void onBidSuccess() {
        long l = System.currentTimeMillis();
        runIfSdkReady(() -> loadRewardVideoAd2());
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
    }

    /**
     * Always returns true, which marks the adapter as a bidding one whatever its configuration.
     */
    @Override
    public boolean isBidding() {
        long l = System.currentTimeMillis();
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return true;
    }


    /**
     * Returns the instance's adListener field. Here it is used as the null check before
     * onAdLoaded.
     */
    public static AdListener getListener(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener adListenerAlt = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return adListenerAlt;
    }

    /**
     * Reads adListener; used as the null check before onAdShown.
     */
    public static AdListener getAdListener(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener AdListener = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return AdListener;
    }

    /**
     * Gives the play callbacks the per-instance key used by AdManager.consumeRequest.
     */
    public static String getPositionKey(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String str = rewardVideoAdImpl.positionKey;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return str;
    }

    /**
     * Returns logTag; used when logging a skip.
     */
    public static String getTag(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Reads adListener; used as the null check before onAdClicked.
     */
    public static AdListener getCallback(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener adListenerAlt = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return adListenerAlt;
    }

    /**
     * Does exactly the same as the static notifyError below, forwarding the text to the instance's
     * notifyError. The load error path uses this one.
     */
    public static void handleLoadError(RewardVideoAdImpl rewardVideoAdImpl, String str) {
        long l = System.currentTimeMillis();
        rewardVideoAdImpl.notifyError(str);
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
    }

    /**
     * Reads adListener; this is the reference that receives onAdLoaded.
     */
    public static AdListener getRewardListener(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener adListenerAlt = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return adListenerAlt;
    }

    /**
     * Calls the instance's loadNext; used on the onError path.
     */
    public static void invokeLoadAd(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        rewardVideoAdImpl.loadNext();
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
    }

    /**
     * Returns logTag; used when logging a page dismiss.
     */
    public static String getTagForClick(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Returns the same adListener field as the other listener accessors.
     */
    public static AdListener getAdListenerAlt(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener AdListener = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return AdListener;
    }

    /**
     * Stores the play error text, code and extra joined by a separator, through setFailReason.
     */
    public static void handlePlayError(RewardVideoAdImpl rewardVideoAdImpl, String str) {
        long l = System.currentTimeMillis();
        rewardVideoAdImpl.setFailReason(str);
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
    }

    /**
     * Returns biddingStore; used to set the config-check flag on play start.
     */
    public static RecordSnapshot getConfig(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        RecordSnapshot playerConfig = rewardVideoAdImpl.biddingStore;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return playerConfig;
    }

    /**
     * Returns the stored ad so that its media extra info can be read right after it is stored.
     */
    public static KsRewardVideoAd getRewardVideoAd(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        KsRewardVideoAd ksRewardVideoAd = rewardVideoAdImpl.rewardVideoAd;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return ksRewardVideoAd;
    }

    /**
     * Returns biddingStore; used to set the enabled state from consumeRequest.
     */
    public static RecordSnapshot getPlayerConfig(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        RecordSnapshot playerConfig = rewardVideoAdImpl.biddingStore;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return playerConfig;
    }

    /**
     * Reads adListener; used as the null check before onSkippedVideo.
     */
    public static AdListener getListenerB(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener adListenerAlt = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return adListenerAlt;
    }

    /**
     * Returns logTag; used for the ad-loaded log line.
     */
    public static String getTagB(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Reads adListener; used as the null check before onVideoComplete.
     */
    public static AdListener getListenerC(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener AdListener = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return AdListener;
    }

    /**
     * Returns biddingStore; the dismiss handler writes the session into it.
     */
    public static RecordSnapshot getConfigB(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        RecordSnapshot playerConfig = rewardVideoAdImpl.biddingStore;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return playerConfig;
    }

    /**
     * Assigns the field and returns the same ad. The load callback ignores the returned value.
     */
    public static KsRewardVideoAd setRewardVideoAd(RewardVideoAdImpl rewardVideoAdImpl, KsRewardVideoAd ksRewardVideoAd) {
        long l = System.currentTimeMillis();
        rewardVideoAdImpl.rewardVideoAd = ksRewardVideoAd;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return ksRewardVideoAd;
    }

    /**
     * Forwards to the instance's notifyError. This is the one the empty-result path uses.
     */
    public static void notifyError(RewardVideoAdImpl rewardVideoAdImpl, String str) {
        long l = System.currentTimeMillis();
        rewardVideoAdImpl.notifyError(str);
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
    }

    /**
     * Returns logTag; used for the play error log line.
     */
    public static String getTagC(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Reads adListener; this is the reference tested with instanceof AdCallback before an extra
     * reward is delivered.
     */
    public static AdListener getListenerD(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener adListenerAlt = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return adListenerAlt;
    }

    /**
     * Returns logTag; used for the reward-verify log that contains the map entries.
     */
    public static String getTagD(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Reads adListener; this is the reference cast to AdCallback to receive the AdResult.
     */
    public static AdListener getListenerE(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener adListenerAlt = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return adListenerAlt;
    }

    /**
     * Reads adListener; used as the null check before onRewardVerified.
     */
    public static AdListener getListenerF(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener AdListener = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return AdListener;
    }

    /**
     * Returns logTag; used for the load error log line.
     */
    public static String getTagE(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Reads adListener; used as the null check on dismiss.
     */
    public static AdListener getListenerG(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener adListenerAlt = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return adListenerAlt;
    }

    /**
     * Returns logTag; used for the play start log line.
     */
    public static String getTagF(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Reads adListener; the null half of the extra reward check.
     */
    public static AdListener getListenerH(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener AdListener = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return AdListener;
    }

    /**
     * Returns logTag; used when an extra reward type is not 1.
     */
    public static String getTagG(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Reads adListener; this is the reference that receives onAdClicked.
     */
    public static AdListener getListenerI(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener adListenerAlt = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return adListenerAlt;
    }

    /**
     * Reads adListener; this is the reference that receives onRewardVerified.
     */
    public static AdListener getListenerJ(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener AdListener = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return AdListener;
    }

    /**
     * Returns logTag; used for the extra reward log line.
     */
    public static String getTagH(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Returns logTag; used for the play end log line.
     */
    public static String getTagI(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Reads adListener; this is the reference that receives onVideoComplete.
     */
    public static AdListener getListenerK(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener AdListener = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return AdListener;
    }

    /**
     * Returns biddingStore; the click handler writes the session into it.
     */
    public static RecordSnapshot getConfigC(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        RecordSnapshot playerConfig = rewardVideoAdImpl.biddingStore;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return playerConfig;
    }

    /**
     * Returns logTag; used for the click log line.
     */
    public static String getTagJ(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Reads adListener; this is the reference that receives onAdClosed.
     */
    public static AdListener getListenerL(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener AdListener = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return AdListener;
    }

    /**
     * Returns logTag; used for the no-argument reward-verify log line.
     */
    public static String getTagK(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        String channelTag = rewardVideoAdImpl.logTag;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return channelTag;
    }

    /**
     * Reads adListener; this is the reference that receives onAdShown.
     */
    public static AdListener getListenerM(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener adListenerAlt = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return adListenerAlt;
    }

    /**
     * Reads adListener; this is the reference that receives onSkippedVideo.
     */
    public static AdListener getListenerN(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        AdListener AdListener = rewardVideoAdImpl.adListener;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return AdListener;
    }

    /**
     * Returns biddingStore; its channel name feeds the checkConfig call on play start.
     */
    public static RecordSnapshot getConfigD(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        RecordSnapshot playerConfig = rewardVideoAdImpl.biddingStore;
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
        return playerConfig;
    }

    /**
     * Despite its name, this starts no new load request. It only calls loadNext, the same as
     * invokeLoadAd, and is the one used on the empty-result path.
     */
    public static void loadRewardVideoAdWrapper(RewardVideoAdImpl rewardVideoAdImpl) {
        long l = System.currentTimeMillis();
        rewardVideoAdImpl.loadNext();
        long lValue = System.currentTimeMillis() - l;
        if (lValue > 1743591891346L) {
            System.out.println(lValue + "");
        }
    }
}
