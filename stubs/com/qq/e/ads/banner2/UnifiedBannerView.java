// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import adstandin.PlaceholderAd;
import com.qq.e.comm.pi.IBidding;
import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements IBidding {
    private int ecpm = 100;

    /**
     * Always 100 in this stub; the SDK reports the loaded ad's price.
     */
    public int getECPM() { return ecpm; }
    public String getECPMLevel() { return ""; }
    public Map<String, Object> getExtraInfo() { return new HashMap<>(); }
    @Override public void sendWinNotification(int price) {}
    @Override public void sendLossNotification(int price, int reason, String winner) {}
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> params, String token) {
        this(activity, posId, listener);
    }

    /**
     * Ignored here; the SDK refreshes the banner on this interval.
     */
    public void setRefresh(int seconds) {}

    public void loadAD() {
        PlaceholderAd.post(() -> {
            removeAllViews();
            addView(PlaceholderAd.view(getContext(), new PlaceholderAd.Events() {
                @Override public void onShow() { listener.onADExposure(); }
                @Override public void onClick() { listener.onADClicked(); }
            }));
            listener.onADReceive();
        });
    }

    public void destroy() { removeAllViews(); }
}
