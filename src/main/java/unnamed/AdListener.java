package unnamed;

/** What a loaded ad tells its owner, from load through show to close. Every callback is optional. */
public interface AdListener {

    default void onAdLoaded() {
    }

    default void onAdFailed(String message) {
    }

    default void onAdFailed() {
    }

    default void onAdReady() {
    }

    default void onAdShown() {
    }

    default void onAdExposed() {
    }

    default void onAdClicked() {
    }

    /** A full-screen ad is about to close (before {@link #onAdClosed()}). */
    default void onPreClose() {
    }

    default void onAdClosed() {
    }

    default void onShowFailed() {
    }

    default void onSkippedVideo() {
    }

    default void onVideoStart() {
    }

    default void onVideoComplete() {
    }

    /** The network verified the reward (the video was watched to its end). */
    default void onRewardVerified() {
    }

    default void onAdResult(AdResult result) {
    }
}
