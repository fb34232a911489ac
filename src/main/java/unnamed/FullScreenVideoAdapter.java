/*
 * Loads a full-screen video ad through the ad SDK once bidding has succeeded, shows it on demand,
 * and forwards the SDK's load and playback callbacks to the shared ad listener. onBidSuccess
 * builds a slot from positionId and any adMarkup, starts an asynchronous load, and returns at
 * once. A successful load stores the ad and a new interaction listener in this class's two fields,
 * which showAd later reads to present the ad on an activity. A failed load calls loadNext and then
 * notifyError. The static accessors read or write inherited fields (adListener, logTag,
 * positionId, context, adContainerHolder) or this class's own fields, and the anonymous callbacks
 * reach adapter state only through them.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class FullScreenVideoAdapter extends CsjBiddingAdLoader {

    /**
     * Ad from the most recent successful load, written by setFullVideoAd inside
     * onFullScreenVideoAdLoad. It stays null until a load succeeds, so showAd checks it before
     * use. buildExtraJson passes it to convertToJson even when it is still null.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Interaction listener created in the load callback. It is attached to the ad right after
     * creation and attached again in showAd. Both fields are assigned in the same load callback,
     * with the ad first and the listener a few steps later.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument to the superclass unchanged. This class keeps no state of its own
     * until a load succeeds.
     */
    public FullScreenVideoAdapter(Context app, AdService context, PositionConfigBean.PositionConfigItem config, AdListener callback, AdCallback3 eventListener, String slotCodeId) {
        super(app, context, config, callback, eventListener, slotCodeId);
    }

    /**
     * Starts a load when bidding succeeds. The slot is built here through buildAdSlot3, so an
     * adMarkup set before this call is sent with the request. The method returns before the ad
     * arrives, and the outcome comes back on the SDK's callback thread through the listener below.
     */
    @Override
    public void onBidSuccess() {
        long time = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot3();
        TTAdNative mTTAdNative = createAdNative2();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Load failure path. It logs the adapter, logTag, positionId, the SDK error code
                // and the message.
                long time = System.currentTimeMillis();
                Logger2.error(FullScreenVideoAdapter.getAdUnitId(FullScreenVideoAdapter.this), toString() + StringDecoder.decode("")
                        + FullScreenVideoAdapter.getAdSourceName(FullScreenVideoAdapter.this) + StringDecoder.decode("")
                        + FullScreenVideoAdapter.getCodeId(FullScreenVideoAdapter.this) + StringDecoder.decode("") + code
                        + StringDecoder.decode("") + message);
                // loadNext runs before the error is reported, so the next source is already being
                // tried when listeners hear of this failure.
                FullScreenVideoAdapter.notifyLoadFailed(FullScreenVideoAdapter.this);
                // The reported text joins the numeric code and the SDK message, so listeners get
                // both in one string.
                FullScreenVideoAdapter.notifyLoadError(FullScreenVideoAdapter.this, code + StringDecoder.decode("") + message);
                time = System.currentTimeMillis() - time;
                if (time > 1743591898080L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long time = System.currentTimeMillis();
                Logger2.info(FullScreenVideoAdapter.getAdSourceNameForShow(FullScreenVideoAdapter.this), toString() + StringDecoder.decode("")
                        + FullScreenVideoAdapter.getPlacementName(FullScreenVideoAdapter.this) + StringDecoder.decode("")
                        + FullScreenVideoAdapter.getSlotCodeId(FullScreenVideoAdapter.this));
                // The ad must be stored first, because every later step in this callback reads it
                // back through getFullVideoAd. Moving this line lower would make those reads
                // return null.
                FullScreenVideoAdapter.setFullVideoAd(FullScreenVideoAdapter.this, ttFullScreenVideoAd);
                FullScreenVideoAdapter adapter = FullScreenVideoAdapter.this;
                // Hands the loaded ad's media extra info to the superclass's applyExtras before
                // any listener learns that the load finished.
                adapter.applyExtras(FullScreenVideoAdapter.getFullVideoAd(adapter).getMediaExtraInfo());
                // Each loaded ad gets a download listener bound to this adapter. showAd replaces
                // it with a fresh one before showing.
                FullScreenVideoAdapter.getFullVideoAd(FullScreenVideoAdapter.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));
                // Creates the interaction listener and keeps it in the field so showAd can attach
                // it again later. Each callback below logs with logTag and then forwards to
                // adListener when that is set.
                FullScreenVideoAdapter.setInteractionListener(FullScreenVideoAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long time = System.currentTimeMillis();
                        Logger2.info(FullScreenVideoAdapter.getAdKey(FullScreenVideoAdapter.this), StringDecoder.decode("")
                                + FullScreenVideoAdapter.getPlacementNameForShow(FullScreenVideoAdapter.this) + StringDecoder.decode("")
                                + FullScreenVideoAdapter.getCodeIdForShow(FullScreenVideoAdapter.this));
                        // getShowCallback and getDismissCallback both return the same adListener
                        // field, so this null check guards the call on the next line.
                        if (FullScreenVideoAdapter.getShowCallback(FullScreenVideoAdapter.this) != null) {
                            FullScreenVideoAdapter.getDismissCallback(FullScreenVideoAdapter.this).onAdShown();
                        }
                        // The event name is only taken from adContainerHolder when a holder
                        // exists. trackEvent is called either way, so without a holder the empty
                        // initial name is tracked.
                        String eventName = "";
                        if (FullScreenVideoAdapter.getExtraCallback(FullScreenVideoAdapter.this) != null) {
                            eventName = FullScreenVideoAdapter.getEventListener(FullScreenVideoAdapter.this).getKey();
                        }
                        // Gets the tracker for the application context, which getApplication
                        // obtains by casting context.getApplicationContext().
                        EventTracker.getInstance(FullScreenVideoAdapter.getApplication(FullScreenVideoAdapter.this)).trackEvent(eventName);
                        time = System.currentTimeMillis() - time;
                        if (time > 1743591898079L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long time = System.currentTimeMillis();
                        Logger2.info(FullScreenVideoAdapter.getAdUnitIdForShow(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        // getClickCallback and getErrorCallback read the same adListener, so the
                        // check and the onAdClicked call use one object.
                        if (FullScreenVideoAdapter.getClickCallback(FullScreenVideoAdapter.this) != null) {
                            FullScreenVideoAdapter.getErrorCallback(FullScreenVideoAdapter.this).onAdClicked();
                        }
                        time = System.currentTimeMillis() - time;
                        if (time > 1743591898079L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long time = System.currentTimeMillis();
                        Logger2.info(FullScreenVideoAdapter.getUnitCodeId(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        // getFailCallback and getCompleteCallback both return adListener, so
                        // onAdClosed runs only when a listener is set.
                        if (FullScreenVideoAdapter.getFailCallback(FullScreenVideoAdapter.this) != null) {
                            FullScreenVideoAdapter.getCompleteCallback(FullScreenVideoAdapter.this).onAdClosed();
                        }
                        time = System.currentTimeMillis() - time;
                        if (time > 1743591898079L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long time = System.currentTimeMillis();
                        Logger2.info(FullScreenVideoAdapter.getAdUnitIdForComplete(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        // getRewardCallback and getReadyCallback both return adListener, so the
                        // check covers the onVideoComplete call.
                        if (FullScreenVideoAdapter.getRewardCallback(FullScreenVideoAdapter.this) != null) {
                            FullScreenVideoAdapter.getReadyCallback(FullScreenVideoAdapter.this).onVideoComplete();
                        }
                        // The event tracker is flushed when the video completes, after the
                        // listener has been told. A close without completion does not flush it
                        // here.
                        EventTracker.getInstance(FullScreenVideoAdapter.getAppContext(FullScreenVideoAdapter.this)).flush();
                        time = System.currentTimeMillis() - time;
                        if (time > 1743591898079L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long time = System.currentTimeMillis();
                        Logger2.info(FullScreenVideoAdapter.getAdUnitIdForSkip(FullScreenVideoAdapter.this), StringDecoder.decode(""));
                        // getSkipCallback and getLoadCallback read the same adListener field, so
                        // onSkippedVideo is forwarded only when it is non-null.
                        if (FullScreenVideoAdapter.getSkipCallback(FullScreenVideoAdapter.this) != null) {
                            FullScreenVideoAdapter.getLoadCallback(FullScreenVideoAdapter.this).onSkippedVideo();
                        }
                        time = System.currentTimeMillis() - time;
                        if (time > 1743591898079L) {
                            System.out.println(time + "");
                        }
                    }
                });
                // Attaches the new listener to the stored ad right away, so playback callbacks
                // reach the adapter even if the ad is shown some other way than through showAd.
                FullScreenVideoAdapter.getFullVideoAd(FullScreenVideoAdapter.this).setFullScreenVideoAdInteractionListener(FullScreenVideoAdapter.getInteractionListener(FullScreenVideoAdapter.this));
                // The loaded notice comes last, after the ad, its extras, the download listener
                // and the interaction listener are all in place. A consumer that calls showAd from
                // onAdLoaded therefore finds everything set.
                if (FullScreenVideoAdapter.getLoadedCallback(FullScreenVideoAdapter.this) != null) {
                    FullScreenVideoAdapter.getCallback(FullScreenVideoAdapter.this).onAdLoaded();
                }
                time = System.currentTimeMillis() - time;
                if (time > 1743591898080L) {
                    System.out.println(time + "");
                }
            }

            // Cache notice that carries an ad. It takes no action, and the ad passed here is not
            // stored, so the instance from onFullScreenVideoAdLoad stays the one that is shown.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long time = System.currentTimeMillis();
                time = System.currentTimeMillis() - time;
                if (time > 1743591898080L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long time = System.currentTimeMillis();
                Logger2.info(FullScreenVideoAdapter.getAdTag(FullScreenVideoAdapter.this), toString() + StringDecoder.decode(""));
                time = System.currentTimeMillis() - time;
                if (time > 1743591898080L) {
                    System.out.println(time + "");
                }
            }
        });
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
    }

    /**
     * Shows the stored ad on the given activity. It does nothing when no load has succeeded or
     * when the activity is null. No error or callback is raised in that case.
     */
    @Override
    public void showAd(Activity mainActivity) {
        long time = System.currentTimeMillis();
        if (fullScreenVideoAd != null && mainActivity != null) {
            // A new download listener is attached on every show. The listener from load time and
            // the stored interaction listener are re-registered so callbacks reach this adapter.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Passes the SDK's GAME_GIFT_BONUS scene constant and a null custom scene string.
            fullScreenVideoAd.showFullScreenVideoAd(mainActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
    }

    /**
     * Returns true in every case without looking at fullScreenVideoAd. The null check in showAd is
     * what actually stops a show before a load has succeeded.
     */
    @Override
    public boolean isReady() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return true;
    }

    /**
     * Asks the SDK's ad manager for a bidding token, built from the same slot settings that
     * onBidSuccess uses for loading. Any adMarkup already set is therefore included here too.
     */
    @Override
    public String getBidSlotKey() {
        long time = System.currentTimeMillis();
        String ret = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true, 8);
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Builds the request slot with positionId as the code id, a 500 by 500 express size, deep-link
     * support and orientation value 1. getBidSlotKey and onBidSuccess share this builder, so
     * changing it affects both the token and the load.
     */
    private AdSlot buildAdSlot3() {
        long time = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // TextUtils.isEmpty treats null and zero-length strings as empty. A null adMarkup sends a
        // plain request, while a non-empty markup such as "abc" adds withBid("abc").
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // configureSlot is the superclass hook that adjusts the builder. It runs after the base
        // settings, so whatever it sets overrides them before build.
        configureSlot(builder);
        AdSlot adSlot = builder.build();
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return adSlot;
    }

    /**
     * Converts the currently stored ad to JSON through the superclass's convertToJson. Any
     * Throwable from that conversion passes straight to the caller.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long time = System.currentTimeMillis();
        JSONObject ret = convertToJson(fullScreenVideoAd);
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Tells the shared ad code which source type this adapter serves, fixed to FULL_VIDEO.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * Returns the JSON from buildExtraJson rather than the ad object itself, and passes its
     * exceptions through unchanged.
     */
    @Override
    public Object getReflectTarget() throws Throwable {
        long time = System.currentTimeMillis();
        JSONObject ret = buildExtraJson();
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Returns the inherited adListener. getFailCallback, getCompleteCallback, getCacheCallback,
     * getReadyCallback, getDismissCallback, getClickCallback, getErrorCallback, getRewardCallback,
     * getShowCallback, getLoadCallback, getSkipCallback and getLoadedCallback return this same
     * field. A null check through one of them and a call through another therefore test and use
     * the same object.
     */
    public static AdListener getCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Returns the inherited logTag, the first argument of most log calls above. The other String
     * accessors that read logTag behave the same way.
     */
    public static String getAdUnitId(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getAdSourceName(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Returns positionId, the code id that buildAdSlot3 puts into the slot. getSlotCodeId and
     * getCodeIdForShow read the same field.
     */
    public static String getCodeId(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.positionId;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Moves loading on to the next source through the superclass's loadNext. The load-failure
     * callback calls it before notifyLoadError.
     */
    public static void notifyLoadFailed(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        fullScreenVideoAdapter.loadNext();
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
    }

    /**
     * Passes the joined code-and-message text to the superclass's notifyError.
     */
    public static void notifyLoadError(FullScreenVideoAdapter fullScreenVideoAdapter, String errorMessage) {
        long time = System.currentTimeMillis();
        fullScreenVideoAdapter.notifyError(errorMessage);
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
    }

    /**
     * Casts the application context of the inherited context to Application. A context whose
     * application context is not an Application would throw ClassCastException here.
     */
    public static Application getApplication(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        Application ret = (Application) fullScreenVideoAdapter.context.getApplicationContext();
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getAdSourceNameForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getPlacementName(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getSlotCodeId(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.positionId;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Stores the loaded ad for showAd and for the later steps of the load callback. It returns the
     * same ad so the call can be used as an expression.
     */
    public static TTFullScreenVideoAd setFullVideoAd(FullScreenVideoAdapter fullScreenVideoAdapter, TTFullScreenVideoAd fullVideoAd) {
        long time = System.currentTimeMillis();
        fullScreenVideoAdapter.fullScreenVideoAd = fullVideoAd;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return fullVideoAd;
    }

    public static AdListener getFailCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdListener getCompleteCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdListener getCacheCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Returns adContainerHolder, which may be null. The onAdShow callback checks it before asking
     * it for the event key.
     */
    public static AdCallback3 getExtraCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdCallback3 ret = fullScreenVideoAdapter.adContainerHolder;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdCallback3 getEventListener(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdCallback3 ret = fullScreenVideoAdapter.adContainerHolder;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdListener getReadyCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Same cast as getApplication. onVideoComplete uses it to reach the tracker it flushes.
     */
    public static Application getAppContext(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        Application ret = (Application) fullScreenVideoAdapter.context.getApplicationContext();
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdListener getDismissCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getAdUnitIdForComplete(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdListener getClickCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdListener getErrorCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdListener getRewardCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getPlacementNameForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdListener getShowCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getAdUnitIdForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getUnitCodeId(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdListener getLoadCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static AdListener getSkipCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getAdUnitIdForSkip(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getAdTag(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Returns the stored ad, which is null before the first successful load. The load callback
     * reads it only after setFullVideoAd has run.
     */
    public static TTFullScreenVideoAd getFullVideoAd(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        TTFullScreenVideoAd ret = fullScreenVideoAdapter.fullScreenVideoAd;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    public static String getAdKey(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.logTag;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Returns the stored interaction listener, which is null until a load has created one.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener ret = fullScreenVideoAdapter.interactionListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Stores the listener that showAd re-registers, and returns the same listener for chaining.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter fullScreenVideoAdapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener) {
        long time = System.currentTimeMillis();
        fullScreenVideoAdapter.interactionListener = interactionListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return interactionListener;
    }

    /**
     * Read in the load callback to decide whether onAdLoaded is sent. It is the same adListener
     * field that getCallback returns.
     */
    public static AdListener getLoadedCallback(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        AdListener ret = fullScreenVideoAdapter.adListener;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }

    /**
     * Returns positionId for the log line written when the ad is shown.
     */
    public static String getCodeIdForShow(FullScreenVideoAdapter fullScreenVideoAdapter) {
        long time = System.currentTimeMillis();
        String ret = fullScreenVideoAdapter.positionId;
        time = System.currentTimeMillis() - time;
        if (time > 1743591898080L) {
            System.out.println(time + "");
        }
        return ret;
    }
}
