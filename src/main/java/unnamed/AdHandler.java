package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * The loader pool a worker draws from and hands its loaded loaders to (AdLoaderPool's strategy, queue or source pool,
 * chosen by the worker's state; LoaderCache is one).
 */
public interface AdHandler {

    AdLoader createLoader(String key, String adId, int adType);

    Set<LoaderEntry> getLoaderSet(String key);

    void addLoader(String key, AdLoader loader);
}
