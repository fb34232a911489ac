/*
 * Loads one Baidu express feed ad through BaiduNativeManager, reports its price for bidding,
 * renders it, and later adds its view to the shared container when shown. Control runs from loadAd
 * into the SDK listener callbacks. Those callbacks go through static helpers that read or write
 * this instance's fields (expressResponse, positionId, adListener) and call inherited
 * BiddingAdLoader methods such as loadNext and setFailReason. Every failure path (native fail,
 * empty list, no ad, render fail) records a message and calls loadNext, while a successful render
 * calls onAdLoaded on the listener. showAd needs a response stored by an earlier loadAd; without
 * one it reports error -100 and returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Feed-ad loader for one position; the position id comes from the superclass and is shared by the
 * native manager and every log call.
 */
public class BaiduFeedAd extends BiddingAdLoader {

    /**
     * Built once in the constructor for positionId and reused by each loadAd call, so the position
     * id cannot change for this instance afterwards.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first response of the latest non-empty onNativeLoad and stays null until then;
     * showAd, getBiddingAd, getReflectTarget and the interaction callbacks all read it.
     */
    private ExpressResponse expressResponse;

    /**
     * Responses whose getStyleType() equals this value get a width of three quarters of the screen
     * in showAd instead of full width.
     */
    private static final int EXPRESS_STYLE_TYPE = 41;

