// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    default void onNoAD(AdError error) {}
    default void onADReceive() {}
    default void onADExposure() {}
    default void onADClosed() {}
    default void onADClicked() {}
    default void onADLeftApplication() {}
}
