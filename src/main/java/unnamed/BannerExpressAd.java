/*
 * Loads, renders and shows one express banner ad from the ad SDK after a bid succeeds, and reports
 * its lifecycle to the shared AdListener. onBidSuccess builds an AdSlot sized to the container,
 * loads the banner, keeps only the first ad returned, wires its download and interaction listeners
 * and calls render(); a successful render is what reports onAdLoaded. showAd later applies those
 * listeners again and attaches the ad view to the container, and destroy releases the ad. Load
 * errors and render failures both pass control on through loadNext(). The static accessors let the
 * anonymous callbacks read and write this instance's fields.
 */
package unnamed;

import com.blankj.utilcode.util.SizeUtils;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Fields such as positionId, adMarkup, adListener, adContainerHolder and positionKey, and the
 * hooks loadNext, setFailReason, configureSlot and applyExtras, come from CsjBiddingAdLoader.
 */
public class BannerExpressAd extends CsjBiddingAdLoader {

    /**
     * The single ad kept from the first load callback; it is null before a load and after
     * destroy(), and showAd() then returns at its first guard.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Counts load callbacks so that only the first delivered list is used; incrementAndGet makes
     * the check-and-count atomic.
     */
    private final AtomicInteger loadCount = new AtomicInteger(0);
    /**
     * Counts onAdShow callbacks so that onAdShown is reported once; a second impression gets 2 and
     * returns early.
     */
    private final AtomicInteger showCount = new AtomicInteger(0);
    private boolean exposed;
    private boolean bannerShown;

    /**
     * Height in dp passed to setExpressViewAcceptedSize. It is public so callers can set it before
     * a slot is built, and it defaults to 0.
     */
    public int expressHeight = 0;

    /**
     * Built when the ad loads and kept here so that showAd() can set the same listener again
     * before it attaches the view.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public BannerExpressAd(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adCallback, AdCallback3 adContainerHolder, String positionKey) {
        super(context, adRequest, positionConfigItem, adCallback, adContainerHolder, positionKey);
    }

    // Accessors used by the anonymous callbacks below.

    public static TTNativeExpressAd.ExpressAdInteractionListener setInteractionListener(BannerExpressAd ad,
            TTNativeExpressAd.ExpressAdInteractionListener listener) {
        ad.interactionListener = listener;
        return listener;
    }

    public static String getPositionKey(BannerExpressAd ad) {
        return ad.positionKey;
    }

    /**
     * Records the message with setFailReason; positionKey itself is left unchanged.
     */
    public static void setPositionKey(BannerExpressAd ad, String message) {
        ad.setFailReason(message);
    }

    public static TTNativeExpressAd getExpressAd(BannerExpressAd ad) {
        return ad.expressAd;
    }

    public static AdListener getClickCallbackCheck(BannerExpressAd ad) {
        return ad.adListener;
    }

    public static String getErrorTag(BannerExpressAd ad) {
        return ad.positionKey;
    }

    public static AdListener getClickCallback(BannerExpressAd ad) {
        return ad.adListener;
    }

    public static AdListener getShowCallbackForNotify(BannerExpressAd ad) {
        return ad.adListener;
    }

    public static String getTipTag(BannerExpressAd ad) {
        return ad.positionKey;
    }

    public static boolean setExposed(BannerExpressAd ad, boolean value) {
        ad.exposed = value;
        return value;
    }

    public static String getRenderTag(BannerExpressAd ad) {
        return ad.positionKey;
    }

    public static TTNativeExpressAd setExpressAd(BannerExpressAd ad, TTNativeExpressAd nativeExpressAd) {
        ad.expressAd = nativeExpressAd;
        return nativeExpressAd;
    }

    public static TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener(BannerExpressAd ad) {
        return ad.interactionListener;
    }

    public static AdListener getDismissCallback(BannerExpressAd ad) {
        return ad.adListener;
    }

    public static AdListener getLoadCallback(BannerExpressAd ad) {
        return ad.adListener;
    }

    public static AdListener getCloseCallback(BannerExpressAd ad) {
        return ad.adListener;
    }

    /**
     * Used after a load error to hand over to the next loader.
     */
    public static void notifyFailed(BannerExpressAd ad) {
        ad.loadNext();
    }

    public static AtomicInteger getLoadCount(BannerExpressAd ad) {
        return ad.loadCount;
    }

    public static String getShowTag(BannerExpressAd ad) {
        return ad.positionKey;
    }

