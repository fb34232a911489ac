/*
 * Loads and shows a full-screen video ad through the bytedance openadsdk as a bidding loader.
 * getBidSlotKey builds an ad slot and returns the SDK's bidding token for it. onBidSuccess builds
 * the slot again, this time carrying adMarkup when present, and starts the load. On success the
 * callback stores the ad, applies its media extras, and attaches a download listener and an
 * interaction listener that forward events to the shared adListener. showAd then reuses that
 * stored ad and listener. The static accessors exist so the anonymous callbacks can reach the
 * adapter's inherited and private fields.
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

public class FullScreenVideoAdapter3 extends CsjBiddingAdLoader {

    /**
     * Set only through setAd in the load callback and null until a load succeeds, so showAd does
     * nothing before then.
     */
    private TTFullScreenVideoAd ad;
    /**
     * Built inside the load callback and set on the ad both there and again in showAd, so both
     * paths use the same callback object.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter3(Context context, AdService adRequest2, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdCallback3 bidInfo, String codeId) {
        super(context, adRequest2, positionConfigItem, adListener, bidInfo, codeId);
    }

    /**
     * Static accessors like this one hand the anonymous callbacks in onBidSuccess the adapter's
     * fields. Many read the same field under different names: adListener, logTag or positionId.
     */
    public static AdListener getAdListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static Application getApplication(FullScreenVideoAdapter3 adapter) {
        return (Application) adapter.context.getApplicationContext();
    }

    /**
     * Returns the listener it stored, so the caller can use the assignment as an expression.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter3 adapter,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        adapter.interactionListener = listener;
        return listener;
    }

    public static String getExtraInfo(FullScreenVideoAdapter3 adapter) {
        return adapter.positionId;
    }

    /**
     * In onError this runs before notifyLoadError, so finishLoad is called first and the error
     * message is reported after it.
     */
    public static void notifyLoadFailed(FullScreenVideoAdapter3 adapter) {
        adapter.finishLoad();
    }

    public static String getCachedLogTag(FullScreenVideoAdapter3 adapter) {
        return adapter.logTag;
    }

    public static String getSkippedLogTag(FullScreenVideoAdapter3 adapter) {
        return adapter.logTag;
    }

    public static void notifyLoadError(FullScreenVideoAdapter3 adapter, String message) {
        adapter.notifyError(message);
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter3 adapter) {
        return adapter.interactionListener;
    }

    public static AdCallback3 getBidInfo(FullScreenVideoAdapter3 adapter) {
        // Returns adContainerHolder, which may be null; onAdShow checks this through
        // getBidInfoIfSet before calling getKey.
        return adapter.adContainerHolder;
    }

    public static AdListener getSkippedListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static AdListener getShowCheckListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static String getShowLogTag(FullScreenVideoAdapter3 adapter) {
        return adapter.logTag;
    }

    public static AdListener getSkipCheckListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static TTFullScreenVideoAd getAd(FullScreenVideoAdapter3 adapter) {
        return adapter.ad;
    }

    public static AdListener getLoadCheckListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static String getLoadExtraInfo(FullScreenVideoAdapter3 adapter) {
        return adapter.positionId;
    }

    public static String getCompleteLogTag(FullScreenVideoAdapter3 adapter) {
        return adapter.logTag;
    }

    public static String getCloseLogTag(FullScreenVideoAdapter3 adapter) {
        return adapter.logTag;
    }

    public static AdListener getCompleteCheckListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static String getErrorCodeId(FullScreenVideoAdapter3 adapter) {
        return adapter.positionId;
    }

    public static Application getCompleteApplication(FullScreenVideoAdapter3 adapter) {
        return (Application) adapter.context.getApplicationContext();
    }

    public static String getLoadCodeId(FullScreenVideoAdapter3 adapter) {
        return adapter.positionId;
    }

    public static String getShowCodeId(FullScreenVideoAdapter3 adapter) {
        return adapter.positionId;
    }

    public static AdListener getCloseListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static AdListener getCompleteListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static AdListener getClosedListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static AdListener getClickListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static AdListener getCloseCheckListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    /**
     * Used both for the bidding token and for the real load, so both requests share one slot
     * configuration: positionId as code id, a 500 by 500 express size, deep links allowed and
     * orientation 1.
     */
    private AdSlot buildAdSlot4() {
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId)
                .setExpressViewAcceptedSize(500.0F, 500.0F).setSupportDeepLink(true).setOrientation(1);
        // When adMarkup is null or empty, withBid is skipped and the slot is built without bid
        // markup.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // configureSlot receives the builder after the defaults above are set, so any of the same
        // settings it makes replace them.
        configureSlot(builder);
        return builder.build();
    }

    public static String getErrorLogTag(FullScreenVideoAdapter3 adapter) {
        return adapter.logTag;
    }

    public static AdListener getShowListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static TTFullScreenVideoAd setAd(FullScreenVideoAdapter3 adapter, TTFullScreenVideoAd ad) {
        adapter.ad = ad;
        return ad;
    }

    public static AdListener getBarClickCheckListener(FullScreenVideoAdapter3 adapter) {
        return adapter.adListener;
    }

    public static String getBarClickLogTag(FullScreenVideoAdapter3 adapter) {
        return adapter.logTag;
    }

    public static String getExtraTag(FullScreenVideoAdapter3 adapter) {
        return adapter.positionId;
    }

    public static AdCallback3 getBidInfoIfSet(FullScreenVideoAdapter3 adapter) {
        return adapter.adContainerHolder;
    }

    public static String getLoadLogTag(FullScreenVideoAdapter3 adapter) {
        return adapter.logTag;
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        return buildExtraInfo();
    }

    @Override
    public void showAd(Activity activity) {
        // If the ad is not loaded yet or activity is null, nothing is shown and no callback or
        // error is raised.
        if (ad != null && activity != null) {
            // A new AdDownloadListener replaces the one set at load time, and the interaction
            // listener built during load is attached again before showing.
            ad.setDownloadListener(new AdDownloadListener(this));
            ad.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene and a null scene description.
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void onBidSuccess() {
        // Builds the slot with adMarkup attached if it is set, so the load targets the bid that
        // was won.
        AdSlot adSlot = buildAdSlot4();
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Logs the callback object, positionId twice, and then the SDK error code and
                // message, all joined with decoded separators.
                Logger2.error(getErrorLogTag(FullScreenVideoAdapter3.this), this.toString() + StringDecoder.decode("") + getExtraInfo(FullScreenVideoAdapter3.this) + StringDecoder.decode("") + getErrorCodeId(FullScreenVideoAdapter3.this) + StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                notifyLoadFailed(FullScreenVideoAdapter3.this);
                // The error passed on is the numeric code and message joined into one string.
                notifyLoadError(FullScreenVideoAdapter3.this, i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttHalfFullScreenVideoAd) {
                Logger2.info(getLoadLogTag(FullScreenVideoAdapter3.this), this.toString() + StringDecoder.decode("") + getLoadExtraInfo(FullScreenVideoAdapter3.this) + StringDecoder.decode("") + getLoadCodeId(FullScreenVideoAdapter3.this));
                // Stored first because every later step reads the ad back through getAd.
                setAd(FullScreenVideoAdapter3.this, ttHalfFullScreenVideoAd);
                // Hands the ad's media extra info to applyExtras before any listener is set.
                applyExtras(getAd(FullScreenVideoAdapter3.this).getMediaExtraInfo());
                getAd(FullScreenVideoAdapter3.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter3.this));
                // Each callback below logs, then forwards to adListener only when it is non-null.
                // The check and the call use different accessor names, but both read the same
                // adListener field.
                setInteractionListener(FullScreenVideoAdapter3.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdClose() {
                        // Logs under the shared logTag, then reports onAdClosed.
                        Logger2.info(getCloseLogTag(FullScreenVideoAdapter3.this), StringDecoder.decode(""));
                        if (getCloseCheckListener(FullScreenVideoAdapter3.this) != null) {
                            getCloseListener(FullScreenVideoAdapter3.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        // Logs positionId twice between decoded separators.
                        Logger2.info(getShowLogTag(FullScreenVideoAdapter3.this), StringDecoder.decode("") + getExtraTag(FullScreenVideoAdapter3.this) + StringDecoder.decode("") + getShowCodeId(FullScreenVideoAdapter3.this));
                        if (getShowCheckListener(FullScreenVideoAdapter3.this) != null) {
                            getShowListener(FullScreenVideoAdapter3.this).onAdShown();
                        }
                        // Tracks an event keyed by the bid holder's key, or by an empty string
                        // when adContainerHolder is null. This runs even when adListener is null.
                        EventTracker.getInstance(getApplication(FullScreenVideoAdapter3.this)).trackEvent((getBidInfoIfSet(FullScreenVideoAdapter3.this) != null ? getBidInfo(FullScreenVideoAdapter3.this).getKey() : ""));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Video bar clicks are reported as onAdClicked.
                        Logger2.info(getBarClickLogTag(FullScreenVideoAdapter3.this), StringDecoder.decode(""));
                        if (getBarClickCheckListener(FullScreenVideoAdapter3.this) != null) {
                            getClickListener(FullScreenVideoAdapter3.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip is forwarded as onSkippedVideo.
                        Logger2.info(getSkippedLogTag(FullScreenVideoAdapter3.this), StringDecoder.decode(""));
                        if (getSkipCheckListener(FullScreenVideoAdapter3.this) != null) {
                            getSkippedListener(FullScreenVideoAdapter3.this).onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger2.info(getCompleteLogTag(FullScreenVideoAdapter3.this), StringDecoder.decode(""));
                        if (getCompleteCheckListener(FullScreenVideoAdapter3.this) != null) {
                            getCompleteListener(FullScreenVideoAdapter3.this).onVideoComplete();
                        }
                        // Flushes the EventTracker for the application context after each
                        // completed video, whether or not a listener was notified.
                        EventTracker.getInstance(getCompleteApplication(FullScreenVideoAdapter3.this)).flush();
                    }

                });
                // The listener is attached before onAdLoaded fires, so a show started from within
                // onAdLoaded already has its callbacks in place.
                getAd(FullScreenVideoAdapter3.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdapter3.this));
                if (getLoadCheckListener(FullScreenVideoAdapter3.this) != null) {
                    // onAdLoaded is the only success signal sent to adListener. The cached
                    // callbacks below send nothing on to it.
                    getAdListener(FullScreenVideoAdapter3.this).onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Only logs. Caching completion is not forwarded to adListener.
                Logger2.info(getCachedLogTag(FullScreenVideoAdapter3.this), this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttHalfFullScreenVideoAd) {
            }
        });
    }

    @Override
    public String getBidSlotKey() {
        // Built before adMarkup is used, so the slot carries bid markup only if adMarkup is
        // already non-empty at this point.
        AdSlot adSlot = buildAdSlot4();
        // The token from the SDK's ad manager is returned unchanged as the slot key.
        String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 8);
        return token;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * Serializes the current ad field through convertToJson. Before a successful load that field
     * is still null.
     */
    public JSONObject buildExtraInfo() throws Throwable {
        return convertToJson(ad);
    }
}
