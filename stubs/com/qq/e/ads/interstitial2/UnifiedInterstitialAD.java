// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import adstandin.PlaceholderAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.pi.IBidding;
import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD implements IBidding {
    private int ecpm = 100;

    /**
     * Always 100 here; the SDK reports the loaded ad's price.
     */
    public int getECPM() { return ecpm; }
    public String getECPMLevel() { return ""; }
    public Map<String, Object> getExtraInfo() { return new HashMap<>(); }
    @Override public void sendWinNotification(int price) {}
    @Override public void sendLossNotification(int price, int reason, String winner) {}
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener media;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> params, String token) {
        this(activity, posId, listener);
    }

    /**
     * Ignored here; the SDK applies these play settings to the video.
     */
    public void setVideoOption(VideoOption option) {}
    public void setMediaListener(UnifiedInterstitialMediaListener l) { media = l; }

    public void loadFullScreenAD() {
        PlaceholderAd.post(() -> {
            // Every load succeeds here; onNoAD and onRenderFail are never called.
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void showFullScreenAD(Activity act) {
        PlaceholderAd.showFullScreen(act != null ? act : activity, true, new PlaceholderAd.Events() {
            @Override public void onShow() {
                listener.onADOpened();
                listener.onADExposure();
                if (media != null) media.onVideoStart();
            }
            @Override public void onClick() { listener.onADClicked(); }
            @Override public void onVideoEnd() { if (media != null) media.onVideoComplete(); }
            @Override public void onClose(boolean videoEnded) {
                if (media != null) media.onVideoPageClose();
                listener.onADClosed();
            }
        });
    }

    public void destroy() {}
}
