// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Unlike the real SDK, isReady is true even before load, and load always reports success. Closing
 * the ad before the video ends reports a skip with play scale 0 and then a close with 0. A
 * finished video gives play scale 1.
 */
public class FullScreenVideoAd {
    public interface FullScreenVideoAdListener {
        default void onAdShow() {}
        default void onAdClick() {}
        default void onAdClose(float playScale) {}
        default void onAdFailed(String reason) {}
        default void onAdLoaded() {}
        default void onAdSkip(float playScale) {}
        default void onVideoDownloadSuccess() {}
        default void onVideoDownloadFailed() {}
        default void playCompletion() {}
    }

    public String getECPMLevel() { return ""; }
    public String getPECPM() { return "100"; }
    public void setAppSid(String appSid) {}
    public void setRequestParameters(RequestParameters params) {}
    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener l) { if (l != null) l.onBiddingResult(true, "", new HashMap<>()); }
    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener l) { if (l != null) l.onBiddingResult(true, "", new HashMap<>()); }
    private final Context context;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this(context, adPlaceId, listener);
    }

    public boolean isReady() { return true; }

    public void load() {
        PlaceholderAd.post(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        PlaceholderAd.showFullScreen(context, true, new PlaceholderAd.Events() {
            @Override public void onShow() { listener.onAdShow(); }
            @Override public void onClick() { listener.onAdClick(); }
            @Override public void onVideoEnd() { listener.playCompletion(); }
            @Override public void onClose(boolean videoEnded) {
                if (!videoEnded) listener.onAdSkip(0f);
                listener.onAdClose(videoEnded ? 1f : 0f);
            }
        });
    }
}
