// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import adstandin.PlaceholderAd;
import com.qq.e.comm.pi.IBidding;
import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD implements IBidding {
    private int ecpm = 100;

    public int getECPM() { return ecpm; }
    public String getECPMLevel() { return ""; }
    public Map<String, Object> getExtraInfo() { return new HashMap<>(); }
    @Override public void sendWinNotification(int price) {}
    @Override public void sendLossNotification(int price, int reason, String winner) {}
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * volumeOn is ignored here; the SDK sets the video's sound by it.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    /**
     * Ignored here; the SDK passes these options to the server-side reward check.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {}

    public void loadAD() {
        PlaceholderAd.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() { return shown; }

    public void showAD() {
        showAD(null);
    }

    public void showAD(Activity activity) {
        shown = true;
        PlaceholderAd.showFullScreen(activity != null ? activity : context, true, new PlaceholderAd.Events() {
            @Override public void onShow() { listener.onADShow(); listener.onADExpose(); }
            @Override public void onClick() { listener.onADClick(); }
            @Override public void onVideoEnd() {
                listener.onVideoComplete();
                // An empty map here, where the SDK passes reward details.
                listener.onReward(new HashMap<>());
            }
            @Override public void onClose(boolean videoEnded) { listener.onADClose(); }
        });
    }
}
