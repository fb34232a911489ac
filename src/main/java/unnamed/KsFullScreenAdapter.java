/*
 * Wraps a full-screen video ad from KsAdSDK for a bidding slot. After a won bid, onBidSuccess
 * waits for the SDK to be ready and then loads the ad. The load callback keeps the first ad in
 * fullScreenVideoAd, sets the price from its ECPM and tells adListener the ad has loaded. showAd
 * later attaches a listener that logs playback events, passes them on to adListener, and then
 * plays the ad. showAd checks that an ad was loaded; getReflectTarget does not.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

//快手全屏视频广告位
public class KsFullScreenAdapter extends KsBiddingAdapter {

    /**
     * Null until the load callback returns at least one non-null ad. It is replaced on each
     * successful load.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenAdapter(Context context,
                               AdService request,
                               PositionConfigBean.PositionConfigItem item,
                               AdListener listener,
                               AdCallback3 adCallBack,
                               String adPositionType) {
        super(context, request, item, listener, adCallBack, adPositionType);
    }

    /**
     * Reads the AdInfo stored inside the loaded ad by looking up a declared field by name. Called
     * before a load, fullScreenVideoAd is null and a NullPointerException is thrown. If the field
     * is absent, NoSuchFieldException is thrown. Both reach the caller through throws Throwable.
     */
    @Override
    public Object getReflectTarget() throws Throwable {

        // 通过反射读取广告对象内部的 AdInfo
        final Field adInfoField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // A declared field may not be public, so access must be opened before get() can read it.
        adInfoField.setAccessible(true);
        final AdInfo adInfo = (AdInfo) adInfoField.get(fullScreenVideoAd);

        return adInfo;
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing if no ad has loaded, if the SDK reports the ad as no longer enabled, or if
        // there is no activity to show it in.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // A new listener is set on every call, replacing any earlier one. Each callback logs
            // the event first and then forwards it only when adListener is set.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger2.logEvent(positionId, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    Logger2.logEvent(positionId, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    Logger2.logEvent(positionId, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger2.logEvent(positionId, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Playback errors are logged with both codes but not passed on to adListener.
                    Logger2.logEvent(positionId, StringDecoder.decode("") + i + StringDecoder.decode("") + i1);

                }

                @Override
                public void onVideoPlayStart() {
                    Logger2.logEvent(positionId, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onVideoStart();
                    }
                }
            });
            // The video is played in portrait, not landscape.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // 声音模式为0时不设置，为1时关闭视频声音，其余开启
            if (item.getMuted() != 0) {
                playConfig.setVideoSoundEnable(item.getMuted() != 1);
            }
            // The show is logged with the current price before the SDK displays the ad.
            Logger2.logShow(positionId, StringDecoder.decode("") + price);
            fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);

        }
    }

    @Override
    public void onBidSuccess() {
        // The ad is loaded only after the bid is won, and only once the SDK reports it is ready.
        runIfSdkReady(() -> requestFullScreenAd());
    }

    //请求全屏视频广告
    private void requestFullScreenAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene()
                .build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger2.logLoad(positionId, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // On failure, the load is ended before the error code and message are reported
                // together.
                finishLoad();
                notifyError(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                Logger2.logLoad(positionId, StringDecoder.decode(""));
                // Only the first ad is used. A null list, an empty list or a null first entry
                // counts as a failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);

                    applyExtras(fullScreenVideoAd.getMediaExtraInfo());

                    // The ECPM is divided by 100; for example, 1500 gives a price of 15.0. Zero or
                    // a negative ECPM leaves the price unchanged.
                    if (fullScreenVideoAd.getECPM() > 0) {
                        setPrice(fullScreenVideoAd.getECPM() / 100d);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    finishLoad();
                    notifyError(StringDecoder.decode(""));
                }
            }

            // This callback is left empty; loading is handled entirely in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    public boolean isBidding() {
        // This slot always takes part in bidding.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

}
