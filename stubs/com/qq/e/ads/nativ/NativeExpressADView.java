// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;
import adstandin.PlaceholderAd;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout implements IBidding {
    private int ecpm = 100;

    /**
     * Always 100 here; the SDK reports the loaded ad's price.
     */
    public int getECPM() { return ecpm; }
    public String getECPMLevel() { return ""; }
    public Map<String, Object> getExtraInfo() { return new HashMap<>(); }
    @Override public void sendWinNotification(int price) {}
    @Override public void sendLossNotification(int price, int reason, String winner) {}
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(PlaceholderAd.view(context, new PlaceholderAd.Events() {
            @Override public void onShow() { listener.onADExposure(NativeExpressADView.this); }
            @Override public void onClick() { listener.onADClicked(NativeExpressADView.this); }
        }));
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override public int getECPM() { return ecpm; }
            @Override public String getECPMLevel() { return ""; }
        };
    }

    public void render() {
        // Always succeeds here; the SDK calls onRenderFail when the template fails to render.
        PlaceholderAd.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {}
}
