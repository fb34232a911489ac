// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.ads.nativ;

import android.content.Context;
import adstandin.PlaceholderAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        default void onADLoaded(List<NativeExpressADView> list) {}
        default void onNoAD(AdError error) {}
        default void onRenderFail(NativeExpressADView view) {}
        default void onRenderSuccess(NativeExpressADView view) {}
        default void onADExposure(NativeExpressADView view) {}
        default void onADClicked(NativeExpressADView view) {}
        default void onADClosed(NativeExpressADView view) {}
        default void onADLeftApplication(NativeExpressADView view) {}
    }

    private final Context context;
    private final NativeExpressADListener listener;

    /**
     * The size and posId are ignored here; the SDK requests ads with them.
     */
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener, String token) {
        this(context, size, posId, listener);
    }

    public void setVideoOption(VideoOption option) {}

    public void loadAD(int count) {
        PlaceholderAd.post(() -> {
            List<NativeExpressADView> list = new ArrayList<>();
            // Never calls onNoAD here, unlike the SDK when no ad fills.
            for (int i = 0; i < Math.max(1, count); i++) list.add(new NativeExpressADView(context, listener));
            listener.onADLoaded(list);
        });
    }
}
