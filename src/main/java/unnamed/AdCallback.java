package unnamed;

/** An {@link AdListener} that is also told of errors. */
public interface AdCallback extends AdListener {

    default void onAdError(AdError2 error) {
    }

    default void onVideoError(AdError2 error) {
    }

    /** The worker was destroyed; nothing more comes. */
    default void onDestroyed(AdError2 error) {
    }
}
