/*
 * Single-method factory contract that builds an AdLoader from a context, an AdService request, a
 * position config item, a listener, a callback and a string key.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderFactory {
    AdLoader createLoader(Context context, AdService request, PositionConfigBean.PositionConfigItem item, 
                         AdListener listener, AdCallback3 callback, String key);
}
