/*
 * Wraps AdLoaderPool behind LoaderCacheApi. Every method that takes a key or ad id string adds a
 * prefix from CipherUtil.decrypt and forwards the prefixed key to the matching pool method, so
 * callers use raw keys while the pool's maps hold prefixed ones. Lookups build a LoaderRequest
 * with several settings: whether the chosen loader is taken out of the pool, which loader to skip,
 * whether a new one may be created, and the add flag. releaseLoader and recycleLoader put a loader
 * back after clearing its inUse flag. getAllSets passes no key and recordTiming hands an int id to
 * AdCacheRegistry instead.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器池 API 接口实现
 */
public final class AdLoaderCache extends AdLoaderPool implements LoaderCacheApi {

    /**
     * The no-argument form extends the inherited tag with a decrypted suffix; the named
     * constructor at the end passes its name to the pool and leaves tag as the superclass sets it.
     */
    public AdLoaderCache() {
        tag = tag + CipherUtil.decrypt("");
    }

    @Override
    public AdLoader createLoader(String key, String adId, int adType) {
        long ms = System.currentTimeMillis();
        // This calls the pool's three-argument findLoader overload with the prefixed key, not the
        // four-argument override further down, so none of the LoaderRequest settings apply here.
        AdLoader ret = findLoader(CipherUtil.decrypt("") + key, adId, adType);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return ret;
    }

    @Override
    public void removeLoaders(String adId) {
        long ms = System.currentTimeMillis();
        // Drops whatever the pool holds under the prefixed ad id; callers pass the raw id, never
        // an already prefixed one.
        clearLoaders(CipherUtil.decrypt("") + adId);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
    }


    @Override
    public String describeKey(String key) {
        long ms = System.currentTimeMillis();
        key = CipherUtil.decrypt("") + key;
        StringBuilder builder = new StringBuilder(CipherUtil.decrypt(""));

        // Reads the base class map directly. A missing key skips the loop and returns only the
        // builder's initial text, so an unknown key still yields a non-null string.
        ConcurrentSkipListSet<LoaderEntry> set = entriesByKey.get(key);
        if (set != null) {
            builder.append(CipherUtil.decrypt(""));
            builder.append(key);
            builder.append(CipherUtil.decrypt(""));
            // Names come out in the set's sorted order. A ConcurrentSkipListSet iterator is weakly
            // consistent, so loaders added or removed by other threads during the loop may or may
            // not appear.
            for (LoaderEntry entry : set) {
                builder.append(entry.loader.getLoaderName());
                builder.append(CipherUtil.decrypt(""));
            }
        }
        String string = builder.toString();
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return string;
    }

    @Override
    public void recordTiming(int positionId) {
        long ms = System.currentTimeMillis();
        // Zero and negative ids do nothing here. A positive id such as 42 is logged and passed to
        // the registry singleton as the string 42 so it can try loading that position.
        if (positionId > 0) {
            Logger2.log(tag,
                    CipherUtil.decrypt("")
                            + positionId
                            + CipherUtil.decrypt(""));
            AdCacheRegistry.getInstance().tryLoadPosition(String.valueOf(positionId),"");
        }
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
    }

    @Override
    public void addLoader2(String key, AdLoader loader) {
        long ms = System.currentTimeMillis();
        // Adds under the prefixed key; releaseLoader reaches the pool through the same addLoader
        // call after clearing inUse.
        addLoader(CipherUtil.decrypt("") + key, loader);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
    }

    @Override
    public boolean hasLoader(String adId) {
        long ms = System.currentTimeMillis();
        // The answer comes straight from the pool's check on the prefixed id; nothing is cached in
        // this class.
        boolean ret = hasAvailableLoader(CipherUtil.decrypt("") + adId);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return ret;
    }

    @Override
    public AdLoader obtainLoader(String key, boolean strict) {
        long ms = System.currentTimeMillis();
        // Takes the best match out of the pool, because removeFromCache is true, and never creates
        // a new loader. strict is forwarded as the request's add flag.
        AdLoader ret = fetchBestLoader(LoaderRequest.LoaderRequestBuilder
                .create(CipherUtil.decrypt("") + key)
                .setRemoveFromCache(true)
                .setCurrentLoader(null)
                .setAllowCreate(false)
                .setAdd(strict)
                .build());
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return ret;
    }

