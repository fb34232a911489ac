// Stand-in for the GDT (Tencent) ad SDK interface of this name: the interstitial's callbacks, which
// UnifiedInterstitialAD calls as its placeholder ad (adstandin.PlaceholderAd) loads, shows, is clicked and closed.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    default void onADReceive() {}
    default void onVideoCached() {}
    default void onNoAD(AdError error) {}
    default void onADOpened() {}
    default void onADExposure() {}
    default void onADClicked() {}
    default void onADLeftApplication() {}
    default void onADClosed() {}
    default void onRenderSuccess() {}
    default void onRenderFail() {}
}
