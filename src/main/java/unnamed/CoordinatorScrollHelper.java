/*
 * Reports to a StateListener whether a CoordinatorLayout's app bar is fully expanded or fully
 * collapsed, after turning off nested scrolling on the wrapped scroll view. configureCoordinator
 * checks the wrapper type and hands the layout to attachOffsetListeners. That method registers an
 * offset listener on each direct AppBarLayout child, and every later offset change calls
 * onStateChanged(isTop, isBottom).
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorScrollHelper {

    public static void configureCoordinator(View wrapper, ScrollWrapper container, final StateListener listener) {
        // Any Throwable, such as a failed lookup on the container, is swallowed, so setup simply
        // stops where it failed.
        try {
            if (wrapper instanceof CoordinatorLayout) {
                container.getScrollView().setEnableNestedScroll(false);
                attachOffsetListeners((ViewGroup) wrapper, listener);
            }
        } catch (Throwable e) {
            // safe ignore
        }
    }

    private static void attachOffsetListeners(ViewGroup parent, final StateListener listener) {
        int i = parent.getChildCount() - 1;
        for (; i >= 0; i--) {
            View item = parent.getChildAt(i);
            if (item instanceof AppBarLayout) {
                ((AppBarLayout) item).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBar, int offset) {
                        boolean isTop;
                        boolean isBottom;
                        // With a scroll range of 200, offset 0 gives top true and bottom false,
                        // and offset -200 gives top false and bottom true; with a range of 0,
                        // offset 0 makes both true.
                        if (offset >= 0) {
                            isTop = true;
                        } else {
                            isTop = false;
                        }
                        if (offset + appBar.getTotalScrollRange() > 0) {
                            isBottom = false;
                        } else {
                            isBottom = true;
                        }
                        listener.onStateChanged(isTop, isBottom);
                    }
                });
            }
        }
    }
}
