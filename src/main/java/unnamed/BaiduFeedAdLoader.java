/*
 * Loads one native feed ad through the Baidu SDK and hands it to the shared bidding flow of
 * BiddingAdLoader. loadAd sends a request through the BaiduNativeManager built in the constructor.
 * The SDK callbacks either store the first returned NativeResponse, pass its price to reportPrice,
 * wrap it in an ad view chosen by style type and tell the AdListener it loaded, or call
 * notifyError and then loadNext. showAd later shows that stored view and calls markShown. The
 * static accessors let the anonymous listener reach the loader's fields and inherited methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Holds at most one loaded response at a time: each successful load overwrites nativeResponse and
 * adView, so a second load replaces what the first delivered.
 */
public class BaiduFeedAdLoader extends BiddingAdLoader {

    /**
     * First element of the list from the latest successful onNativeLoad, and null until then.
     * getBiddingAd returns it as is, and getReflectTarget reads a field from it.
     */
    private NativeResponse nativeResponse;
    /**
     * Created once per loader with positionId as the placement, and reused by every loadAd call.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Either a BaiduNativeAd (style type 37) or a BaiduNativeAd2 (any other style type), set in
     * onNativeLoad. showAd leaves it alone while it is null.
     */
    private BaseAdView adView;
    private int showState;