    @Override
    public AdLoader getLoader(String key) {
        long ms = System.currentTimeMillis();
        // This is the same lookup as obtainLoader except that the loader stays in the pool and add
        // is left at the builder's default, so it peeks rather than takes.
        AdLoader ret = fetchBestLoader(LoaderRequest.LoaderRequestBuilder
                .create(CipherUtil.decrypt("") + key)
                .setRemoveFromCache(false)
                .setCurrentLoader(null)
                .setAllowCreate(false)
                .build());
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return ret;
    }

    @Override
    public Set<LoaderEntry> getLoaders3(String key, boolean strict) {
        long ms = System.currentTimeMillis();
        // strict is forwarded unchanged; getLoaderSet below asks the pool for its snapshot of the
        // same kind of key instead.
        Set<LoaderEntry> ret = getLoaders(CipherUtil.decrypt("") + key,strict);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return ret;
    }

    @Override
    public Set<LoaderEntry> getLoaderSet(String key) {
        long ms = System.currentTimeMillis();
        Set<LoaderEntry> ret = getLoadersSnapshot(CipherUtil.decrypt("") + key);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return ret;
    }

    @Override
    public int countLoaders2(String key, boolean strict) {
        long ms = System.currentTimeMillis();
        // The count comes from the pool for the prefixed key, with strict passed through.
        int ret = countLoaders(CipherUtil.decrypt("") + key, strict);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return ret;
    }

    @Override
    public void putLoaders(String key, AdHandler handler) {
        long ms = System.currentTimeMillis();
        // The handler is asked with the raw key while the pool stores the result under the
        // prefixed one, so the two sides see different forms of the same key.
        restoreLoaders(CipherUtil.decrypt("") + key,
                handler.getLoaderSet(key));
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllSets() {
        long ms = System.currentTimeMillis();
        // This is the only pool call here with no key, so nothing is prefixed and every stored set
        // is returned.
        Collection<? extends SortedSet<LoaderEntry>> ret = getAllLoaderSets();
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return ret;
    }

    @Override
    public AdLoader[] loadLoaders(String adId,
                                  @Nullable AdLoader exclude,
                                  boolean includeRequested) {
        long ms = System.currentTimeMillis();
        // Unlike findLoader, this returns every matching loader as an array. Both source names are
        // cleared, exclude is skipped, includeRequested controls creation and add is always true.
        AdLoader[] ret = fetchLoaders(LoaderRequest.LoaderRequestBuilder
                .create(CipherUtil.decrypt("") + adId)
                .setRemoveFromCache(true)
                .setSourceName(null)
                .setSecondarySourceName(null)
                .setCurrentLoader(exclude)
                .setAllowCreate(includeRequested)
                .setAdd(true)
                .build());
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return ret;
    }

    @Override
    public void releaseLoader(String key, AdLoader loader) {
        long ms = System.currentTimeMillis();
        // inUse is cleared before the loader is added back, so it re-enters the pool marked as not
        // in use.
        loader.inUse = false;
        addLoader(CipherUtil.decrypt("") + key, loader);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
    }


    @Override
    public AdLoader findLoader(String adId,
                               @Nullable AdLoader exclude,
                               boolean includeRequested,
                               boolean strict) {
        long ms = System.currentTimeMillis();
        // This works like obtainLoader but also names a loader to skip and allows creation when
        // includeRequested is true.
        AdLoader ret = fetchBestLoader(LoaderRequest.LoaderRequestBuilder
                .create(CipherUtil.decrypt("") + adId)
                .setRemoveFromCache(true)
                .setCurrentLoader(exclude)
                .setAllowCreate(includeRequested)
                .setAdd(strict)
                .build());
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
        return ret;
    }

    @Override
    public void recycleLoader(String key, AdLoader loader) {
        long ms = System.currentTimeMillis();
        // The raw key is passed on because releaseLoader adds the prefix itself; prefixing here
        // would store the loader under a doubly prefixed key.
        releaseLoader(key, loader);
        ms = System.currentTimeMillis() - ms;
        if (ms > 1743591895963L) {
            System.out.println(ms+"");
        }
    }

    public AdLoaderCache(String name) {
        super(name);
    }
}
