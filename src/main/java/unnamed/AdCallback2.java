/*
 * Forwards each ad callback to a main listener first and then to a list of extra listeners. Null
 * entries are skipped, and so is any extra entry that is the same object as the main listener, so
 * that listener hears each event once. The error callbacks reach only listeners that also
 * implement AdCallback.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/** Hands every ad callback on to one listener and to any number of further ones (either may be null). */
public class AdCallback2 implements AdCallback {

    private final AdListener listener;
    private final List<AdListener> others;

    public AdCallback2(AdListener listener, List<AdListener> others) {
        this.listener = listener;
        this.others = others;
    }

    /**
     * Calls run in order without try/catch, so an exception from one listener stops the rest. If
     * the same extra listener appears twice in others, it is called twice.
     */
    private void each(Consumer<AdListener> call) {
        if (listener != null) {
            call.accept(listener);
        }
        if (others != null) {
            for (AdListener other : others) {
                // The comparison is by reference, not equals.
                if (other != null && other != listener) {
                    call.accept(other);
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {
        each(AdListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String message) {
        each(l -> l.onAdFailed(message));
    }

    @Override
    public void onAdFailed() {
        each(AdListener::onAdFailed);
    }

    @Override
    public void onAdReady() {
        each(AdListener::onAdReady);
    }

    @Override
    public void onAdShown() {
        each(AdListener::onAdShown);
    }

    @Override
    public void onAdExposed() {
        each(AdListener::onAdExposed);
    }

    @Override
    public void onAdClicked() {
        each(AdListener::onAdClicked);
    }

    @Override
    public void onAdClosed() {
        each(AdListener::onAdClosed);
    }

    @Override
    public void onShowFailed() {
        each(AdListener::onShowFailed);
    }

    @Override
    public void onSkippedVideo() {
        each(AdListener::onSkippedVideo);
    }

    @Override
    public void onVideoStart() {
        each(AdListener::onVideoStart);
    }

    @Override
    public void onVideoComplete() {
        each(AdListener::onVideoComplete);
    }

    @Override
    public void onRewardVerified() {
        each(AdListener::onRewardVerified);
    }

    @Override
    public void onAdResult(AdResult result) {
        each(l -> l.onAdResult(result));
    }

    /**
     * A listener that is only an AdListener is silently passed over.
     */
    @Override
    public void onAdError(AdError2 error) {
        each(l -> {
            if (l instanceof AdCallback) {
                ((AdCallback) l).onAdError(error);
            }
        });
    }

    @Override
    public void onVideoError(AdError2 error) {
        each(l -> {
            if (l instanceof AdCallback) {
                ((AdCallback) l).onVideoError(error);
            }
        });
    }
}
