// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    default void onADLoaded(long expireTimestamp) {}
    default void onADPresent() {}
    default void onADExposure() {}
    default void onADClicked() {}
    default void onADTick(long millisUntilFinished) {}
    default void onADDismissed() {}
    default void onNoAD(AdError error) {}
}
