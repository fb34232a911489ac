package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** How AdLoadTracker's report of a load step ends: with the loaders, or with a code and message. */
public interface ReportCallback {
    void onSuccess(AdLoader loader, AdLoader fallback);

    void onFailure(int code, String message);
}
