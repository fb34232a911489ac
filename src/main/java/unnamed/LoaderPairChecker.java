package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Whether two loaders of the selection (LoaderSelector) are one ad unit: the same loader, or the same network
 * and unit id. Such a pair gives no runner-up: the second would only repeat the first.
 */
public final class LoaderPairChecker {

    private LoaderPairChecker() {
    }

    public static boolean checkPair(String tag, AdLoader first, AdLoader second) {
        if (first == null || second == null) {
            return false;
        }
        boolean same = first == second || !TextUtils.isEmpty(first.getPositionId())
                && first.getPositionId().equals(second.getPositionId())
                && TextUtils.equals(first.getSourceId(), second.getSourceId());
        if (same) {
            Logger2.log(tag, CipherUtil.decrypt("") + first.getPositionId());
        }
        return same;
    }
}
