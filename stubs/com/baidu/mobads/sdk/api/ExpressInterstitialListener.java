// Stand-in for the Baidu ad SDK interface of this name: the interstitial's callbacks, which ExpressInterstitialAd calls
// as its placeholder ad (adstandin.PlaceholderAd) loads, shows, is clicked and closes.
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
