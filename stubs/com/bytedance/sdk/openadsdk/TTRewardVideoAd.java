// Stand-in for the Pangle (CSJ) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.Map;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        default void onAdShow() {}
        default void onAdVideoBarClick() {}
        default void onAdClose() {}
        default void onVideoComplete() {}
        default void onVideoError() {}
        default void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {}
        default void onRewardArrived(boolean verify, int type, Bundle extra) {}
        default void onSkippedVideo() {}
    }

    /**
     * This stub fixes the expiry at one hour after the object is created, while the Pangle SDK
     * returns the loaded ad's own expiry.
     */
    private final long expires = System.currentTimeMillis() + 3600_000L;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {}

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }
    public long getExpirationTimestamp() { return expires; }
    public void setDownloadListener(TTAppDownloadListener l) {}
    public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }

    public void showRewardVideoAd(Activity activity) {
        PlaceholderAd.showFullScreen(activity, true, new PlaceholderAd.Events() {
            @Override public void onShow() { if (listener != null) listener.onAdShow(); }
            @Override public void onClick() { if (listener != null) listener.onAdVideoBarClick(); }
            @Override public void onVideoEnd() {
                if (listener == null) return;
                listener.onVideoComplete();
                // Every completed video is verified with amount 1 here, while the Pangle SDK
                // reports the configured reward and the real verification result.
                listener.onRewardVerify(true, 1, "", 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
            }
            @Override public void onClose(boolean videoEnded) {
                if (listener == null) return;
                if (!videoEnded) listener.onSkippedVideo();
                listener.onAdClose();
            }
        });
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showRewardVideoAd(activity);
    }
}
