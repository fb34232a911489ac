/*
 * Contract for driving ads: initialise with a Context, load and show by ad unit id, report revenue
 * and cost, pause, destroy, and build a banner for an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

public interface AdController {
    void show(String adUnitId);
    void setListener(AdEventListener2 listener);
    void init(Context context);
    void destroy();
    void reportRevenue(@Nullable String adUnitId, double revenue);
    void reportCost(@Nullable String adUnitId, double cost);
    void pause();
    void loadAd(String adUnitId);
    BaseAdView<?> createBanner(Activity activity);
}
