// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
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
