/*
 * Chooses the GDT loader class from the source type AdSourceTypeMapping resolves for the service
 * and item, and passes every argument through unchanged.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;


/** Makes the GDT network's loaders (GdtSourceInitializer registers it): one per kind of ad its position config names. */
public class GdtAdFactory implements AdLoaderFactory {

    @Override
    public AdLoader createLoader(Context context, AdService request, PositionConfigBean.PositionConfigItem item,
                                 AdListener listener, AdCallback3 callback, String key) {
        // SPLASH, INTERACTION, REWARD_VIDEO, FULL_VIDEO, BANNER and FEED each map to one adapter
        // class; every other type goes to default.
        switch (AdSourceTypeMapping.resolveSourceType(request, item)) {
            case SPLASH:
                return new SplashAdController(context, request, item, listener, callback, key);
            case INTERACTION:
                return new GdtInterstitialAdapter(context, request, item, listener, callback, key);
            case REWARD_VIDEO:
                return new RewardVideoAdapter(context, request, item, listener, callback, key);
            case FULL_VIDEO:
                return new InterstitialVideoAd(context, request, item, listener, callback, key);
            case BANNER:
                return new GdtBannerAd(context, request, item, listener, callback, key);
            case FEED:
                return new NativeExpressAdLoader(context, request, item, listener, callback, key);
            default:
                // Logs a warning with the item's ad type, or -1 when the item is null, and returns
                // null, so callers must handle a missing loader.
                Logger2.warn(key, CipherUtil.decrypt("") + (item != null ? item.getAdType() : -1));
                return null;
        }
    }
}
