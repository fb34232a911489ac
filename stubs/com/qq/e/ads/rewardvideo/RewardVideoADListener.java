// Stand-in for the GDT (Tencent) ad SDK interface of this name: the rewarded video's callbacks, which RewardVideoAD
// calls as its placeholder ad (adstandin.PlaceholderAd) loads, shows, is clicked, plays to its end (reward) and closes.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;
import java.util.Map;

public interface RewardVideoADListener {
    default void onADLoad() {}
    default void onVideoCached() {}
    default void onADShow() {}
    default void onADExpose() {}
    default void onReward(Map<String, Object> map) {}
    default void onADClick() {}
    default void onVideoComplete() {}
    default void onADClose() {}
    default void onError(AdError error) {}
}
