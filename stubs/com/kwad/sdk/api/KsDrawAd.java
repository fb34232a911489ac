// Stand-in for the Kuaishou ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.Map;

public class KsDrawAd {
    public interface AdInteractionListener {
        default void onAdClicked() {}
        default void onAdShow() {}
        default void onVideoPlayStart() {}
        default void onVideoPlayPause() {}
        default void onVideoPlayResume() {}
        default void onVideoPlayEnd() {}
        default void onVideoPlayError() {}
    }

    private int ecpm = 100;

    public int getECPM() { return ecpm; }
    public void setBidEcpm(int price) {}
    public void setBidEcpm(long price, long lossPrice) {}
    public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }
    public void setVideoSoundEnable(boolean enable) {}

    public View getDrawView(Context context) {
        return PlaceholderAd.view(context, new PlaceholderAd.Events() {
            @Override public void onShow() { if (listener != null) listener.onAdShow(); }
            @Override public void onClick() { if (listener != null) listener.onAdClicked(); }
        });
    }
}
