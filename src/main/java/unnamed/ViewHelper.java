package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Ties an ad view to the container it is shown in. */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** When the container leaves the window (its screen is closed or it is removed), the ad is released once. */
    public static void bindView(ViewGroup container, View adView, Runnable onRelease) {
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                ViewUtils.removeFromParent(adView);
                onRelease.run();
            }
        });
    }
}
