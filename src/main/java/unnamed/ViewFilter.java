/*
 * Lets a caller decide, for each view, whether it may be shown and whether it may be clicked.
 */
package unnamed;

import android.view.View;

/**
 * 广告视图过滤接口
 *
 */
public interface ViewFilter {

    boolean canShowView(View view);

    boolean canClickView(View view);
}
