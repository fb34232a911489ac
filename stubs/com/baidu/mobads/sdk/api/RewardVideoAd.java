// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Loading always succeeds and sets ready, and show clears it. Unlike the real SDK, no server check
 * stands behind the reward: every video that plays to the end grants it as verified. Closing
 * before the end reports a skip and then a close, both with play scale 0.
 */
public class RewardVideoAd {
    public interface RewardVideoAdListener {
        default void onAdShow() {}
        default void onAdClick() {}
        default void onAdClose(float playScale) {}
        default void onAdFailed(String reason) {}
        default void onAdLoaded() {}
        default void onAdSkip(float playScale) {}
        default void onRewardVerify(boolean verify) {}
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
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this(context, adPlaceId, listener);
    }

    public void setDownloadAppConfirmPolicy(int policy) {}
    public void setUserId(String userId) {}
    public void setExtraInfo(String extra) {}
    public boolean isReady() { return ready; }

    public void load() {
        PlaceholderAd.post(() -> {
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        ready = false;
        PlaceholderAd.showFullScreen(context, true, new PlaceholderAd.Events() {
            @Override public void onShow() { listener.onAdShow(); }
            @Override public void onClick() { listener.onAdClick(); }
            @Override public void onVideoEnd() {
                listener.playCompletion();
                listener.onRewardVerify(true);
            }
            @Override public void onClose(boolean videoEnded) {
                if (!videoEnded) listener.onAdSkip(0f);
                listener.onAdClose(videoEnded ? 1f : 0f);
            }
        });
    }
}
