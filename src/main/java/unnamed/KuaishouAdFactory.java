/*
 * Creates a Kuaishou loader for a position based on the ad kind that AdSourceTypeMapping resolves
 * from the service and position config: splash, interstitial, reward video, full-screen video or
 * feed.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Makes the Kuaishou network's loaders (KuaishouSourceInitializer registers it): one per kind of ad its position config names. */
public class KuaishouAdFactory implements AdLoaderFactory {

    @Override
    public AdLoader createLoader(Context context, AdService request, PositionConfigBean.PositionConfigItem item,
                                 AdListener listener, AdCallback3 callback, String key) {
        switch (AdSourceTypeMapping.resolveSourceType(request, item)) {
            case SPLASH:
                return new KsSplashAdWrapper(context, request, item, listener, callback, key);
            case INTERACTION:
                return new KsInterstitialAdLoader(context, request, item, listener, callback, key);
            case REWARD_VIDEO:
                return new RewardVideoAdImpl(context, request, item, listener, callback, key);
            case FULL_VIDEO:
                return new FullScreenVideoAdLoader(context, request, item, listener, callback, key);
            case FEED:
                return new KsFeedAdLoader(context, request, item, listener, callback, key);
            // Any other resolved kind is logged with the position's ad type, or -1 when the item
            // is null. No loader is made, so the caller gets null.
            default:
                Logger2.warn(key, CipherUtil.decrypt("") + (item != null ? item.getAdType() : -1));
                return null;
        }
    }
}
