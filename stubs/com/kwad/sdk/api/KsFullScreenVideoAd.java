// Stand-in for the Kuaishou ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.kwad.sdk.api;

import android.app.Activity;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.Map;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        default void onAdClicked() {}
        default void onPageDismiss() {}
        default void onVideoPlayError(int code, int extra) {}
        default void onVideoPlayEnd() {}
        default void onVideoPlayStart() {}
        default void onSkippedVideo() {}
    }

    private int ecpm = 100;

    public int getECPM() { return ecpm; }
    public void setBidEcpm(int price) {}
    public void setBidEcpm(long price, long lossPrice) {}
    public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }
    private FullScreenVideoAdInteractionListener listener;

    public boolean isAdEnable() { return true; }
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        PlaceholderAd.showFullScreen(activity, true, new PlaceholderAd.Events() {
            @Override public void onShow() { if (listener != null) listener.onVideoPlayStart(); }
            @Override public void onClick() { if (listener != null) listener.onAdClicked(); }
            @Override public void onVideoEnd() { if (listener != null) listener.onVideoPlayEnd(); }
            @Override public void onClose(boolean videoEnded) {
                if (listener == null) return;
                if (!videoEnded) listener.onSkippedVideo();
                listener.onPageDismiss();
            }
        });
    }
}
