package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Checks on a loaded ad that the per-position worker makes before it reuses one. */
public final class AdLoaderUtils {

    private AdLoaderUtils() {
    }

    /** Its ad can no longer be shown: expired. */
    public static boolean isUnusable(AdLoader loader) {
        return loader.isExpired();
    }
}
