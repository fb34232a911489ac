/*
 * Loads one Baidu native feed ad for a configured position and fits it into the BiddingAdLoader
 * flow. loadAd builds request parameters and sizes them to the ad container when its width is
 * known. It then asks the BaiduNativeManager made in the constructor for a feed ad. The listener
 * either keeps the first response, reports its price and wraps it in a view, or records a failure
 * reason and calls loadNext. showAd later uses the wrapped view, while getBiddingAd and
 * getReflectTarget read the kept response, which is unset until onNativeLoad has received a
 * non-empty list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd3 extends BiddingAdLoader {

    /**
     * Created once per loader instance, so every loadAd call on this object goes through the same
     * manager and position id.
     */
    private BaiduNativeManager nativeManager;
    /**
     * First response of the latest non-empty load; it feeds price reporting, the view wrapper,
     * getBiddingAd and getReflectTarget.
     */
    private NativeResponse nativeResponse;
    /**
     * View wrapper picked in onNativeLoad; it stays null when no ad arrived, and then showAd only
     * marks the ad as shown.
     */
    private BaseAdView currentAd;

    public BaiduFeedAd3(Context context, AdService nlRequest, PositionConfigBean.PositionConfigItem positionInfo,
                       AdListener adListener, AdCallback3 callback, String logTag) {
        super(context, nlRequest, positionInfo, adListener, callback, logTag);
        // positionId is the inherited field as it stands once the parent constructor has run.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType;
        adSourceType = AdSourceType.FEED;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return adSourceType;
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        RequestParameters.Builder builder = buildRequestParameters();
        // Zero means the width is unknown: there is no holder, no container, or a container that
        // has not been laid out yet, since Android reports a width of 0 before layout.
        int expressWidth = 0;
        if (adContainerHolder != null) {
            ViewGroup container = adContainerHolder.getContainer();
            if (container != null) {
                expressWidth = container.getWidth();
            }
        }
        // Example: a container 1080 px wide makes setWidth(1080), while 0 leaves the builder's own
        // width setting unchanged.
        if (expressWidth > 0) {
            builder.setWidth(expressWidth);
        }

        // Set on every call, just before loadFeedAd, so each request uses the user JSON current at
        // that moment.
        nativeManager.setAppSid(AppCore.getAppConfig().buildUserJson());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long startTime2 = System.currentTimeMillis();
                Logger2.info(positionId, CipherUtil.decrypt(""));
                long elapsedTime2 = System.currentTimeMillis() - startTime2;
                if (elapsedTime2 > 1743591898635L) {
                    System.out.println(elapsedTime2 + "");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String errorMessage,NativeResponse response) {
                long startTime2 = System.currentTimeMillis();
                // The error code and the SDK message are joined into one text that is both logged
                // and kept as the failure reason.
                String message = errorCode + CipherUtil.decrypt("") + errorMessage;
                Logger2.error(positionId, CipherUtil.decrypt("") + message);
                // The reason is recorded before loadNext so it is already set when the chain moves
                // on.
                setFailReason(message);
                loadNext();
                long elapsedTime2 = System.currentTimeMillis() - startTime2;
                if (elapsedTime2 > 1743591898635L) {
                    System.out.println(elapsedTime2 + "");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime2 = System.currentTimeMillis();
                Logger2.info(positionId, CipherUtil.decrypt(""));
                // A null or empty list does not count as success; it falls through to the failure
                // path below.
                if (list != null && list.size() != 0) {
                    // Only the first response is kept, and any further entries in the list are
                    // dropped.
                    nativeResponse = list.get(0);
                    // The price is reported from this response's pECPM and ECPM level before any
                    // view is built.
                    reportPrice(getNativeResponse(BaiduFeedAd3.this).getPECPM(), getNativeResponse(BaiduFeedAd3.this).getECPMLevel());
                    // style type 37 is handled as a video ad
                    if (getNativeResponse(BaiduFeedAd3.this).getStyleType() == 37) {
                        Logger2.info(positionId, CipherUtil.decrypt(""));
                        // The video wrapper gets the context and adListener. The cast on the next
                        // line assumes the SDK returned an XAdNativeResponse, otherwise it throws
                        // ClassCastException.
                        currentAd = new BaiduNativeAd(getContext(BaiduFeedAd3.this), getNativeResponse(BaiduFeedAd3.this), getListenerForSuccess(BaiduFeedAd3.this));
                        ((XAdNativeResponse) getNativeResponse(BaiduFeedAd3.this)).preloadVideoMaterial();
                    } else {
                        Logger2.info(positionId, CipherUtil.decrypt(""));
                        // Every other style type is wrapped in BaiduNativeAd2.
                        // getListenerForRender returns the same adListener field, so both branches
                        // report to one listener.
                        currentAd = new BaiduNativeAd2(getNativeResponse(BaiduFeedAd3.this), getListenerForRender(BaiduFeedAd3.this));
                    }
                    // getListenerForCheck returns adListener, so this only keeps onAdLoaded from
                    // running on a null listener.
                    if (getListenerForCheck(BaiduFeedAd3.this) != null) {
                        adListener.onAdLoaded();
                    }
                    long elapsedTime2 = System.currentTimeMillis() - startTime2;
                    if (elapsedTime2 > 1743591898635L) {
                        System.out.println(elapsedTime2 + "");
                    }
                    // Returning here keeps a successful load out of the empty-list failure path.
                    return;
                }
                // An empty result is treated like an SDK error: a reason is stored, then loadNext
                // runs.
                setFailReason(CipherUtil.decrypt(""));
                loadNext();
                long elapsedTime2 = System.currentTimeMillis() - startTime2;
                if (elapsedTime2 > 1743591898635L) {
                    System.out.println(elapsedTime2 + "");
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMessage, NativeResponse response) {
                long startTime2 = System.currentTimeMillis();
                String message = errorCode + CipherUtil.decrypt("") + errorMessage;
                Logger2.error(positionId, CipherUtil.decrypt("") + message);
                setFailReason(message);
                loadNext();
                long elapsedTime2 = System.currentTimeMillis() - startTime2;
                if (elapsedTime2 > 1743591898635L) {
                    System.out.println(elapsedTime2 + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime2 = System.currentTimeMillis();
                Logger2.info(positionId, CipherUtil.decrypt(""));
                long elapsedTime2 = System.currentTimeMillis() - startTime2;
                if (elapsedTime2 > 1743591898635L) {
                    System.out.println(elapsedTime2 + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime2 = System.currentTimeMillis();
                Logger2.info(positionId, CipherUtil.decrypt(""));
                long elapsedTime2 = System.currentTimeMillis() - startTime2;
                if (elapsedTime2 > 1743591898635L) {
                    System.out.println(elapsedTime2 + "");
                }
            }
        });
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no loaded ad, no listener is attached, but markShown below still runs.
        if (currentAd != null) {
            // Only the video wrapper needs an explicit showVideo call with the activity;
            // BaiduNativeAd2 gets just the listener.
            if (currentAd instanceof BaiduNativeAd) {
                ((BaiduNativeAd) currentAd).showVideo(activity);
            }
            // Wraps adListener with a null second argument, and onAdClosed simply forwards to the
            // parent callback.
            currentAd.setAdListener(new AdCallback2(adListener, null) {
                @Override
                public void onAdClosed() {
                    long startTime2 = System.currentTimeMillis();
                    super.onAdClosed();
                    long elapsedTime2 = System.currentTimeMillis() - startTime2;
                    if (elapsedTime2 > 1743591898636L) {
                        System.out.println(elapsedTime2 + "");
                    }
                }
            });
        }
        // Runs whether or not an ad view existed, so the loader counts as shown even after an
        // empty show.
        markShown();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
    }

    @Override
    public boolean isValid() {
        long startTime = System.currentTimeMillis();
        boolean valid;
        // No checks of its own; validity is whatever the parent decides.
        valid = super.isValid();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return valid;
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads an internal field of the response by reflection, with the field name taken from
        // CipherUtil.decrypt. A lookup failure propagates to the caller, as the throws clause
        // allows.
        Object target = ReflectUtils.reflect(nativeResponse).field(CipherUtil.decrypt("")).get();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return target;
    }

    @Override
    public Object getBiddingAd() {
        long startTime = System.currentTimeMillis();
        // Hands back the raw SDK response for bidding, which is null before the first successful
        // load.
        NativeResponse response = nativeResponse;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return response;
    }

    /**
     * Static accessor for positionId. The other getSlotIdFor... methods below return the same
     * field the same way.
     */
    public static String getSlotIdForLoad(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String elapsedTime = baiduFeedAd3.positionId;
        long elapsedTime2 = System.currentTimeMillis() - startTime;
        if (elapsedTime2 > 1743591898636L) {
            System.out.println(elapsedTime2 + "");
        }
        return elapsedTime;
    }

    public static String getSlotIdForFail(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String elapsedTime = baiduFeedAd3.positionId;
        long elapsedTime2 = System.currentTimeMillis() - startTime;
        if (elapsedTime2 > 1743591898636L) {
            System.out.println(elapsedTime2 + "");
        }
        return elapsedTime;
    }

    /**
     * Replaces the stored response and returns the value it was given, so a call can be used
     * inline.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd3 baiduFeedAd3, NativeResponse nativeResponse) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.nativeResponse = nativeResponse;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return nativeResponse;
    }

    /**
     * Static read of the stored response; onNativeLoad reads the response through this method each
     * time it needs it.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        NativeResponse nativeResponse = baiduFeedAd3.nativeResponse;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return nativeResponse;
    }

    public static String getSlotIdForLp(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String elapsedTime = baiduFeedAd3.positionId;
        long elapsedTime2 = System.currentTimeMillis() - startTime;
        if (elapsedTime2 > 1743591898636L) {
            System.out.println(elapsedTime2 + "");
        }
        return elapsedTime;
    }

    /**
     * Returns the adListener field; getListenerForSuccess, getListenerForRender and
     * getListenerForCheck return the same field.
     */
    public static AdListener getAdListener(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        AdListener listener = baiduFeedAd3.adListener;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return listener;
    }

    /**
     * Replaces currentAd without touching nativeResponse, so the two can go out of step if only
     * one is set.
     */
    public static BaseAdView setCurrentAd(BaiduFeedAd3 baiduFeedAd3, BaseAdView baseAdView) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.currentAd = baseAdView;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return baseAdView;
    }

    public static String getSlotIdForRender(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String elapsedTime = baiduFeedAd3.positionId;
        long elapsedTime2 = System.currentTimeMillis() - startTime;
        if (elapsedTime2 > 1743591898636L) {
            System.out.println(elapsedTime2 + "");
        }
        return elapsedTime;
    }

    /**
     * Returns the context field; onNativeLoad uses it to build the video wrapper.
     */
    public static Context getContext(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        Context context = baiduFeedAd3.context;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return context;
    }

    public static AdListener getListenerForSuccess(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        AdListener listener = baiduFeedAd3.adListener;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return listener;
    }

    /**
     * Same effect as setCurrentAd: it overwrites currentAd and returns the argument.
     */
    public static BaseAdView setCurrentAdForVideo(BaiduFeedAd3 baiduFeedAd3, BaseAdView baseAdView) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.currentAd = baseAdView;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return baseAdView;
    }

    public static AdListener getListenerForRender(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        AdListener listener = baiduFeedAd3.adListener;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return listener;
    }

    public static AdListener getListenerForCheck(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        AdListener listener = baiduFeedAd3.adListener;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
        return listener;
    }

    public static String getSlotIdForLoaded(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String elapsedTime = baiduFeedAd3.positionId;
        long elapsedTime2 = System.currentTimeMillis() - startTime;
        if (elapsedTime2 > 1743591898636L) {
            System.out.println(elapsedTime2 + "");
        }
        return elapsedTime;
    }

    public static String getSlotIdForVideoFail(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String elapsedTime = baiduFeedAd3.positionId;
        long elapsedTime2 = System.currentTimeMillis() - startTime;
        if (elapsedTime2 > 1743591898636L) {
            System.out.println(elapsedTime2 + "");
        }
        return elapsedTime;
    }

    public static String getSlotIdForNoAd(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String elapsedTime = baiduFeedAd3.positionId;
        long elapsedTime2 = System.currentTimeMillis() - startTime;
        if (elapsedTime2 > 1743591898636L) {
            System.out.println(elapsedTime2 + "");
        }
        return elapsedTime;
    }

    public static String getSlotIdForVideoSuccess(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        String elapsedTime = baiduFeedAd3.positionId;
        long elapsedTime2 = System.currentTimeMillis() - startTime;
        if (elapsedTime2 > 1743591898636L) {
            System.out.println(elapsedTime2 + "");
        }
        return elapsedTime;
    }

    /**
     * Static wrapper around setFailReason; the NoAd and Empty variants below behave identically.
     */
    public static void setMessageForFail(BaiduFeedAd3 baiduFeedAd3, String message) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.setFailReason(message);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void setMessageForNoAd(BaiduFeedAd3 baiduFeedAd3, String message) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.setFailReason(message);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void setMessageForEmpty(BaiduFeedAd3 baiduFeedAd3, String message) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.setFailReason(message);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
    }

    /**
     * Static wrapper that calls loadNext; the other notifyNoAdFor... methods make the same single
     * call.
     */
    public static void notifyNoAdForFail(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.loadNext();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void notifyNoAdForNoAd(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.loadNext();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
    }

    public static void notifyNoAdForEmpty(BaiduFeedAd3 baiduFeedAd3) {
        long startTime = System.currentTimeMillis();
        baiduFeedAd3.loadNext();
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1743591898636L) {
            System.out.println(elapsedTime + "");
        }
    }
}
