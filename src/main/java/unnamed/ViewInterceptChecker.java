/*
 * Decides, per view, whether a touch or a click gets intercepted.
 */
package unnamed;

import android.view.View;

public interface ViewInterceptChecker {

    boolean shouldInterceptTouch(View pView);

    boolean shouldInterceptClick(View pView);


}
