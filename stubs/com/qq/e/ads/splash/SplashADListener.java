// Stand-in for the GDT (Tencent) ad SDK interface of this name: the splash ad's callbacks, which SplashAD calls as its
// placeholder ad (adstandin.PlaceholderAd) loads, shows, is clicked and closes.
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