    public BaiduFeedAdLoader(
            Context context,
            AdService adRequest,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener listener,
            AdCallback3 container,
            String slotId
    ) {
        super(context, adRequest, positionConfigItem, listener, container, slotId);
        // positionId here is the inherited field, read after the base constructor has returned.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * Can be called before any load. With no ad view it skips straight to setting showState and
     * calling markShown, so markShown runs even when nothing was displayed.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        BaseAdView m = adView;
        if (m != null) {
            // Only the style-37 wrapper gets showVideo with the activity. A BaiduNativeAd2 gets no
            // show call here, only the new listener below.
            if (m instanceof BaiduNativeAd) {
                ((BaiduNativeAd) m).showVideo(activity);
            }
            // Replaces the listener the view was built with by one wrapping adListener. This
            // happens after showVideo has been called, not before, and its onAdShown just forwards
            // to the AdCallback2 behaviour.
            adView.setAdListener(new AdCallback2(adListener, null)  {
                @Override
                public void onAdShown() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdShown();
                    long l = System.currentTimeMillis()-currentTimeMillis;
                    if(l>1743591898625L){
                        System.out.println(l+"");
                    }
                }
            });
        }
        // Set on every call, whether or not an ad view existed.
        showState = 2;
        markShown();
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
    }

    /**
     * The result is delivered through the FeedAdListener callbacks below rather than returned from
     * this method.
     */
    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Built fresh on every call from the inherited buildRequestParameters builder.
        RequestParameters requestParameters = buildRequestParameters().build();
        // The app sid is taken from the current app config on each load, just before the request
        // is sent.
        nativeManager.setAppSid(AppCore.getAppConfig().buildUserJson());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.info(getSlotIdForAd(BaiduFeedAdLoader.this), CipherUtil.decrypt(""));
                long l = System.currentTimeMillis()-currentTimeMillis;
                if(l>1743591898625L){
                    System.out.println(l+"");
                }
            }

            @Override
            public void onNativeFail(int reasonCode, String message, NativeResponse response) {
                long currentTimeMillis = System.currentTimeMillis();
                String m = reasonCode + CipherUtil.decrypt("") + message;
                Logger2.error(getSlotIdForFail(BaiduFeedAdLoader.this), CipherUtil.decrypt("") + m);
                forwardNoAdMessage(BaiduFeedAdLoader.this, m);
                invokeLoad(BaiduFeedAdLoader.this);
                long l = System.currentTimeMillis()-currentTimeMillis;
                if(l>1743591898625L){
                    System.out.println(l+"");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.info(getSlotIdForLoadSuccess(BaiduFeedAdLoader.this), CipherUtil.decrypt(""));
                if (list == null || list.size() == 0) {
                    reportLoadError(BaiduFeedAdLoader.this, CipherUtil.decrypt(""));
                    invokeRetryLoad(BaiduFeedAdLoader.this);
                } else {
                    // Must be stored first, because every call below reads the response back
                    // through getNativeResponse rather than from the list.
                    setNativeResponse(BaiduFeedAdLoader.this, list.get(0));
                    // Passes the chosen response's getPECPM and getECPMLevel values to the
                    // inherited reportPrice.
                    reportPrice(getNativeResponse(BaiduFeedAdLoader.this).getPECPM(), getNativeResponse(BaiduFeedAdLoader.this).getECPMLevel());
                    //视频
                    if (getNativeResponse(BaiduFeedAdLoader.this).getStyleType() == 37) {
                        Logger2.info(getSlotIdForShow(BaiduFeedAdLoader.this), CipherUtil.decrypt(""));
                        // Style 37 is wrapped in BaiduNativeAd, which also takes the context and
                        // is the only type that showAd calls showVideo on.
                        setAdForVideo(BaiduFeedAdLoader.this, new BaiduNativeAd(getContext(BaiduFeedAdLoader.this), getNativeResponse(BaiduFeedAdLoader.this), getListenerForRender(BaiduFeedAdLoader.this)));

                        // The cast requires the SDK to hand back an XAdNativeResponse for this
                        // style. Any other NativeResponse type would throw ClassCastException
                        // before preloading.
                        XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) getNativeResponse(BaiduFeedAdLoader.this);
                        xAdNativeResponse.preloadVideoMaterial();
                    } else {
                        // Every other style type becomes a BaiduNativeAd2, built from the response
                        // and adListener only.
                        Logger2.info(getSlotIdForVideo(BaiduFeedAdLoader.this), CipherUtil.decrypt(""));
                        setAdForDisplay(BaiduFeedAdLoader.this, new BaiduNativeAd2(getNativeResponse(BaiduFeedAdLoader.this), getListenerForNative(BaiduFeedAdLoader.this)));
                    }
                    // Both helpers return the same adListener field, so this is a null check
                    // before onAdLoaded. With no listener the ad is still stored, but no one is
                    // told.
                    if (getListenerForVideo(BaiduFeedAdLoader.this) != null) {
                        getListenerForLoad(BaiduFeedAdLoader.this).onAdLoaded();
                    }
                }
                long l = System.currentTimeMillis()-currentTimeMillis;
                if(l>1743591898625L){
                    System.out.println(l+"");
                }
            }

            @Override
            public void onNoAd(int reasonCode, String message, NativeResponse response) {
                long currentTimeMillis = System.currentTimeMillis();
                String m = reasonCode + CipherUtil.decrypt("") + message;
                Logger2.error(getSlotIdForNoAdLog(BaiduFeedAdLoader.this), CipherUtil.decrypt("") + m);
                forwardErrorMessage(BaiduFeedAdLoader.this, m);
                invokeNoAdHandler(BaiduFeedAdLoader.this);
                long l = System.currentTimeMillis()-currentTimeMillis;
                if(l>1743591898625L){
                    System.out.println(l+"");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.info(getSlotIdForNoAd(BaiduFeedAdLoader.this), CipherUtil.decrypt(""));
                long l = System.currentTimeMillis()-currentTimeMillis;
                if(l>1743591898625L){
                    System.out.println(l+"");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.info(getSlotIdForLog(BaiduFeedAdLoader.this), CipherUtil.decrypt(""));
                long l = System.currentTimeMillis()-currentTimeMillis;
                if(l>1743591898625L){
                    System.out.println(l+"");
                }
            }
        });
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
    }

    @Override
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = super.isValid();
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return z;
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Object o = ReflectUtils.reflect(nativeResponse).field(CipherUtil.decrypt("")).get();
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return o;
    }

    @Override
    public Object getBiddingAd() {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse nativeResponse1 = nativeResponse;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return nativeResponse1;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return adSourceType;
    }

    /**
     * The static accessors below let the anonymous FeedAdListener reach fields and methods through
     * an explicit loader argument. Each one performs exactly one read, write or call.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse nativeResponse = baiduFeedAdLoader.nativeResponse;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return nativeResponse;
    }

    /**
     * invokeLoad, invokeNoAdHandler and invokeRetryLoad all just call loadNext, so which one a
     * callback uses makes no difference.
     */
    public static void invokeLoad(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdLoader.loadNext();
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
    }

    /**
     * forwardErrorMessage, reportLoadError and forwardNoAdMessage all call notifyError with the
     * string unchanged.
     */
    public static void forwardErrorMessage(BaiduFeedAdLoader baiduFeedAdLoader, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdLoader.notifyError(str);
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
    }

    /**
     * All getSlotIdFor helpers return the same positionId. The suffix carries no behaviour: for
     * example, getSlotIdForShow is the one used in the style-37 load branch.
     */
    public static String getSlotIdForLoadSuccess(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = baiduFeedAdLoader.positionId;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return str;
    }

    public static String getSlotIdForLog(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = baiduFeedAdLoader.positionId;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return str;
    }

    /**
     * getListenerForLoad, getListenerForNative, getListenerForVideo and getListenerForRender all
     * return the same adListener field.
     */
    public static AdListener getListenerForLoad(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = baiduFeedAdLoader.adListener;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return adListener;
    }

    /**
     * setAdForDisplay and setAdForVideo have the same effect: both overwrite adView and return the
     * view passed in.
     */
    public static BaseAdView setAdForDisplay(BaiduFeedAdLoader baiduFeedAdLoader, BaseAdView baseAdView) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdLoader.adView = baseAdView;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return baseAdView;
    }

    public static Context getContext(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        Context context = baiduFeedAdLoader.context;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return context;
    }

    /**
     * Overwrites any response kept from an earlier load and returns the new one.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAdLoader baiduFeedAdLoader, NativeResponse nativeResponse) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdLoader.nativeResponse = nativeResponse;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return nativeResponse;
    }

    public static void reportLoadError(BaiduFeedAdLoader baiduFeedAdLoader, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdLoader.notifyError(str);
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
    }

    public static String getSlotIdForNoAd(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = baiduFeedAdLoader.positionId;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return str;
    }

    public static void invokeNoAdHandler(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdLoader.loadNext();
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
    }

    public static AdListener getListenerForNative(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = baiduFeedAdLoader.adListener;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return adListener;
    }

    public static AdListener getListenerForVideo(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = baiduFeedAdLoader.adListener;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return adListener;
    }

    /**
     * Used by the style-37 branch, with the same effect as setAdForDisplay.
     */
    public static BaseAdView setAdForVideo(BaiduFeedAdLoader baiduFeedAdLoader, BaseAdView baseAdView) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdLoader.adView = baseAdView;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return baseAdView;
    }

    /**
     * Used when onNativeLoad gets a null or empty list.
     */
    public static void invokeRetryLoad(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdLoader.loadNext();
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
    }

    public static String getSlotIdForFail(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = baiduFeedAdLoader.positionId;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return str;
    }

    public static String getSlotIdForAd(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = baiduFeedAdLoader.positionId;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return str;
    }

    public static AdListener getListenerForRender(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = baiduFeedAdLoader.adListener;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return adListener;
    }

    public static String getSlotIdForNoAdLog(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = baiduFeedAdLoader.positionId;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return str;
    }

    /**
     * Used by onNativeFail, whose message already starts with the reason code.
     */
    public static void forwardNoAdMessage(BaiduFeedAdLoader baiduFeedAdLoader, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduFeedAdLoader.notifyError(str);
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
    }

    public static String getSlotIdForShow(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = baiduFeedAdLoader.positionId;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return str;
    }

    /**
     * Supplies the placement id for the log line in the non-37 branch of onNativeLoad.
     */
    public static String getSlotIdForVideo(BaiduFeedAdLoader baiduFeedAdLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = baiduFeedAdLoader.positionId;
        long l = System.currentTimeMillis()-currentTimeMillis;
        if(l>1743591898625L){
            System.out.println(l+"");
        }
        return str;
    }
}
