/*
 * Declares the pool of loaded loaders kept per key. It covers adding, fetching, counting,
 * releasing, recycling and removing loaders, and listing a key's entries or all sets. Lookups by
 * ad id can exclude one loader and can include requested ones, and several lookups take a strict
 * flag.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The strategy pool of loaded loaders (AdLoaderPool.getStrategy; AdLoaderCache is it): loaders kept per key. */
public interface LoaderCacheApi extends AdHandler {

    void removeLoaders(String adId);

    void addLoader2(String key, AdLoader loader);

    boolean hasLoader(String adId);

    AdLoader obtainLoader(String key, boolean strict);

    AdLoader getLoader(String key);

    Set<LoaderEntry> getLoaders3(String key, boolean strict);

    int countLoaders2(String key, boolean strict);

    void putLoaders(String key, AdHandler handler);

    Collection<? extends SortedSet<LoaderEntry>> getAllSets();

    AdLoader[] loadLoaders(String adId, @Nullable AdLoader exclude, boolean includeRequested);

    void releaseLoader(String key, AdLoader loader);

    AdLoader findLoader(String adId, @Nullable AdLoader exclude, boolean includeRequested, boolean strict);

    void recycleLoader(String key, AdLoader loader);
}
