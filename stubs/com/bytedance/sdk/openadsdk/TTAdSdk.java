// Stand-in for the Pangle (CSJ) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import adstandin.PlaceholderAd;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {}

    public static void init(Context context, TTAdConfig cfg) {
        config = cfg;
    }

    public static void start(Callback callback) {
        PlaceholderAd.post(() -> {
            if (config != null) callback.success(); else callback.fail(4000, "init not called");
        });
    }

    public static void updateAdConfig(TTAdConfig cfg) {
        if (config != null && cfg != null) config.data = cfg.data;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
