// Stand-in for the Kuaishou ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.kwad.sdk.api;

import adstandin.PlaceholderAd;
import java.util.Collections;
import java.util.List;
import androidx.annotation.Nullable;

public class KsLoadManager {
    public interface SplashScreenAdListener {
        default void onError(int code, String msg) {}
        default void onRequestResult(int adNumber) {}
        default void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {}
    }

    public interface RewardVideoAdListener {
        default void onError(int code, String msg) {}
        default void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {}
        default void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {}
    }

    public interface FullScreenVideoAdListener {
        default void onError(int code, String msg) {}
        default void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {}
        default void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {}
    }

    public interface InterstitialAdListener {
        default void onError(int code, String msg) {}
        default void onRequestResult(int adNumber) {}
        default void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {}
    }

    public interface FeedAdListener {
        default void onError(int code, String msg) {}
        default void onFeedAdLoad(@Nullable List<KsFeedAd> list) {}
    }

    public interface DrawAdListener {
        default void onError(int code, String msg) {}
        default void onDrawAdLoad(@Nullable List<KsDrawAd> list) {}
    }

    public String getBidRequestToken(KsScene scene) {
        return "standin-" + scene.getPosId();
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener l) {
        PlaceholderAd.post(() -> {
            l.onRequestResult(1);
            l.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener l) {
        PlaceholderAd.post(() -> {
            List<KsRewardVideoAd> list = Collections.singletonList(new KsRewardVideoAd());
            l.onRewardVideoResult(list);
            l.onRewardVideoAdLoad(list);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener l) {
        PlaceholderAd.post(() -> {
            List<KsFullScreenVideoAd> list = Collections.singletonList(new KsFullScreenVideoAd());
            l.onFullScreenVideoResult(list);
            l.onFullScreenVideoAdLoad(list);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener l) {
        PlaceholderAd.post(() -> {
            l.onRequestResult(1);
            l.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        PlaceholderAd.post(() -> l.onFeedAdLoad(Collections.singletonList(new KsFeedAd())));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener l) {
        PlaceholderAd.post(() -> l.onDrawAdLoad(Collections.singletonList(new KsDrawAd())));
    }
}
