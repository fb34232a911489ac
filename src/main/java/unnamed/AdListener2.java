package unnamed;

/** What the app hears of an ad requested through {@link AdPresenter}. Every callback is optional. */
public class AdListener2 {

    public void onAdLoaded(AdPresenter presenter) {
    }

    /** Not loaded: failed, timed out, ads off or a VIP user. */
    public void onAdFailed(AdPresenter presenter) {
    }

    public void onAdShown(AdPresenter presenter) {
    }

    public void onAdShowFailed(AdPresenter presenter) {
    }

    public void onAdClicked(AdPresenter presenter) {
    }

    public void onAdClosed(AdPresenter presenter) {
    }

    /** Closed after the reward was verified. */
    public void onAdRewardClosed(AdPresenter presenter) {
    }

    /** Closed without a reward. */
    public void onAdNormalClosed(AdPresenter presenter) {
    }

    /** The video played to its end. */
    public void onAdFinished(AdPresenter presenter) {
    }
}
