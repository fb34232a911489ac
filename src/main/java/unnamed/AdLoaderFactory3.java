/*
 * Returns an ad loader only when the request's type matches one expected value, and hands the
 * actual construction to AdLoaderFactory2.createLoader. Each outcome is logged under a tag built
 * around the cache key. A null request leaves the type empty, and a null item leaves the ad type
 * at -1, which appears only in log text.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory3 implements AdLoaderFactory {

    private static final String LOG_TAG = CipherUtil.decrypt("");

    @Override
    public AdLoader createLoader(Context context, AdService request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdCallback3 callback, String cacheKey) {
        String positionType = "";
        if (request != null) {
            positionType = request.getRequestType();
        }
        int adType = -1;
        if (item != null) {
            adType = item.getAdType();
        }
        String tag = CipherUtil.decrypt("") + cacheKey + CipherUtil.decrypt("");
        Logger2.debug(tag, CipherUtil.decrypt("") + positionType + CipherUtil.decrypt("") + adType);
        // The comparison ignores case, and any mismatch returns null without calling the delegate.
        if (!positionType.equalsIgnoreCase(CipherUtil.decrypt(""))) {
            Logger2.error(tag, CipherUtil.decrypt("") + positionType + CipherUtil.decrypt(""));
            return null;
        }
        AdLoader loader = AdLoaderFactory2.createLoader(context, request, item, listener, callback, cacheKey);
        // A null loader from the delegate is still returned as is, after a warning that names the
        // ad type.
        if (loader != null) {
            Logger2.debug(tag, CipherUtil.decrypt("") + loader.getClass().getSimpleName());
        } else {
            Logger2.warn(tag, CipherUtil.decrypt("") + adType + CipherUtil.decrypt(""));
        }
        return loader;
    }
}