    public BaiduFeedAd(Context context,
                       AdService request,
                       PositionConfigBean.PositionConfigItem item,
                       AdListener listener,
                       AdCallback3 callback,
                       String adKey) {
        super(context, request, item, listener, callback, adKey);
        // positionId is read here right after super(...), so the superclass constructor must
        // already have set it.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public void showAd(Activity activity) {
        // Start time for the elapsed-time check at the end of the method.
        long currentTimeMillis = System.currentTimeMillis();
        // A missing response (loadAd not finished or failed) and one the SDK no longer marks
        // available are both reported as code -100, and nothing is added to the container.
        if (expressResponse == null || !expressResponse.isAdAvailable()) {
            reportError(-100,
                    StringDecoder.decode(""));
            return;
        }
        View adView = expressResponse.getExpressAdView();
        // The container can be null if none has been attached to the holder, and the SDK may
        // return no view; either case reports -100 instead of throwing on addView.
        if (adContainerHolder.getContainer() == null || adView == null) {
            reportError(-100,
                    StringDecoder.decode(""));
            return;
        }

        ViewGroup.LayoutParams lp;
        // Example: on a 1080-pixel-wide screen this style gets 1080 * 3 / 4 = 810 pixels, using
        // integer division, with height left to the content.
        if (expressResponse.getStyleType() == EXPRESS_STYLE_TYPE) {
            lp = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The response is bound to the activity passed to showAd before its view is placed in the
        // container.
        expressResponse.bindInteractionActivity(activity);
        adContainerHolder.getContainer().addView(adView, lp);

        long costTime = System.currentTimeMillis() - currentTimeMillis;
        // Prints the elapsed milliseconds only when they exceed this fixed constant; the same
        // pattern closes most methods below.
        if (costTime > 1743591898632L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Request parameters come from the superclass builder, so targeting options are set there,
        // not here.
        RequestParameters requestParameters =
                super.buildRequestParameters().build();
        // The app SID is set from the user JSON built by the app config on every load, just before
        // the request is sent.
        nativeManager.setAppSid(AppCore.getAppConfig().buildUserJson());
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNativeFail(int reason, String message, ExpressResponse nativeResponse) {
                long start = System.currentTimeMillis();
                // Joins the SDK reason code and message with a decoded separator; the same text
                // goes to the log and to the fail reason.
                String errorMsg = reason + StringDecoder.decode("") + message;
                Logger2.logDebug(getPositionId(BaiduFeedAd.this), StringDecoder.decode("") + errorMsg);
                setFailMessage(BaiduFeedAd.this, errorMsg);
                // A load failure falls through to the next source via loadNext rather than
                // notifying the ad listener.
                notifyNativeFail(BaiduFeedAd.this);
                long end = System.currentTimeMillis();
                if ((end - start) > 1743591898631L)
                    System.out.println((end - start) + "");
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                long ts = System.currentTimeMillis();
                Logger2.logInfo(getSlotId(BaiduFeedAd.this), StringDecoder.decode(""));
                // A null list and an empty list are both handled as an empty load: a fail reason
                // is recorded and loadNext runs.
                if (list == null || list.size() == 0) {
                    setLoadMessage(BaiduFeedAd.this, StringDecoder.decode(""));
                    notifyEmptyLoad(BaiduFeedAd.this);
                    return;
                }

                // Only the first response is kept; any further responses in the list are ignored.
                setExpressResponse(BaiduFeedAd.this, list.get(0));
                // The price is reported as soon as the response is stored, before rendering, from
                // the response's PECPM value and ECPM level.
                reportPrice(getExpressResponseOf(BaiduFeedAd.this).getPECPM(), getExpressResponseOf(BaiduFeedAd.this).getECPMLevel());

                // The interaction listener is attached before render() is called at the end of
                // this callback, so the render success and failure handlers below are in place
                // first.
                getExpressResponseOf(BaiduFeedAd.this).setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdUnionClick() {
                        long ts1 = System.currentTimeMillis();
                        Logger2.logDebug(getAdKey(BaiduFeedAd.this), StringDecoder.decode(""));
                        long ts2 = System.currentTimeMillis();
                        if ((ts2 - ts1) > 1743591898631L)
                            System.out.println((ts2 - ts1) + "");
                    }

                    @Override
                    public void onAdClick() {
                        long ts = System.currentTimeMillis();
                        Logger2.logDebug(getClickSlot(BaiduFeedAd.this), StringDecoder.decode(""));
                        // getCallback and getListener both return the same adListener field, so
                        // this check guards the exact listener that is called.
                        if (getCallback(BaiduFeedAd.this) != null) {
                            getListener(BaiduFeedAd.this).onAdClicked();
                        }
                        long te = System.currentTimeMillis();
                        if ((te - ts) > 1743591898631L)
                            System.out.println((te - ts) + "");
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        long ts = System.currentTimeMillis();
                        Logger2.logDebug(getCodeId(BaiduFeedAd.this), StringDecoder.decode("") + width
                                + StringDecoder.decode("") + height);
                        // Load success is signalled only here, after rendering, not in
                        // onNativeLoad; a response that fails to render never reports onAdLoaded.
                        if (getLoadListener(BaiduFeedAd.this) != null) {
                            // 加载成功
                            getAdListener(BaiduFeedAd.this).onAdLoaded();
                        }
                        long te = System.currentTimeMillis();
                        if ((te - ts) > 1743591898631L)
                            System.out.println((te - ts) + "");
                    }

                    @Override
                    public void onAdRenderFail(View view, String reason, int code) {
                        long ts = System.currentTimeMillis();
                        // Render failures are formatted like load failures (code, separator,
                        // reason) and also move on to the next source.
                        String errorMsg = code + StringDecoder.decode("") + reason;
                        Logger2.logDebug(getPlacementId(BaiduFeedAd.this), StringDecoder.decode("") + errorMsg);
                        setRenderMessage(BaiduFeedAd.this, errorMsg);
                        notifyRenderFail(BaiduFeedAd.this);
                        long te = System.currentTimeMillis();
                        if ((te - ts) > 1743591898631L)
                            System.out.println((te - ts) + "");
                    }

                    @Override
                    public void onAdExposed() {
                        long ts = System.currentTimeMillis();
                        Logger2.logDebug(getExposeSlot(BaiduFeedAd.this), StringDecoder.decode(""));
                        // Exposure reaches the ad listener only when adListener is non-null; the
                        // check and the call read the same field.
                        if (getRenderListener(BaiduFeedAd.this) != null) {
                            getInteractListener(BaiduFeedAd.this).onAdExposed();
                        }
                        long te = System.currentTimeMillis();
                        if ((te - ts) > 1743591898631L)
                            System.out.println((te - ts) + "");
                    }
                });
                /**
                 * 调用render开始渲染广告
                 */
                getExpressResponseOf(BaiduFeedAd.this).render();
                // Elapsed-time check for the whole onNativeLoad callback, including render().
                long te = System.currentTimeMillis();
                if ((te - ts) > 1743591898631L)
                    System.out.println((te - ts) + "");
            }

            @Override
            public void onNoAd(int reason, String message, ExpressResponse nativeResponse) {
                long start = System.currentTimeMillis();
                String errorMsg = reason + StringDecoder.decode("") + message;
                Logger2.logDebug(getFailListener(BaiduFeedAd.this), StringDecoder.decode("") + errorMsg);
                setErrorMessage(BaiduFeedAd.this, errorMsg);
                notifyNoAd(BaiduFeedAd.this);
                long end = System.currentTimeMillis();
                if ((end - start) > 1743591898632L)
                    System.out.println((end - start) + "");
            }

            @Override
            public void onVideoDownloadSuccess() {
                long ts = System.currentTimeMillis();
                Logger2.logInfo(getAdId(BaiduFeedAd.this), StringDecoder.decode(""));
                long te = System.currentTimeMillis();
                if ((te - ts) > 1743591898632L)
                    System.out.println((te - ts) + "");
            }

            @Override
            public void onVideoDownloadFailed() {
                long ts = System.currentTimeMillis();
                Logger2.logInfo(getVideoSlot(BaiduFeedAd.this), StringDecoder.decode(""));
                long te = System.currentTimeMillis();
                if ((te - ts) > 1743591898632L)
                    System.out.println((te - ts) + "");
            }

            @Override
            public void onLpClosed() {
                long ts = System.currentTimeMillis();
                Logger2.logInfo(getUnitId(BaiduFeedAd.this), StringDecoder.decode(""));
                long te = System.currentTimeMillis();
                if ((te - ts) > 1743591898632L)
                    System.out.println((te - ts) + "");
            }
        });
        long costTime = System.currentTimeMillis() - currentTimeMillis;
        if (costTime > 1743591898632L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public boolean isValid() {
        long ts = System.currentTimeMillis();
        // Validity is decided entirely by the superclass; this override only adds the timing
        // check.
        boolean b = super.isValid();
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return b;
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        long ts = System.currentTimeMillis();
        // Reads a field of the stored response by reflection, with its name from StringDecoder;
        // ReflectUtils throws if that field does not exist, which is why the method declares
        // Throwable.
        Object result = ReflectUtils.reflect(expressResponse)
                .field(StringDecoder.decode(""))
                .get();
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return result;
    }

    @Override
    public Object getBiddingAd() {
        long ts = System.currentTimeMillis();
        // Returns the raw SDK response for the bidding layer; null before a successful load.
        Object result = expressResponse;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return result;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long ts = System.currentTimeMillis();
        // This loader always reports itself as a FEED source.
        AdSourceType result = AdSourceType.FEED;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return result;
    }

    /**
     * Returns adListener; getAdListener, getCallback, getInteractListener, getRenderListener and
     * getLoadListener return the same field.
     */
    public static AdListener getListener(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return listener;
    }

    /**
     * Each notify helper (no ad, native fail, render fail, empty load) ends the same way, by
     * calling loadNext.
     */
    public static void notifyNoAd(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        ad.loadNext();
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
    }

    /**
     * Same field as getListener; used by the render-success callback.
     */
    public static AdListener getAdListener(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return listener;
    }

    /**
     * Returns positionId, used as the log tag; every String getter below returns the same field.
     */
    public static String getPositionId(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }

    /**
     * Log tag for the onNativeLoad entry log.
     */
    public static String getSlotId(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }

    /**
     * Called after onNativeFail has stored its message, so the fail reason is set before loadNext
     * runs.
     */
    public static void notifyNativeFail(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        ad.loadNext();
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
    }

    /**
     * Called after setRenderMessage in onAdRenderFail, so loadNext runs with the render error
     * recorded.
     */
    public static void notifyRenderFail(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        ad.loadNext();
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
    }

    /**
     * Used only as the null check before the click is forwarded to the listener.
     */
    public static AdListener getCallback(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return listener;
    }

    /**
     * Reads the current expressResponse each time, so calls after setExpressResponse see the newly
     * stored response.
     */
    public static ExpressResponse getExpressResponseOf(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        ExpressResponse response = ad.expressResponse;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return response;
    }

    /**
     * Log tag for the video download success log.
     */
    public static String getAdId(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }

    /**
     * Stores the message through setFailReason; setFailMessage, setRenderMessage and
     * setErrorMessage do the same.
     */
    public static void setLoadMessage(BaiduFeedAd ad, String message) {
        long ts = System.currentTimeMillis();
        ad.setFailReason(message);
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
    }

    /**
     * Log tag for the onNoAd log.
     */
    public static String getFailListener(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }

    /**
     * Used by onNativeFail to record the joined code and message.
     */
    public static void setFailMessage(BaiduFeedAd ad, String message) {
        long ts = System.currentTimeMillis();
        ad.setFailReason(message);
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
    }

    /**
     * Log tag for the render failure log.
     */
    public static String getPlacementId(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }

    /**
     * Target of the exposure callback once getRenderListener has found it non-null.
     */
    public static AdListener getInteractListener(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return listener;
    }

    /**
     * Used by onAdRenderFail before notifyRenderFail.
     */
    public static void setRenderMessage(BaiduFeedAd ad, String message) {
        long ts = System.currentTimeMillis();
        ad.setFailReason(message);
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
    }

    /**
     * Log tag for the onLpClosed log.
     */
    public static String getUnitId(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }

    /**
     * Used when onNativeLoad gets a null or empty list.
     */
    public static void notifyEmptyLoad(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        ad.loadNext();
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
    }

    /**
     * Log tag for the render success log, which includes the rendered width and height.
     */
    public static String getCodeId(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }

    /**
     * Used by onNoAd before notifyNoAd.
     */
    public static void setErrorMessage(BaiduFeedAd ad, String message) {
        long ts = System.currentTimeMillis();
        ad.setFailReason(message);
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
    }

    /**
     * Replaces any earlier response and returns the one passed in; loadAd ignores the return value
     * and reads the field back through getExpressResponseOf.
     */
    public static ExpressResponse setExpressResponse(BaiduFeedAd ad, ExpressResponse response) {
        long ts = System.currentTimeMillis();
        ad.expressResponse = response;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return response;
    }

    /**
     * Log tag for the union click log.
     */
    public static String getAdKey(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }

    /**
     * Null check before exposure is forwarded.
     */
    public static AdListener getRenderListener(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return listener;
    }

    /**
     * Null check before onAdLoaded is called on render success.
     */
    public static AdListener getLoadListener(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return listener;
    }

    /**
     * Log tag for the exposure log.
     */
    public static String getExposeSlot(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }

    /**
     * Log tag for the video download failure log.
     */
    public static String getVideoSlot(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }

    /**
     * Log tag for the click log in onAdClick.
     */
    public static String getClickSlot(BaiduFeedAd ad) {
        long ts = System.currentTimeMillis();
        String key = ad.positionId;
        long te = System.currentTimeMillis();
        if ((te - ts) > 1743591898632L)
            System.out.println((te - ts) + "");
        return key;
    }
}
