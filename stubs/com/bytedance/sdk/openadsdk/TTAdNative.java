// Stand-in for the Pangle (CSJ) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import adstandin.PlaceholderAd;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface CSJSplashAdListener {
        default void onSplashLoadSuccess(CSJSplashAd ad) {}
        default void onSplashLoadFail(CSJAdError error) {}
        default void onSplashRenderSuccess(CSJSplashAd ad) {}
        default void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {}
    }

    public interface RewardVideoAdListener {
        default void onError(int code, String message) {}
        default void onRewardVideoAdLoad(TTRewardVideoAd ad) {}
        default void onRewardVideoCached() {}
        default void onRewardVideoCached(TTRewardVideoAd ad) {}
    }

    public interface FullScreenVideoAdListener {
        default void onError(int code, String message) {}
        default void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {}
        default void onFullScreenVideoCached() {}
        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
    }

    public interface NativeExpressAdListener {
        default void onError(int code, String message) {}
        default void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {}
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Here the slot and timeoutMs are ignored, and no failure callback is ever called: not
     * onSplashLoadFail, nor onError in the loads below. The Pangle SDK reports failed or timed-out
     * loads through these callbacks.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        PlaceholderAd.post(() -> {
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        PlaceholderAd.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context))));
    }
}
