// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    default void onADLoaded() {}
    default void onAdCacheSuccess() {}
    default void onAdCacheFailed() {}
    default void onADExposed() {}
    default void onADExposureFailed() {}
    default void onAdClick() {}
    default void onAdClose() {}
    default void onAdFailed(int code, String msg) {}
    default void onNoAd(int code, String msg) {}
    default void onVideoDownloadSuccess() {}
    default void onVideoDownloadFailed() {}
    default void onLpClosed() {}
}
