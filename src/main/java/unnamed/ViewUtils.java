package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Small view helpers of the ad views. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Takes the view out of its parent, if it has one (so that it can be added elsewhere). */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Lays the view out and draws it again (after its content changed). */
    public static void refresh(View view) {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }
}
