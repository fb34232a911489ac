/*
 * Loads one feed ad through the Baidu native SDK as a bidding candidate and shows it later. loadAd
 * requests an ad sized to the app screen width. On success the listener keeps the first response
 * in nativeResponse, reports its price, wraps it in a BaiduNativeAd stored in adWrapper and tells
 * the ad listener it loaded. Each failure path (SDK failure, no fill, empty list, or no container
 * at show time) reports an error through notifyError and then calls loadNext. The static helpers
 * at the end are the route by which the anonymous load listener reaches this instance's fields and
 * inherited methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd2 extends BiddingAdLoader {

    /**
     * Built once in the constructor, so every loadAd call on this loader reuses the same manager
     * and slot.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad stores the first response of a load, so getBiddingAd and
     * getReflectTarget see null before any successful load.
     */
    private NativeResponse nativeResponse;
    /**
     * Set only in onNativeLoad; while it is still null, showAd skips showVideo and the listener
     * replacement.
     */
    private BaseAdView adWrapper;

    public BaiduFeedAd2(Context context, AdService request, PositionConfigBean.PositionConfigItem configItem,
                        AdListener adListener, AdCallback3 container, String slotId) {
        super(context, request, configItem, adListener, container, slotId);
        // positionId is inherited and has already been filled by the super call, which Java runs
        // first, so the manager is bound to this loader's slot.
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    public void showAd(Activity activity) {
        // With no container there is nothing to render into. The method reports the error, moves
        // on with loadNext and returns before markShown, so the ad is never marked shown.
        if (adContainerHolder == null || adContainerHolder.getContainer() == null) {
            String message = CipherUtil.decrypt("");
            Logger2.logError(positionId, message);
            notifyError(message);
            loadNext();
            return;
        }
        // A null wrapper means no load has succeeded, yet the method still falls through to
        // markShown.
        if (adWrapper != null) {
            // Only BaiduNativeAd wrappers get showVideo; any other BaseAdView just receives the
            // new listener.
            if (adWrapper instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adWrapper).showVideo(activity);
            }
            // Replaces the wrapper's listener with an AdCallback2 built around this loader's
            // adListener and a null second argument. The onAdClicked override only calls super, so
            // clicks behave exactly as in AdCallback2.
            adWrapper.setAdListener(new AdCallback2(adListener, null) {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            });
        }
        // Reached whenever a container exists, whether or not adWrapper was set.
        markShown();
    }

    @Override
    public boolean isReady() {
        // Returns true unconditionally, even before a load has finished, so it says nothing about
        // whether nativeResponse or adWrapper is set.
        return true;
    }

    @Override
    public void loadAd() {
        // The height keeps roughly a 16:9 ratio to the width; a width of 1080 gives a height near
        // 607 after the int cast drops the fraction.
        int width = ScreenUtils.getAppScreenWidth();
        RequestParameters requestParameters = buildRequestParameters()
            .setWidth(width)
            .setHeight((int) (width / 1.777777777777778f))
            .build();
        // Set just before each request, so the next load picks up whatever AppCore builds at that
        // moment.
        nativeManager.setAppSid(AppCore.getInstance().buildUserJson());
        // The callbacks below pass BaiduFeedAd2.this to the static helpers to read and write this
        // loader's state.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            
            @Override
            public void onLpClosed() {
                // Landing-page close is only logged and changes no state.
                Logger2.logInfo(BaiduFeedAd2.getSlotCode(BaiduFeedAd2.this), CipherUtil.decrypt(""));
            }
            
            @Override
            public void onNativeFail(int code, String message, NativeResponse nativeResponse) {
                // The error text joins the numeric code and the SDK message around a CipherUtil
                // string; onNoAd builds its text the same way.
                String errorMessage = code + CipherUtil.decrypt("") + message;
                Logger2.logError(BaiduFeedAd2.getFailureSlotId(BaiduFeedAd2.this), CipherUtil.decrypt("") + errorMessage);
                // The error is reported before loadNext, so listeners learn of the failure before
                // the next attempt starts.
                BaiduFeedAd2.reportFailure(BaiduFeedAd2.this, errorMessage);
                BaiduFeedAd2.retryLoad(BaiduFeedAd2.this);
            }
            
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Logger2.logInfo(BaiduFeedAd2.getSlotKey(BaiduFeedAd2.this), CipherUtil.decrypt(""));
                // A null or empty list counts as a failure: the error is reported, then loadNext
                // runs, and nativeResponse and adWrapper keep their earlier values.
                if (list == null || list.size() == 0) {
                    String message = CipherUtil.decrypt("");
                    BaiduFeedAd2.setLoadError(BaiduFeedAd2.this, message);
                    BaiduFeedAd2.notifyLoadFailed(BaiduFeedAd2.this);
                    return;
                }
                // Only the first response is kept; any further ones in the list are dropped.
                BaiduFeedAd2.setNativeResponse(BaiduFeedAd2.this, list.get(0));
                // The price is reported from the stored response before the wrapper is built and
                // before onAdLoaded fires.
                reportPrice(BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this).getPECPM(),
                        BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this).getECPMLevel());
                BaiduFeedAd2.setAdWrapper(BaiduFeedAd2.this,
                        new BaiduNativeAd(BaiduFeedAd2.getContext(BaiduFeedAd2.this),
                                BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this),
                                BaiduFeedAd2.getAdListener(BaiduFeedAd2.this)));
                ((XAdNativeResponse) BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this)).preloadVideoMaterial();
                // getAdCallback and getAdListenerOrNull both read adListener, so this check guards
                // the same field that is then called.
                if (BaiduFeedAd2.getAdCallback(BaiduFeedAd2.this) != null) {
                    BaiduFeedAd2.getAdListenerOrNull(BaiduFeedAd2.this).onAdLoaded();
                }
            }
            
            @Override
            public void onNoAd(int code, String message, NativeResponse nativeResponse) {
                // Same message shape as onNativeFail: the code, then a CipherUtil string, then the
                // SDK message.
                String errorMessage = code + CipherUtil.decrypt("") + message;
                Logger2.logError(BaiduFeedAd2.getErrorSlotId(BaiduFeedAd2.this), CipherUtil.decrypt("") + errorMessage);
                // No fill follows the same error-then-loadNext order as an SDK failure.
                BaiduFeedAd2.setNoAdError(BaiduFeedAd2.this, errorMessage);
                BaiduFeedAd2.onNoAdHandled(BaiduFeedAd2.this);
            }
            
            @Override
            public void onVideoDownloadFailed() {
                // Video download results are only logged; loading was already signalled in
                // onNativeLoad without waiting for them.
                Logger2.logInfo(BaiduFeedAd2.getVideoFailSlotId(BaiduFeedAd2.this), CipherUtil.decrypt(""));
            }
            
            @Override
            public void onVideoDownloadSuccess() {
                Logger2.logInfo(BaiduFeedAd2.getSlotId(BaiduFeedAd2.this), CipherUtil.decrypt(""));
            }
        });
    }

    @Override
    public boolean isValid() {
        // Adds nothing; validity is decided entirely by the parent class.
        return super.isValid();
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        // Reads a field of nativeResponse by name through ReflectUtils, with the name supplied by
        // CipherUtil.decrypt. Reflection can fail, hence the throws Throwable.
        return ReflectUtils.reflect(nativeResponse).field(CipherUtil.decrypt("")).get();
    }

    @Override
    public Object getBiddingAd() {
        // Hands the raw SDK response to the bidding code; it is null before a successful load.
        return nativeResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Marks this loader as a feed-ad source regardless of what the SDK returned.
        return AdSourceType.FEED;
    }

    /**
     * Each static helper reads or writes one field of the given loader, or forwards one call to
     * it, between two currentTimeMillis readings. The print runs only when the elapsed time
     * exceeds the constant, and the returned value never depends on it.
     */
    public static AdListener getAdListener(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        AdListener value = baiduFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static String getSlotId(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        String value = baiduFeedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static String getSlotCode(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        String value = baiduFeedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static String getSlotKey(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        String value = baiduFeedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static NativeResponse getNativeResponse(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        NativeResponse value = baiduFeedAd.nativeResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static String getErrorSlotId(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        String value = baiduFeedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static AdListener getAdCallback(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        AdListener value = baiduFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * setLoadError, reportFailure and setNoAdError all do the same thing: they forward the message
     * to notifyError.
     */
    public static void setLoadError(BaiduFeedAd2 baiduFeedAd, String string) {
        long start = System.currentTimeMillis();
        baiduFeedAd.notifyError(string);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the wrapper it stored, so the caller can use the assignment as an expression.
     */
    public static BaseAdView setAdWrapper(BaiduFeedAd2 baiduFeedAd, BaseAdView baseAdView) {
        long start = System.currentTimeMillis();
        baiduFeedAd.adWrapper = baseAdView;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return baseAdView;
    }

    /**
     * notifyLoadFailed, retryLoad and onNoAdHandled all forward to loadNext and differ only in
     * name.
     */
    public static void notifyLoadFailed(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        baiduFeedAd.loadNext();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
    }

    public static void reportFailure(BaiduFeedAd2 baiduFeedAd, String string) {
        long start = System.currentTimeMillis();
        baiduFeedAd.notifyError(string);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
    }

    public static void retryLoad(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        baiduFeedAd.loadNext();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getFailureSlotId(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        String value = baiduFeedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * Stores the response and returns it unchanged; onNativeLoad then rereads it through
     * getNativeResponse.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd2 baiduFeedAd, NativeResponse nativeResponse) {
        long start = System.currentTimeMillis();
        baiduFeedAd.nativeResponse = nativeResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return nativeResponse;
    }

    public static void setNoAdError(BaiduFeedAd2 baiduFeedAd, String string) {
        long start = System.currentTimeMillis();
        baiduFeedAd.notifyError(string);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The inherited context is what onNativeLoad passes into the BaiduNativeAd it builds.
     */
    public static Context getContext(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        Context value = baiduFeedAd.context;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static String getVideoFailSlotId(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        String value = baiduFeedAd.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public static void onNoAdHandled(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        baiduFeedAd.loadNext();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads the same adListener field as getAdListener and getAdCallback; it can return null if
     * that field is null.
     */
    public static AdListener getAdListenerOrNull(BaiduFeedAd2 baiduFeedAd) {
        long start = System.currentTimeMillis();
        AdListener value = baiduFeedAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591898633L) {
            System.out.println(elapsed + "");
        }
        return value;
    }
}
