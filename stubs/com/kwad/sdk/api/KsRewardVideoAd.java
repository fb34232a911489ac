// Stand-in for the Kuaishou ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.kwad.sdk.api;

import android.app.Activity;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.Map;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        default void onAdClicked() {}
        default void onPageDismiss() {}
        default void onVideoPlayError(int code, int extra) {}
        default void onVideoPlayEnd() {}
        default void onVideoSkipToEnd(long playDuration) {}
        default void onVideoPlayStart() {}
        default void onRewardVerify() {}
        default void onRewardVerify(Map<String, Object> extraInfo) {}
        default void onRewardStepVerify(int taskType, int currentTaskStatus) {}
        default void onExtraRewardVerify(int extraRewardType) {}
    }

    private int ecpm = 100;

    public int getECPM() { return ecpm; }
    public void setBidEcpm(int price) {}
    public void setBidEcpm(long price, long lossPrice) {}
    public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }
    private RewardAdInteractionListener listener;

    public boolean isAdEnable() { return true; }
    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        PlaceholderAd.showFullScreen(activity, true, new PlaceholderAd.Events() {
            @Override public void onShow() { if (listener != null) listener.onVideoPlayStart(); }
            @Override public void onClick() { if (listener != null) listener.onAdClicked(); }
            @Override public void onVideoEnd() {
                if (listener == null) return;
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onRewardVerify(new HashMap<>());
            }
            @Override public void onClose(boolean videoEnded) {
                if (listener == null) return;
                if (!videoEnded) listener.onVideoSkipToEnd(0);
                listener.onPageDismiss();
            }
        });
    }
}
