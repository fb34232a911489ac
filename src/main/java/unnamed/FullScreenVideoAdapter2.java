/*
 * Loads and shows a full-screen video ad through the TTAdSdk bidding flow. When a bid is won,
 * onBidSuccess requests the ad with the slot from buildAdSlot. The load callback stores the ad in
 * fullScreenVideoAd, builds the interactionListener that forwards show, click, close, complete and
 * skip events to adListener and EventTracker, and only then reports onAdLoaded. showAd relies on
 * both fields from that callback, so it does nothing until a load has succeeded, and destroy
 * clears the ad again. The static accessors at the end let the anonymous callbacks read the
 * inherited fields; many of them return the same field.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Bidding ad loader for full-screen video; getAdSourceType reports it as AdSourceType.INTERACTION.
 */
public class FullScreenVideoAdapter2 extends CsjBiddingAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad stores the loaded ad, and null again after destroy;
     * showAd and buildJson read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * Built fresh on each successful load and kept here so showAd can attach it again before
     * showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument to the superclass unchanged; the ad and listener fields start null.
     */
    public FullScreenVideoAdapter2(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener callback, AdCallback3 contentListener, String adSlotKey) {
        super(context, adRequest, configItem, callback, contentListener, adSlotKey);
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        // Converts whatever fullScreenVideoAd holds at call time, which is null before a load has
        // finished.
        return this.buildJson();
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or an activity the call returns silently and no callback reports the
        // skipped show.
        if (this.fullScreenVideoAd != null && activity != null) {
            // Both listeners are set again just before showing, so a new AdDownloadListener is
            // bound for each show along with the listener made at load time.
            this.fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this.interactionListener);
            // Shows the ad under the SDK's GAME_GIFT_BONUS scene constant.
            this.fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }

    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void destroy() {
        // The superclass cleanup runs first; dropping the ad reference afterwards makes any later
        // showAd a no-op.
        super.destroy();
        if (this.fullScreenVideoAd != null) {
            this.fullScreenVideoAd = null;
        }

    }

    @Override
    public void onBidSuccess() {
        // The load is requested only after the bid succeeds, and the slot is built again here
        // rather than reused from getBidSlotKey.
        this.createAdNative2().loadFullScreenVideoAd(this.buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            public void onError(int code, String message) {
                // Logs the listener, slotId, positionId, error code and message, joined through
                // CipherUtil.decrypt.
                Logger2.logError(FullScreenVideoAdapter2.getAdTag(FullScreenVideoAdapter2.this), this.toString() + CipherUtil.decrypt("") + FullScreenVideoAdapter2.getCodeId(FullScreenVideoAdapter2.this) + CipherUtil.decrypt("") + FullScreenVideoAdapter2.getAdSlotKey(FullScreenVideoAdapter2.this) + CipherUtil.decrypt("") + code + CipherUtil.decrypt("") + message);
                // finishLoad runs before the error is reported, so the base loader's state is
                // settled when listeners hear of the failure.
                FullScreenVideoAdapter2.invokeBaseLoad(FullScreenVideoAdapter2.this);
                // The error string is the numeric code and the message joined through
                // CipherUtil.decrypt.
                FullScreenVideoAdapter2.notifyError(FullScreenVideoAdapter2.this, code + CipherUtil.decrypt("") + message);
            }

            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger2.logInfo(FullScreenVideoAdapter2.getAdRequestTag(FullScreenVideoAdapter2.this), this.toString() + CipherUtil.decrypt("") + FullScreenVideoAdapter2.getSceneId(FullScreenVideoAdapter2.this) + CipherUtil.decrypt("") + FullScreenVideoAdapter2.getAdKey(FullScreenVideoAdapter2.this));
                // The ad must be stored first because every following step reads it back through
                // getFullScreenVideoAd.
                FullScreenVideoAdapter2.setFullScreenVideoAd(FullScreenVideoAdapter2.this, ad);
                // Hands the ad's media extra info to the base class.
                FullScreenVideoAdapter2.this.applyExtras(FullScreenVideoAdapter2.getFullScreenVideoAd(FullScreenVideoAdapter2.this).getMediaExtraInfo());
                FullScreenVideoAdapter2.getFullScreenVideoAd(FullScreenVideoAdapter2.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter2.this));
                // Stored in the field rather than a local so that showAd can attach the same
                // listener again later.
                FullScreenVideoAdapter2.this.interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    public void onAdShow() {
                        Logger2.logInfo(FullScreenVideoAdapter2.getPlacementId(FullScreenVideoAdapter2.this), CipherUtil.decrypt("") + FullScreenVideoAdapter2.getPlacementTag(FullScreenVideoAdapter2.this) + CipherUtil.decrypt("") + FullScreenVideoAdapter2.getShowTag(FullScreenVideoAdapter2.this));
                        // getCallbackC and getCallbackL both return adListener, so this is a
                        // single null guard on the ad listener.
                        if (FullScreenVideoAdapter2.getCallbackC(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getCallbackL(FullScreenVideoAdapter2.this).onAdShown();
                        }

                        // Tracks the key of adContainerHolder, or an empty key when that holder is
                        // null; getStatsCallbackB and getStatsCallback both return it.
                        EventTracker.getInstance(FullScreenVideoAdapter2.getApplication(FullScreenVideoAdapter2.this)).trackEvent(FullScreenVideoAdapter2.getStatsCallbackB(FullScreenVideoAdapter2.this) != null ? FullScreenVideoAdapter2.getStatsCallback(FullScreenVideoAdapter2.this).getKey() : "");
                    }

                    public void onAdVideoBarClick() {
                        Logger2.logInfo(FullScreenVideoAdapter2.getSlotKey(FullScreenVideoAdapter2.this), CipherUtil.decrypt(""));
                        // getCallbackM and getCallbackJ both return adListener.
                        if (FullScreenVideoAdapter2.getCallbackM(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getCallbackJ(FullScreenVideoAdapter2.this).onAdClicked();
                        }

                    }

                    public void onAdClose() {
                        Logger2.logInfo(FullScreenVideoAdapter2.getAdUnitId(FullScreenVideoAdapter2.this), CipherUtil.decrypt(""));
                        // getCallbackK and getCallbackG both return adListener.
                        if (FullScreenVideoAdapter2.getCallbackK(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getCallbackG(FullScreenVideoAdapter2.this).onAdClosed();
                        }

                    }

                    public void onVideoComplete() {
                        Logger2.logInfo(FullScreenVideoAdapter2.getRequestId(FullScreenVideoAdapter2.this), CipherUtil.decrypt(""));
                        // getCallbackF and getCallbackH both return adListener.
                        if (FullScreenVideoAdapter2.getCallbackF(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getCallbackH(FullScreenVideoAdapter2.this).onVideoComplete();
                        }

                        // Flushes the tracker once playback completes, whether or not a listener
                        // is set.
                        EventTracker.getInstance(FullScreenVideoAdapter2.getApplicationB(FullScreenVideoAdapter2.this)).flush();
                    }

                    public void onSkippedVideo() {
                        Logger2.logInfo(FullScreenVideoAdapter2.getAdCode(FullScreenVideoAdapter2.this), CipherUtil.decrypt(""));
                        // getCallbackD and getCallbackB both return adListener.
                        if (FullScreenVideoAdapter2.getCallbackD(FullScreenVideoAdapter2.this) != null) {
                            FullScreenVideoAdapter2.getCallbackB(FullScreenVideoAdapter2.this).onSkippedVideo();
                        }

                    }
                };
                // The listener is attached here as well as in showAd, so events flow even if the
                // ad is shown by another path.
                FullScreenVideoAdapter2.getFullScreenVideoAd(FullScreenVideoAdapter2.this).setFullScreenVideoAdInteractionListener(FullScreenVideoAdapter2.this.interactionListener);
                // onAdLoaded fires last, after the ad and listener fields are set, so a listener
                // that calls showAd right away finds both ready.
                if (FullScreenVideoAdapter2.getCallbackE(FullScreenVideoAdapter2.this) != null) {
                    FullScreenVideoAdapter2.getCallback(FullScreenVideoAdapter2.this).onAdLoaded();
                }

            }

            // The overload that receives the ad does nothing; only the one without arguments logs
            // caching.
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            public void onFullScreenVideoCached() {
                Logger2.logInfo(FullScreenVideoAdapter2.getLogTag(FullScreenVideoAdapter2.this), this.toString() + CipherUtil.decrypt(""));
            }
        });
    }

    // Returns the SDK bidding token for this ad slot.
    @Override
    public String getBidSlotKey() {
        // Builds a fresh slot for the token request, passing true and 8 to getBiddingToken.
        return TTAdSdk.getAdManager().getBiddingToken(this.buildAdSlot(), true, 8);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    public JSONObject buildJson() throws Throwable {
        // Serialises the currently stored ad through the base class's convertToJson.
        return this.convertToJson(this.fullScreenVideoAd);
    }

    /**
     * These static accessors give the anonymous SDK callbacks access to inherited fields.
     * getCallback and getCallbackB to getCallbackM all return adListener, and each String getter
     * returns either positionId or slotId.
     */
    public static AdListener getCallback(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static Application getApplication(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        // Casts the application context to Application; getApplicationB does the same.
        return (Application) fullScreenVideoAdapter2.context.getApplicationContext();
    }
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter2 fullScreenVideoAdapter2, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        return fullScreenVideoAdapter2.interactionListener = fullScreenVideoAdInteractionListener;
    }
    public static String getCodeId(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        // Returns slotId, as getSceneId and getPlacementTag also do.
        return fullScreenVideoAdapter2.slotId;
    }
    public static void invokeBaseLoad(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        // Forwards to the base class finishLoad, used by the error path before notifyError.
        fullScreenVideoAdapter2.finishLoad();
    }
    public static String getLogTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        // Returns positionId, which most of the String accessors here also return.
        return fullScreenVideoAdapter2.positionId;
    }
    public static String getAdCode(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.positionId;
    }
    public static void notifyError(FullScreenVideoAdapter2 fullScreenVideoAdapter2, String string) {
        // Calls the one-argument instance notifyError; this static two-argument version only
        // exists so the anonymous listener can reach it.
        fullScreenVideoAdapter2.notifyError(string);
    }
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        // Returns the listener set by the last successful load, or null if none has finished.
        return fullScreenVideoAdapter2.interactionListener;
    }
    public static AdCallback3 getStatsCallback(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        // Returns adContainerHolder, the same field as getStatsCallbackB.
        return fullScreenVideoAdapter2.adContainerHolder;
    }
    public static AdListener getCallbackB(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static AdListener getCallbackC(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static String getPlacementId(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.positionId;
    }
    public static AdListener getCallbackD(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        // Returns null before a load has succeeded and after destroy.
        return fullScreenVideoAdapter2.fullScreenVideoAd;
    }
    public static AdListener getCallbackE(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static String getSceneId(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.slotId;
    }
    public static String getRequestId(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.positionId;
    }
    public static String getAdUnitId(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.positionId;
    }
    public static AdListener getCallbackF(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static String getAdSlotKey(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.positionId;
    }
    public static Application getApplicationB(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return (Application) fullScreenVideoAdapter2.context.getApplicationContext();
    }
    public static String getAdKey(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.positionId;
    }
    public static String getShowTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.positionId;
    }
    public static AdListener getCallbackG(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static AdListener getCallbackH(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static AdListener getCallbackI(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static AdListener getCallbackJ(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static AdListener getCallbackK(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static String getAdTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.positionId;
    }
    public static AdListener getCallbackL(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdapter2 fullScreenVideoAdapter2, TTFullScreenVideoAd tTFullScreenVideoAd) {
        // Stores the loaded ad and returns the stored value, as a Java assignment expression does.
        return fullScreenVideoAdapter2.fullScreenVideoAd = tTFullScreenVideoAd;
    }
    public static AdListener getCallbackM(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.adListener;
    }
    public static String getSlotKey(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.positionId;
    }
    public static String getPlacementTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.slotId;
    }
    public static AdCallback3 getStatsCallbackB(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        // Same field as getStatsCallback; the show callback null-checks through this one and reads
        // the key through the other.
        return fullScreenVideoAdapter2.adContainerHolder;
    }
    public static String getAdRequestTag(FullScreenVideoAdapter2 fullScreenVideoAdapter2) {
        return fullScreenVideoAdapter2.positionId;
    }
}
