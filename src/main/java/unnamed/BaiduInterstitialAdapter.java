/*
 * Wraps the Baidu express interstitial ad as a bidding loader: loadAd builds the SDK object with
 * the placement id and app sid, registers a listener, sets request parameters and starts loading.
 * Both failure callbacks report an error and then call finishLoad. The price report and the loaded
 * notice come from the deprecated video-download-success callback, not from onADLoaded. Click,
 * exposure and close events are forwarded to adListener when it is set. showAd, getBiddingAd and
 * getReflectTarget rely on loadAd having run, since the ad object stays null until then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class BaiduInterstitialAdapter extends BiddingAdLoader {

    /**
     * Replaced on every loadAd call and null before the first one, which is why showAd checks it.
     */
    private ExpressInterstitialAd interstitialAd;

    public BaiduInterstitialAdapter(Context context, AdService request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdCallback3 callback, String cacheKey) {
        super(context, request, item, listener, callback, cacheKey);
    }

    @Override
    public void loadAd() {
        // positionId and context are inherited from BiddingAdLoader; any earlier ad object is
        // dropped here.
        interstitialAd = new ExpressInterstitialAd(context, positionId);
        interstitialAd.setAppSid(AppCore.getAppConfig().getAppSid());//百度联盟的媒体id
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onNoAd(int code, String msg) {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
                // The message joins code and text with a space, so code 1 with "timeout" gives "1
                // timeout".
                notifyError(code + " " + msg);
                // finishLoad follows notifyError so the attempt is closed; onNoAd and onAdFailed
                // take the same path.
                finishLoad();
            }

            @Override
            public void onADLoaded() {
                // No listener call here; readiness is signalled later from onVideoDownloadSuccess.
                Logger2.debug(logTag, CipherUtil.decrypt(""));
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
                notifyError(code + " " + msg);
                finishLoad();
            }

            @Override
            public void onAdCacheSuccess() {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
            }

            @Override
            public void onAdCacheFailed() {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
            }

            @Override
            public void onAdClick() {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADExposed() {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
                if (adListener != null) {
                    adListener.onAdExposed();
                }
            }

            @Override
            public void onADExposureFailed() {
                // Uses reportError with code -100 rather than notifyError, so this path does not
                // call finishLoad.
                reportError(-100, CipherUtil.decrypt(""));
            }

            @Override
            public void onAdClose() {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLpClosed() {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                Logger2.debug(logTag, CipherUtil.decrypt(""));
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // The price is read from the SDK object and reported even when adListener is null,
                // before the loaded notice.
                reportPrice(interstitialAd.getPECPM(), interstitialAd.getECPMLevel());
                if (adListener != null) {
                    Logger2.debug(logTag, CipherUtil.decrypt(""));
                    adListener.onAdLoaded();
                }
            }
        });
        // The built parameters are attached before load() starts the request.
        interstitialAd.setRequestParameters(buildRequestParameters().build());
        interstitialAd.load();
    }

    @Override
    public void showAd(Activity context) {
        // Both a missing ad object and one not yet ready fall through to reportError with code
        // -100.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(context);
        } else {
            reportError(-100, CipherUtil.decrypt(""));
        }
    }

    @Override
    public boolean isValid() {
        // No Baidu-specific check is added, so validity is whatever the base class decides.
        return super.isValid();
    }

    /**
     * Reads one field of the ad object by reflection, then a field of that value, with both names
     * coming from CipherUtil.decrypt; any reflection failure propagates as the declared Throwable.
     */
    @Override
    public Object getReflectTarget() throws Throwable {
        // 通过反射读取广告对象内部两层字段
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(interstitialAd)
                .field(CipherUtil.decrypt(""))
                .get())
                .field(CipherUtil.decrypt(""))
                .get();
    }

    @Override
    public Object getBiddingAd() {
        return interstitialAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Interstitials are classified under the INTERACTION source type.
        return AdSourceType.INTERACTION;
    }
}
