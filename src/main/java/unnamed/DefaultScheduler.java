/*
 * Wraps the inherited loader pool in the cache interface. Key-taking methods put a prefix from
 * StringDecoder in front of the lookup key and then call a pool method. Stores go to addLoader
 * after the loader is prepared. Takes and peeks go through fetchBestLoader or fetchLoaders, using
 * a LoaderRequest whose flags decide whether the entry is removed and whether a new loader may be
 * made. describeKey and isLoaderReady read entriesByKey directly, so they must use the same prefix
 * as the pool methods or they will look at different entries.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Callers pass keys without the prefix. If a caller added it too, the prefix would be applied
 * twice and the lookup would miss the stored entries.
 */
public final class DefaultScheduler extends AdLoaderPool implements LoaderCache {

    public DefaultScheduler() {
        // Appends a decoded suffix to the inherited tag, which the log call in isLoaderReady uses.
        this.tag = tag + StringDecoder.decrypt("");
    }

    @Override
    public AdLoader createLoader(final String key, final String sourceName, final int adSize) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader findLoader = findLoader(StringDecoder.decrypt("") + key, sourceName, adSize);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return findLoader;
    }

    @Override
    public void putLoader(String key, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        removeLoader(StringDecoder.decrypt("") + key, loader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public String describeKey(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecoder.decrypt(""));
        String prefixedKey = StringDecoder.decrypt("") + key;
        // Reads the map directly rather than through a pool method, so this key must carry the
        // same prefix that the pool methods add.
        ConcurrentSkipListSet<LoaderEntry> entries = entriesByKey.get(prefixedKey);
        if (entries != null) {
            sb.append(StringDecoder.decrypt(""));
            sb.append(prefixedKey);
            sb.append(StringDecoder.decrypt(""));
            for (LoaderEntry loaderEntry : entries) {
                sb.append(loaderEntry.loader.getPositionId());
                sb.append(StringDecoder.decrypt(""));
            }
        }
        String describeKey = sb.toString();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return describeKey;
    }

    @Override
    public void removeLoader(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        clearLoaders(StringDecoder.decrypt("") + key);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void replaceLoader(final String key, final AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        // prepareForCache runs before addLoader, so the loader is already prepared when it becomes
        // visible in the pool. storeLoader reaches the pool only through this method.
        loader.prepareForCache();
        addLoader(StringDecoder.decrypt("") + key, loader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public AdLoader getLoader(String key, @Nullable String sourceName, @Nullable String sourceName2, boolean add) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader findExistingLoaderOnly = fetchBestLoader(LoaderRequest.LoaderRequestBuilder.create(StringDecoder.decrypt("") + key).setRemoveFromCache(true).setSourceName(sourceName).setSecondarySourceName(sourceName2).setAdd(add).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return findExistingLoaderOnly;
    }

    @Override
    public boolean hasLoader(final String key, @Nullable String sourceName, @Nullable String sourceName2) {
        long currentTimeMillis = System.currentTimeMillis();
        // Calls hasLoader2 with the prefixed key and both optional source names.
        boolean containsLoader = hasLoader2(StringDecoder.decrypt("") + key, sourceName, sourceName2);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return containsLoader;
    }

    @Override
    public Set<LoaderEntry> getLoaderEntries(String str, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the pool's getLoaders result for the prefixed key, with the boolean passed
        // through unchanged.
        Set<LoaderEntry> loaders = getLoaders(StringDecoder.decrypt("") + str, z);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return loaders;
    }

    @Override
    public boolean isLoaderReady(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (str2 != null) {
            String decrypt = StringDecoder.decrypt("") + str2;
            if (entriesByKey.containsKey(decrypt)) {
                ConcurrentSkipListSet<LoaderEntry> concurrentSkipListSet = entriesByKey.get(decrypt);
                AbstractSet<LoaderEntry> candidates = concurrentSkipListSet;
                // An empty set skips filterValidLoaders. Otherwise both the local set and the
                // candidates are replaced by the filtered set, so the later steps see only valid
                // loaders.
                if (candidates != null && !concurrentSkipListSet.isEmpty()) {
                    concurrentSkipListSet = filterValidLoaders(concurrentSkipListSet);
                    candidates = concurrentSkipListSet;
                }
                if (AppCore.isLogEnabled()) {
                    Logger2.log(this.tag, StringDecoder.decrypt("") + decrypt + StringDecoder.decrypt("") + concurrentSkipListSet.toString());
                }
                // In local mode the candidates are narrowed to entries whose loader isIdle reports
                // false. The HashSet loses the skip list's order, but the loop below only looks
                // for any match.
                if (ConfigManager2.getInstance().shouldUseLocal()) {
                    HashSet<LoaderEntry> hashSet = new HashSet<>();
                    for (LoaderEntry loaderEntry : concurrentSkipListSet) {
                        if (!isIdle(loaderEntry.loader)) {
                            hashSet.add(loaderEntry);
                        }
                    }
                    candidates = hashSet;
                }
                for (LoaderEntry loaderEntry2 : candidates) {
                    AdSlotManager request = loaderEntry2.loader.getSlotManager();
                    // A loader with no slot manager never matches.
                    if (request != null && request.getEffectiveKey().equals(str)) {
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1743591895956L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                        return true;
                    }
                }
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1743591895956L) {
            System.out.println(currentTimeMillis3 + "");
        }
        return false;
    }

    @Override
    public Set<LoaderEntry> getLoaderSet(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns getLoadersSnapshot for the prefixed key.
        Set<LoaderEntry> loadersSnapshot = getLoadersSnapshot(StringDecoder.decrypt("") + str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return loadersSnapshot;
    }

    @Override
    public void addLoaderFrom(String str, AdHandler adHandler) {
        long currentTimeMillis = System.currentTimeMillis();
        // The other handler receives the key without the prefix, while restoreLoaders here gets
        // the prefixed key.
        restoreLoaders(StringDecoder.decrypt("") + str, adHandler.getLoaderSet(str));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllLoaders() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the pool's entry sets for all keys, as given by getAllLoaderSets. No prefix is
        // involved.
        Collection allLoaderSets = getAllLoaderSets();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return allLoaderSets;
    }

    @Override
    public AdLoader[] getLoaders(final String key, @Nullable String sourceName, @Nullable String sourceName2, @Nullable AdLoader loader, boolean add) {
        long currentTimeMillis = System.currentTimeMillis();
        // Here the add argument sets allowCreate, while setAdd is always true. Entries are removed
        // from the cache, the current loader is passed along, and the result may hold several
        // loaders rather than one.
        AdLoader[] fetchLoaders = fetchLoaders(LoaderRequest.LoaderRequestBuilder.create(StringDecoder.decrypt("") + key).setRemoveFromCache(true).setSourceName(sourceName).setSecondarySourceName(sourceName2).setCurrentLoader(loader).setAllowCreate(add).setAdd(true).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fetchLoaders;
    }

    @Override
    public AdLoader peekLoader(String str, @Nullable String str2, @Nullable String str3) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same request shape as getLoader, but removeFromCache is false and no add or create flag
        // is set, so the chosen loader stays in the pool.
        AdLoader peekLoader = fetchBestLoader(LoaderRequest.LoaderRequestBuilder.create(StringDecoder.decrypt("") + str).setRemoveFromCache(false).setSourceName(str2).setSecondarySourceName(str3).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return peekLoader;
    }

    @Override
    public AdLoader getOrCreateLoader(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader loader, boolean z, boolean z2) {
        long currentTimeMillis = System.currentTimeMillis();
        // The most general take: removal is on, z sets allowCreate and z2 sets add. getLoader is
        // this call with no current loader and allowCreate left at its default.
        AdLoader getOrCreateLoader = fetchBestLoader(LoaderRequest.LoaderRequestBuilder.create(StringDecoder.decrypt("") + str).setRemoveFromCache(true).setSourceName(str2).setSecondarySourceName(str3).setCurrentLoader(loader).setAllowCreate(z).setAdd(z2).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return getOrCreateLoader;
    }

    @Override
    public void storeLoader(String str, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Passes the key unprefixed, because replaceLoader adds the prefix itself and it must be
        // applied only once.
        replaceLoader(str, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895956L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
