/*
 * Static helpers that decide whether the views under a touch point can still scroll vertically.
 * canScrollUp and canScrollDown test a single view, and isPointInChild maps a point from a parent
 * into a child's coordinates. The two find methods walk down the hierarchy through the child
 * containing the point, testing each view on that path. A child tagged "fixed" ends either search
 * with false.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollTargets {
    /**
     * Positive direction: true when content lies below the visible area. Before API 14 it falls
     * back to AbsListView item positions or a negative scrollY.
     */
    public static boolean canScrollDown(@NonNull View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                ViewGroup viewGroup = (ViewGroup) view;
                AbsListView absListView = (AbsListView) view;
                int count = viewGroup.getChildCount();
                if (count > 0) {
                    int lastVisibleItemPosition = absListView.getLastVisiblePosition();
                    return lastVisibleItemPosition < count - 1 || viewGroup.getChildAt(count - 1).getBottom() > view.getPaddingBottom();
                }
                return false;
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            return view.canScrollVertically(1);
        }
    }

    /**
     * Adds the parent's scroll and subtracts the child's left and top, then tests the result
     * against the child's bounds with the right and bottom edges excluded. Example: x 50, scrollX
     * 0, left 30 gives 20, inside a 40-wide child, and outRawPoint gets the offset -30. Children
     * that are not VISIBLE never match.
     */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF outRawPoint) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] parentPoint = new float[] {x, y};
        parentPoint[0] += (float) (parent.getScrollX() - child.getLeft());
        parentPoint[1] += (float) (parent.getScrollY() - child.getTop());
        boolean isInChild = parentPoint[0] >= 0.0F && parentPoint[1] >= 0.0F && parentPoint[0] < (float)child.getWidth() && parentPoint[1] < (float)child.getHeight();
        if (isInChild && outRawPoint != null) {
            outRawPoint.set(parentPoint[0] - x, parentPoint[1] - y);
        }
        return isInChild;
    }

    /**
     * Mirror of canScrollDown for the negative direction: true when content lies above the visible
     * area.
     */
    public static boolean canScrollUp(@NonNull View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                ViewGroup viewGroup = (ViewGroup) view;
                AbsListView absListView = (AbsListView) view;
                int count = viewGroup.getChildCount();
                if (count > 0) {
                    int firstVisibleItemPosition = absListView.getFirstVisiblePosition();
                    return firstVisibleItemPosition > 0 || viewGroup.getChildAt(0).getTop() < view.getPaddingTop();
                }
                return false;
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollVertically(-1);
        }
    }

    /**
     * Returns false once a visible view on the path under point can scroll down. A leaf, a null
     * point or a scroll-locked view returns canWithNoScrollable or whether that view can scroll
     * up. Children are tried first to last, so among overlapping children the earliest one wins.
     */
    public static boolean findScrollTargetUp(@NonNull View rootView, PointF point, boolean canWithNoScrollable) {
        if (canScrollDown(rootView) && rootView.getVisibility() == View.VISIBLE) {
            return false;
        } else if (!(rootView instanceof ViewGroup) || point == null || ScrollUtils.isScrollLocked(rootView)) {
            return canWithNoScrollable || canScrollUp(rootView);
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int count = viewGroup.getChildCount();
            PointF newPoint = new PointF();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (isPointInChild(viewGroup, child, point.x, point.y, newPoint)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    // The point is shifted into the child's coordinates for the recursive call and
                    // shifted back afterwards, so the caller sees it unchanged.
                    point.offset(newPoint.x, newPoint.y);
                    boolean result = findScrollTargetUp(child, point, canWithNoScrollable);
                    point.offset(-newPoint.x, -newPoint.y);
                    return result;
                }
            }
            return canWithNoScrollable || canScrollUp(rootView);
        }
    }

    /**
     * Counterpart for the opposite direction: false once a visible view under the point can scroll
     * up, while a leaf, a null point or a point in no child gives true.
     */
    public static boolean findScrollTargetDown(@NonNull View rootView, PointF point) {
        if (canScrollUp(rootView) && rootView.getVisibility() == View.VISIBLE) {
            return false;
        } else if (rootView instanceof ViewGroup && point != null) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int count = viewGroup.getChildCount();
            PointF newPoint = new PointF();
            // Topmost children are drawn last, so they are checked first.
            for (int i = count; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isPointInChild(viewGroup, child, point.x, point.y, newPoint)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    point.offset(newPoint.x, newPoint.y);
                    boolean result = findScrollTargetDown(child, point);
                    point.offset(-newPoint.x, -newPoint.y);
                    return result;
                }
            }
            return true;
        } else {
            return true;
        }
    }
}
