// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import adstandin.PlaceholderAd;
import com.qq.e.comm.pi.IBidding;
import java.util.HashMap;
import java.util.Map;

public class SplashAD implements IBidding {
    private int ecpm = 100;

    public int getECPM() { return ecpm; }
    public String getECPMLevel() { return ""; }
    public Map<String, Object> getExtraInfo() { return new HashMap<>(); }
    @Override public void sendWinNotification(int price) {}
    @Override public void sendLossNotification(int price, int reason, String winner) {}
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int timeoutMs) {
        this.context = context;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int timeoutMs, String token) {
        this(context, posId, listener, timeoutMs);
    }

    public void fetchAdOnly() {
        PlaceholderAd.post(() -> listener.onADLoaded(System.currentTimeMillis() + 1800_000L));
    }

    /** Shows the placeholder in the container; a click reports the click and dismisses it. */
    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(PlaceholderAd.view(container.getContext(), new PlaceholderAd.Events() {
            @Override public void onShow() { listener.onADPresent(); listener.onADExposure(); }
            @Override public void onClick() { listener.onADClicked(); listener.onADDismissed(); }
        }));
    }
}