    public static String getDislikeShowTag(BannerExpressAd ad) {
        return ad.positionKey;
    }

    public static String getCancelTag(BannerExpressAd ad) {
        return ad.positionKey;
    }

    public static String getSelectTag(BannerExpressAd ad) {
        return ad.positionKey;
    }

    public static AdListener getRenderCallback(BannerExpressAd ad) {
        return ad.adListener;
    }

    public static String getRenderSuccessTag(BannerExpressAd ad) {
        return ad.positionKey;
    }

    public static String getLoadTag(BannerExpressAd ad) {
        return ad.positionKey;
    }

    public static boolean setBannerShown(BannerExpressAd ad, boolean value) {
        ad.bannerShown = value;
        return value;
    }

    public static String getAdRenderTag(BannerExpressAd ad) {
        return ad.positionKey;
    }

    /**
     * Used after a render failure, which also hands over to the next loader.
     */
    public static void notifyRenderFailed(BannerExpressAd ad) {
        ad.loadNext();
    }

    public static AtomicInteger getShowCount(BannerExpressAd ad) {
        return ad.showCount;
    }

    public static AdListener getShowCallback(BannerExpressAd ad) {
        return ad.adListener;
    }

    /**
     * Width defaults to 320 dp and is otherwise the container's inner width converted to dp. For
     * example, a 1080 px container with 24 px padding on each side leaves 1032 px, which is 344 dp
     * at density 3.
     */
    private AdSlot buildAdSlot2() {
        int expressViewWidth = 320;
        if (adContainerHolder != null && adContainerHolder.getContainer() != null) {
            ViewGroup container = adContainerHolder.getContainer();
            int viewWidth = container.getWidth();
            int safeWidth = viewWidth - container.getPaddingStart() - container.getPaddingEnd();
            // A container that has not been laid out yet reports width 0, so it keeps the 320
            // default.
            if (safeWidth > 0) {
                expressViewWidth = SizeUtils.px2dp(safeWidth);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                // 是否支持deeplink
                .setSupportDeepLink(true)
                // 尽量满足返回一条广告
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressHeight)
                .setImageAcceptedSize(640, 320);

        // The bid markup is added only when one is set; otherwise the slot carries no bid.
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }

        // Called after the values above are set and before build().
        configureSlot(builder);

        return builder.build();
    }

    @Override
    public Object getReflectTarget() throws Throwable {
            // Returns the loaded ad converted by convertToJson, which receives expressAd as it
            // stands.
            return buildAdJson();
    }

    @Override

