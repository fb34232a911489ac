// Stand-in for the GDT (Tencent) ad SDK interface of this name: the interstitial's video callbacks, which
// UnifiedInterstitialAD calls as its placeholder video starts, ends and closes.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    default void onVideoInit() {}
    default void onVideoLoading() {}
    default void onVideoReady(long duration) {}
    default void onVideoStart() {}
    default void onVideoPause() {}
    default void onVideoComplete() {}
    default void onVideoError(AdError error) {}
    default void onVideoPageOpen() {}
    default void onVideoPageClose() {}
}
