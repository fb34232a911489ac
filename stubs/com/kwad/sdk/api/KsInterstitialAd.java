// Stand-in for the Kuaishou ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.kwad.sdk.api;

import android.app.Activity;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.Map;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        default void onAdClicked() {}
        default void onAdShow() {}
        default void onAdClosed() {}
        default void onPageDismiss() {}
        default void onVideoPlayError(int code, int extra) {}
        default void onVideoPlayEnd() {}
        default void onVideoPlayStart() {}
        default void onSkippedAd() {}
    }

    private int ecpm = 100;

    public int getECPM() { return ecpm; }
    public void setBidEcpm(int price) {}
    public void setBidEcpm(long price, long lossPrice) {}
    public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        PlaceholderAd.showFullScreen(activity, false, new PlaceholderAd.Events() {
            @Override public void onShow() { if (listener != null) listener.onAdShow(); }
            @Override public void onClick() { if (listener != null) listener.onAdClicked(); }
            @Override public void onClose(boolean videoEnded) {
                if (listener == null) return;
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        });
    }
}