    public void showAd(Activity act) {

        // Each of these three guards returns silently: no ad is loaded, the view is already
        // attached, or there is no container. Adding a view that already has a parent would throw
        // IllegalStateException.
        if (expressAd == null) {
            return;
        }

        if (expressAd.getExpressAdView().getParent() != null) {
            return;
        }

        if (adContainerHolder == null || adContainerHolder.getContainer() == null) {
            return;
        }

        // Listeners are set again before the view is added, using the interactionListener that was
        // built at load time.
        expressAd.setDownloadListener(new AdDownloadListener(this));
        expressAd.setExpressInteractionListener(interactionListener);
        // Choosing a dislike option removes the ad view and reports onAdClosed; cancel and show
        // only log.
        expressAd.setDislikeCallback(act, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                Logger2.info(getCancelTag(BannerExpressAd.this), StringDecoder.decode(""));
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Logger2.info(getSelectTag(BannerExpressAd.this), StringDecoder.decode(""));
                if (getExpressAd(BannerExpressAd.this) != null) {
                    ViewUtils.removeFromParent(getExpressAd(BannerExpressAd.this).getExpressAdView());
                }
                // getDismissCallback and getCloseCallback both return adListener, so the null
                // check covers the call below it.
                if (getDismissCallback(BannerExpressAd.this) != null) {
                    getCloseCallback(BannerExpressAd.this).onAdClosed();
                }
            }

            @Override
            public void onShow() {
                Logger2.info(getDislikeShowTag(BannerExpressAd.this), StringDecoder.decode(""));
            }
        });
        // The view is attached only after every guard has passed, so a given ad view is added at
        // most once while it keeps its parent.
        adContainerHolder.getContainer().addView(expressAd.getExpressAdView());
    }

    @Override
    public void destroy() {
        // super.destroy() runs first. The ad is then released and set to null so that a later
        // showAd() does nothing.
        super.destroy();
        Logger2.info(positionKey, StringDecoder.decode(""));
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void onBidSuccess() {
        // The slot is built when the bid succeeds, so it uses the container width and adMarkup
        // current at that moment.
        AdSlot adSlot = buildAdSlot2();
        TTAdNative adNativeLoader = createAdNative2();
        adNativeLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger2.info(getLoadTag(BannerExpressAd.this), StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // Stores the code and message as the fail reason, then moves on to the next
                // loader.
                setPositionKey(BannerExpressAd.this, code + StringDecoder.decode("") + message);
                notifyFailed(BannerExpressAd.this);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns without calling loadNext, so no failure is recorded
                // for it.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                int count = getLoadCount(BannerExpressAd.this).incrementAndGet();
                Logger2.info(getErrorTag(BannerExpressAd.this), StringDecoder.decode("") + count);
                // Only the first callback continues: count 1 proceeds, and 2 or more returns.
                if (count > 1) {
                    return;
                }
                setExpressAd(BannerExpressAd.this, ads.get(0));
                // Hands the ad's media extra info to the inherited applyExtras before anything
                // else is configured.
                applyExtras(getExpressAd(BannerExpressAd.this).getMediaExtraInfo());
                // The slide interval comes from the app config in seconds and is passed on in
                // milliseconds, so 30 becomes 30000. Zero or a negative value leaves
                // setSlideIntervalTime uncalled.
                if (AppCore.getAppConfig() != null && AppCore.getAppConfig().getSlideInterval() > 0) {
                    int timeInSeconds = AppCore.getAppConfig().getSlideInterval();
                    Logger2.info(getTipTag(BannerExpressAd.this), StringDecoder.decode("") + timeInSeconds);
                    if (timeInSeconds > 0) {
                        getExpressAd(BannerExpressAd.this).setSlideIntervalTime(timeInSeconds * 1000);
                    }
                }

                // Set at load time as well as in showAd, so downloads are tracked from the start.
                getExpressAd(BannerExpressAd.this).setDownloadListener(new AdDownloadListener(BannerExpressAd.this));

                setInteractionListener(BannerExpressAd.this, new TTNativeExpressAd.ExpressAdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (getClickCallbackCheck(BannerExpressAd.this) != null) {
                            getClickCallback(BannerExpressAd.this).onAdClicked();
                        }
                        Logger2.info(getRenderTag(BannerExpressAd.this), StringDecoder.decode(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Repeated impressions are counted, but only the first one reports
                        // onAdShown.
                        int count = getShowCount(BannerExpressAd.this).incrementAndGet();
                        Logger2.info(getShowTag(BannerExpressAd.this), StringDecoder.decode("") + count);
                        if (count > 1) {
                            return;
                        }
                        // Both flags are reset to false on the first show.
                        setExposed(BannerExpressAd.this, false);
                        setBannerShown(BannerExpressAd.this, false);
                        if (getShowCallback(BannerExpressAd.this) != null) {
                            getShowCallbackForNotify(BannerExpressAd.this).onAdShown();
                        }
                        Logger2.info(getPositionKey(BannerExpressAd.this), StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderFail(View view, String details, int code) {
                        // Hands over to the next loader first and then logs the render failure.
                        notifyRenderFailed(BannerExpressAd.this);
                        Logger2.error(getAdRenderTag(BannerExpressAd.this), StringDecoder.decode(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onAdLoaded is reported only after a successful render, not when the ad
                        // list arrives.
                        if (getRenderCallback(BannerExpressAd.this) != null) {
                            getLoadCallback(BannerExpressAd.this).onAdLoaded();
                        }
                        Logger2.info(getRenderSuccessTag(BannerExpressAd.this), StringDecoder.decode(""));
                    }
                });

                // The listener is set before render() so that the render callbacks above are
                // attached when rendering starts.
                getExpressAd(BannerExpressAd.this).setExpressInteractionListener(getInteractionListener(BannerExpressAd.this));
                getExpressAd(BannerExpressAd.this).render();
            }
        });
    }

    @Override
    public String getBidSlotKey() {
        // Builds the same kind of slot as the load path, from the current container width and
        // markup, and requests a bidding token for it from the ad manager.
        AdSlot adSlot = buildAdSlot2();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 1);
    }

    public JSONObject buildAdJson() throws Throwable {
        // Converts whatever ad is currently held; before a load or after destroy() that is null.
        return convertToJson(expressAd);
    }
}
