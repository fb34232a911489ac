/*
 * Loads a KsAdSDK splash-screen ad after a bid succeeds, keeps the loaded ad object, and later
 * adds its view to a container supplied by the holder. The flow is onBidSuccess, then loadSplashAd
 * through runIfSdkReady, then the SDK load callback, then showAd. A load failure calls finishLoad
 * and then notifyError. A successful load stores splashAd and reports onAdLoaded. The stored
 * splashAd is shared by showing and by the reflective lookup, and the SDK display events are
 * forwarded to adListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

public class KsSplashAdWrapper extends KsBiddingAdapter {

    /**
     * This is set only when the load callback receives a non-null ad. Until then, showAd does
     * nothing and getReflectTarget fails with a NullPointerException.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdWrapper(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdCallback3 adContainerHolder, String positionId) {
        super(context, adRequest, positionConfigItem, listener, adContainerHolder, positionId);
    }


    @Override
    public void onBidSuccess() {
        // The load request is not sent directly; it is handed to runIfSdkReady, which is inherited
        // from the superclass.
        runIfSdkReady(() -> loadSplashAd());
    }

    private void loadSplashAd() {
        // The result arrives later through one of the listener callbacks below, not as a return
        // value.
        KsAdSDK.getLoadManager().loadSplashScreenAd(buildScene().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger2.logError(positionId, CipherUtil.decrypt("") + i + CipherUtil.decrypt("") + s);
                // Both failure paths end the load with finishLoad before reporting the error, so
                // listeners are told of the error only after loading has finished.
                finishLoad();
                notifyError(i + CipherUtil.decrypt("") + s);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                Logger2.logInfo(positionId, CipherUtil.decrypt("") + ksSplashScreenAd);
                // A null ad is treated like an SDK error and takes the same finishLoad and
                // notifyError path, which leaves splashAd null.
                if (ksSplashScreenAd == null) {
                    finishLoad();
                    notifyError(CipherUtil.decrypt(""));
                    return;
                }
                splashAd = ksSplashScreenAd;
                // The extras are applied before onAdLoaded fires, so they are already in place
                // when the listener reacts.
                applyExtras(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    // Reads the ad template held by the SDK object through reflection and returns its first AdInfo
    @Override
    public Object getReflectTarget() throws Throwable {
        Field field = splashAd.getClass().getDeclaredField(CipherUtil.decrypt(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        AdInfo adInfo = null;
        // The result is null when the template is null or its list is empty, and only the first
        // entry is used. A missing field makes getDeclaredField throw, and the exception passes to
        // the caller.
        if (null != adTemplate && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public void showAd(Activity activity) {
        // When any of these is missing, the method returns silently and the listener gets no
        // callback.
        if (splashAd == null || adContainerHolder == null || adContainerHolder.getContainer() == null) {
            return;
        }
        Logger2.logDebug(positionId, CipherUtil.decrypt("") + getBidPrice());
        showSplashView(activity, adContainerHolder.getContainer());
    }

    private void showSplashView(Activity activity, ViewGroup adContainer) {
        View view = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger2.logInfo(positionId, CipherUtil.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowEnd() {
                Logger2.logInfo(positionId, CipherUtil.decrypt(""));
                if (adListener != null) {
                    // The natural end of the ad and a skip both report onAdClosed, so the listener
                    // cannot tell them apart.
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowError(int i, String s) {
                // A display error is only logged and is not passed to adListener.
                Logger2.logInfo(positionId, CipherUtil.decrypt("") + i + CipherUtil.decrypt("") + s);
            }

            @Override
            public void onAdShowStart() {
                Logger2.logInfo(positionId, CipherUtil.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onSkippedAd() {
                Logger2.logInfo(positionId, CipherUtil.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        // When the SDK returns no view, nothing is added to the container and no error is
        // reported.
        if (null != view) {
            adContainer.addView(view);
        }
    }
}
