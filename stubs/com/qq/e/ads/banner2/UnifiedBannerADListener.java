// Stand-in for the GDT (Tencent) ad SDK interface of this name: the banner's callbacks, which UnifiedBannerView calls
// as its placeholder ad (adstandin.PlaceholderAd) is received, shown and clicked.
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
