// Stand-in for the Baidu ad SDK interface of this name: the splash ad's callbacks, which SplashAd calls as its
// placeholder ad (adstandin.PlaceholderAd) loads, shows, is clicked and closes.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    default void onADLoaded() {}
    default void onAdFailed(String reason) {}
    default void onAdPresent() {}
    default void onAdExposed() {}
    default void onAdClick() {}
    default void onAdDismissed() {}
    default void onAdSkip() {}
    default void onAdCacheSuccess() {}
    default void onAdCacheFailed() {}
    default void onLpClosed() {}
}
