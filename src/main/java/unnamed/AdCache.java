/*
 * Keeps a key/value cache and loads ads again for one placement when the config allows it.
 * saveEntry writes to CacheStore, then checks the time stored by the last initCache run and calls
 * initCache again if ClockSource rejects it. loadAds checks the placement against the show-count
 * config. It then gathers matching loaders from four AdLoaderPool sources into one map keyed by
 * position id. Last, it starts a fresh AdSlotManager for each collected loader that no pool
 * already holds. The shared state is the stored timestamp and an atomic flag that stops two
 * collection passes from overlapping.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdCache
{
    public static final String logTag = CipherUtil.decrypt("");

    /**
     * Written only inside the task that initCache submits, and read by validateTimestamp on the
     * caller's thread; volatile makes that write visible across threads.
     */
    private static volatile long savedTimestamp = 0L;

    /**
     * Held true from a successful compareAndSet in loadAds until the pass ends; a second caller in
     * that window only logs and returns.
     */
    private static final AtomicBoolean loadingFlag = new AtomicBoolean();

    public static String pendingKey = "";
    public static String pendingValue = "";

    /**
     * The entry is stored first and the timestamp is checked afterwards, so a save can schedule a
     * new initCache run.
     */
    public static void saveEntry(String key, String value, String extra) {
        CacheStore.getInstance().save(key, value, extra);
        validateTimestamp();
    }

    public static boolean containsEntry(String key, String value) {
        return CacheStore.getInstance().contains(key, value);
    }

    /**
     * Runs in the background, so savedTimestamp stays old until the task runs. Saves made in that
     * gap may see the old value and schedule more runs.
     */
    public static void initCache()
    {
        Logger2.d(logTag, CipherUtil.decrypt(""));
        TaskExecutor.runAsync(() ->
        {
            savedTimestamp = ClockSource.now();
            logCacheSize();
            CacheStore.getInstance().flush();
        });
    }

    private static void logCacheSize()
    {
        int size = CacheStore.getInstance().size();
        Logger2.d(logTag, CipherUtil.decrypt("") + size + CipherUtil.decrypt(""));
    }

    /**
     * The newTime and checkFlag arguments are used only by the isPlacementEnabled gate; they play
     * no part in choosing loaders.
     */
    public static void loadAds(Context context, String placementKey, String adType, String sourceId, int newTime, boolean checkFlag)
    {
        // isPlacementEnabled rejects an empty placementKey, so the equals calls in collectLoaders
        // always have a non-null placement.
        if (!isPlacementEnabled(placementKey, newTime, checkFlag) || TextUtils.isEmpty(adType))
        {
            // The skip is logged only when the placement check failed; an empty adType returns
            // without logging.
            if (!TextUtils.isEmpty(adType))
            {
                Logger2.d(logTag, CipherUtil.decrypt("") + placementKey + CipherUtil.decrypt("") + newTime + CipherUtil.decrypt("") + CipherUtil.decrypt(checkFlag ? "" : "") + CipherUtil.decrypt(""));
            }
            return;
        }
        Logger2.d(logTag, CipherUtil.decrypt("") + sourceId + CipherUtil.decrypt("") + adType);
        // Only one collection pass may run at a time
        if (loadingFlag.compareAndSet(false, true))
        {
            // A new map is made for each pass, so loaders from one call never carry over into the
            // next.
            ArrayMap<String, AdLoader> requestCache = new ArrayMap<>();
            Logger2.d(logTag, CipherUtil.decrypt(""));
            // The sources are scanned in this order: strategy, loader manager, scheduler, default
            // queue. A later source overwrites an earlier one under the same key, so the default
            // queue's loader wins on a clash.
            collectLoaders(AdLoaderPool.getStrategy().getAllSets(), placementKey, adType, sourceId, requestCache, CipherUtil.decrypt(""));
            Logger2.d(logTag, CipherUtil.decrypt(""));
            collectLoaders(AdLoaderPool.getLoaderManager().getAllLoaders(), placementKey, adType, sourceId, requestCache, CipherUtil.decrypt(""));
            Logger2.d(logTag, CipherUtil.decrypt(""));
            collectLoaders(AdLoaderPool.getScheduler().getAllLoaders(), placementKey, adType, sourceId, requestCache, CipherUtil.decrypt(""));
            Logger2.d(logTag, CipherUtil.decrypt(""));
            collectLoaders(AdLoaderPool.getDefaultQueue().getAllLoaderSets(), placementKey, adType, sourceId, requestCache, CipherUtil.decrypt(""));
            // Dispatch runs inside the guarded section, so loaders are started before the flag is
            // released.
            dispatchLoaders(context, requestCache);
            loadingFlag.set(false);
            Logger2.d(logTag, CipherUtil.decrypt(""));
        }
        else
        {
            Logger2.d(logTag, CipherUtil.decrypt(""));
        }
    }

    /**
     * Rejects a loader whose slot manager is busy (waiting, pending, or with flag 256 set). It
     * also rejects one that any of the four pools already holds under the slot manager's own keys.
     * The checks return false at the first hit, and each rejection logs the position and source
     * ids.
     */
    private static boolean isLoaderUsable(AdLoader loader)
    {
        if (loader == null || loader.getSlotManager() == null)
        {
            return false;
        }
        AdSlotManager requester = loader.getSlotManager();
        if (requester.isWaiting())
        {
            Logger2.w(logTag, CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt(""));
            return false;
        }
        if (requester.isPendingRequest())
        {
            Logger2.w(logTag, CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt(""));
            return false;
        }
        if (requester.hasFlag256())
        {
            Logger2.w(logTag, CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt(""));
            return false;
        }
        if (AdLoaderPool.getStrategy().getLoader(requester.getEffectiveKey()) != null)
        {
            Logger2.w(logTag, CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt(""));
            return false;
        }
        // When the slot config enables caching, the loader-manager lookup is skipped, so a loader
        // that manager already holds does not block a restart.
        boolean hasCache = requester.getSlotConfig() != null && requester.getSlotConfig().isCacheEnabled();
        if (!hasCache && AdLoaderPool.getLoaderManager().newLoader(requester.getCachedKey(), true) != null)
        {
            Logger2.w(logTag, CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt(""));
            return false;
        }
        if (AdLoaderPool.getScheduler().getLoader(requester.getStatusText(), requester.getAdPosition(), requester.getCachedKey(), true) != null)
        {
            Logger2.w(logTag, CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt(""));
            return false;
        }
        if (AdLoaderPool.getDefaultQueue().peekLoader(requester.getStateString()) != null)
        {
            Logger2.w(logTag, CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt(""));
            return false;
        }
        return true;
    }

    /**
     * Iterates the whole map and checks each loader on its own, so one rejected loader does not
     * stop the others from starting.
     */
    private static void dispatchLoaders(Context context, ArrayMap<String, AdLoader> requestCache)
    {
        if (requestCache == null || requestCache.isEmpty())
        {
            return;
        }
        boolean flag = false;
        for (String key : requestCache.keySet())
        {
            AdLoader loader = requestCache.get(key);
            if (loader != null && isLoaderUsable(loader))
            {
                flag = true;
                startLoader(context, loader);
            }
        }
        // flag stays false both when every loader was rejected and when every map value was null.
        if (!flag)
        {
            Logger2.d(logTag, CipherUtil.decrypt(""));
        }
    }

    /**
     * A loader matches only if its loader key, source id and ad type all equal the arguments. Null
     * groups, entries and loaders are skipped, and a null or empty collection only logs a warning.
     */
    private static void collectLoaders(Collection<? extends SortedSet<LoaderEntry>> loaderGroups, String placementKey, String adType, String sourceId, ArrayMap<String, AdLoader> result, String logLabel)
    {
        if (loaderGroups == null || loaderGroups.isEmpty())
        {
            Logger2.w(logTag, CipherUtil.decrypt("") + logLabel + CipherUtil.decrypt(""));
            return;
        }
        boolean found = false;
        for (SortedSet<LoaderEntry> group : loaderGroups)
        {
            if (group == null)
            {
                continue;
            }
            for (LoaderEntry entry : group)
            {
                if (entry == null)
                {
                    continue;
                }
                AdLoader loader = entry.loader;
                if (loader == null)
                {
                    continue;
                }
                String loaderSourceId = loader.getSourceId();
                // The ad type is compared as text, so an adType argument of "2" matches a loader
                // whose getAdType() returns 2.
                String loaderAdType = String.valueOf(loader.getPositionInfo().getAdType());
                if (placementKey.equals(loader.getLoaderKey()) && sourceId.equals(loaderSourceId) && adType.equals(loaderAdType))
                {
                    String key;
                    // The virtual position id takes priority when non-empty; otherwise the plain
                    // position id becomes the map key.
                    if (TextUtils.isEmpty(loader.getVAdPosId()))
                    {
                        key = loader.getPositionId();
                    }
                    else
                    {
                        key = loader.getVAdPosId();
                    }
                    Logger2.i(logTag, CipherUtil.decrypt("") + logLabel + CipherUtil.decrypt("") + key + CipherUtil.decrypt("") + loader.getSourceId() + CipherUtil.decrypt("") + loaderAdType);
                    // Every matched loader is marked and given flag 8 here, even if a later source
                    // overwrites it in the map or isLoaderUsable rejects it later.
                    loader.markUsed();
                    loader.setFlag(8);
                    result.put(key, loader);
                    found = true;
                }
            }
        }
        if (!found)
        {
            Logger2.d(logTag, CipherUtil.decrypt("") + logLabel + CipherUtil.decrypt("") + adType + CipherUtil.decrypt(""));
        }
    }

    /**
     * Only the loader's position id is carried over; the new AdSlotManager gets a null third
     * argument and a new AdEventAdapter, not the collected loader's own slot manager.
     */
    private static void startLoader(Context context, AdLoader loader)
    {
        if (context == null || loader == null)
        {
            return;
        }
        Logger2.w(logTag, CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt(""));
        AdInfo3 placementKey = new AdInfo3(loader.getPositionId());
        AdSlotManager slotManager = new AdSlotManager(context, placementKey, null);
        slotManager.loadAd(new AdEventAdapter());
    }

    /**
     * Returns false when the config is missing, when no item has this key, or when no such item
     * lists newTime. Otherwise checkFlag decides whether the item's enabled value counts.
     */
    public static boolean isPlacementEnabled(String placementKey, int newTime, boolean checkFlag)
    {
        if (TextUtils.isEmpty(placementKey) || newTime <= 0)
        {
            return false;
        }
        AdConfig3 slotTime = AdConfigCache.loadShowCountConfig();
        if (slotTime == null)
        {
            return false;
        }
        List<AdConfig3.ConfigItem> refreshLevel = null;

        AdConfig3 showCountConfig = slotTime;
        if (showCountConfig != null)
        {
            refreshLevel = showCountConfig.configItems;
        }
        if (refreshLevel != null && refreshLevel.size() > 0)
        {
            for (AdConfig3.ConfigItem item : refreshLevel)
            {
                if (placementKey.equals(item.key))
                {
                    List<Integer> intervalList = item.values;
                    // For key "splash" with values [1,3,5] and enabled false, newTime 3 gives true
                    // when checkFlag is false and false when it is true. newTime 4 skips this
                    // item, and the loop goes on to later items with the same key.
                    if (intervalList != null && intervalList.contains(newTime))
                    {
                        if (!checkFlag)
                        {
                            return true;
                        }
                        return item.enabled;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Passes the stored time and the current time to ClockSource.isValid; a false result logs and
     * starts a new asynchronous initCache.
     */
    private static void validateTimestamp()
    {
        if (!ClockSource.isValid(savedTimestamp, ClockSource.now()))
        {
            Logger2.d(logTag, CipherUtil.decrypt(""));
            initCache();
        }
    }
}
