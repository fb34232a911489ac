// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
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
