/*
 * Implements TaskStoreC by turning each call into a LoaderRequest on the inherited AdLoaderPool.
 * The pick and poll methods ask for the chosen loader to be taken from the cache, peekLoader does
 * not, and request refills a key from another handler's loader set.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Set;

/** The default queue (TaskStoreC): loaded loaders kept per key, drawn on as the sibling pools are. */
public final class DefaultQueue extends AdLoaderPool implements TaskStoreC {

    public DefaultQueue() {
    }

    public DefaultQueue(String id) {
        super(id);
    }

    @Override
    public AdLoader createLoader(String key, String adId, int adType) {
        return findLoader(key, adId, adType);
    }

    @Override
    public Set<LoaderEntry> getLoaderSet(String key) {
        return getLoadersSnapshot(key);
    }

    @Override
    public AdLoader[] pickDefaultLoaders(String key, @Nullable AdLoader current, boolean checkCurrent) {
        // Builds the same request as pickDefaultLoader but returns all matches as an array.
        // checkCurrent is passed as the allow-create flag.
        return fetchLoaders(LoaderRequest.LoaderRequestBuilder.create(key).setRemoveFromCache(true)
                .setCurrentLoader(current).setAllowCreate(checkCurrent).setAdd(true).build());
    }

    @Override
    public AdLoader pickDefaultLoader(String key, @Nullable AdLoader current, boolean checkCurrent) {
        return fetchBestLoader(LoaderRequest.LoaderRequestBuilder.create(key).setRemoveFromCache(true)
                .setCurrentLoader(current).setAllowCreate(checkCurrent).setAdd(true).build());
    }

    @Override
    public AdLoader peekLoader(String key) {
        // Passes setRemoveFromCache(false) and no current loader, while pollQueue passes true for
        // the same key.
        return fetchBestLoader(LoaderRequest.LoaderRequestBuilder.create(key).setRemoveFromCache(false).build());
    }

    @Override
    public AdLoader pollQueue(String key) {
        return fetchBestLoader(LoaderRequest.LoaderRequestBuilder.create(key).setRemoveFromCache(true).build());
    }

    @Override
    public void request(String key, AdHandler handler) {
        // Reads the handler's loader set for this key once, at call time, and restores it into
        // this pool.
        restoreLoaders(key, handler.getLoaderSet(key));
    }
}
