/*
 * Keeps a pool of ad loaders grouped by key, each key holding a concurrent sorted set of
 * LoaderEntry wrappers, and answers lookups from it. addLoader and putLoaders insert entries and
 * then call trimLoaders, which caps the set by ConfigManager2's retry count; removeLoader and
 * clearLoaders take entries out. fetchLoaders, fetchBestLoader, hasMatchingLoader and countLoaders
 * first pass the set through filterValidLoaders. That method drops ready, flagged or shown
 * loaders, reports each drop and asks AdLoadScheduler to load more. Among loaders with equal bid
 * price, pickBestEntry decides which one is handed out. The static getters return shared instances
 * held by the nested Factories class, while the create methods build a new instance per call.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public abstract class AdLoaderPool {
    /**
     * Prefix for every Logger2 call that passes this.tag. The id constructor appends a fixed
     * separator and the id, so pools built with different ids log under different tags.
     */
    public String tag = CipherUtil.decrypt("");
    /**
     * When true, trimLoaders returns at once and sets can grow past the retry count. Nothing in
     * this class sets it.
     */
    public boolean disabled = false;
    /**
     * Each key maps to a ConcurrentSkipListSet ordered by LoaderEntry's own comparison, and code
     * here treats first() as the preferred entry (findBestLoader and trimLoaders read it that
     * way). Most methods change a set in place, but removeEntry binds a new set object to the key,
     * so a set reference kept by a caller may stop being the one in the map. ConcurrentHashMap
     * holds no null values, so get after containsKey returns null only if the key was removed in
     * between.
     */
    public final Map<String, ConcurrentSkipListSet<LoaderEntry>> entriesByKey = new ConcurrentHashMap<>();

    public AdLoaderPool() {
    }

    /**
     * The tag becomes the default tag, then a fixed separator, then the id. For example, id
     * "banner" gives a tag ending in "banner".
     */
    public AdLoaderPool(String id) {
        this.tag = this.tag + CipherUtil.decrypt("") + id;
    }

    /**
     * Returns the LoaderCache held in Factories. That field is static final and built once when
     * Factories loads, so every call yields the same object.
     */
    public static LoaderCache getLoaderCache() {
        long startTime = System.currentTimeMillis();
        LoaderCache result = Factories.getScheduler();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Same pattern as getLoaderCache, for the shared LoaderCacheApi, which Factories builds as a
     * no-argument AdLoaderCache.
     */
    public static LoaderCacheApi getLoaderCacheApi() {
        long startTime = System.currentTimeMillis();
        LoaderCacheApi result = Factories.getStrategy();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Shared LoaderManager from Factories, built there with the no-argument AdLoaderPool2
     * constructor, unlike the instances from createLoaderManager.
     */
    public static LoaderManager getLoaderManager() {
        long startTime = System.currentTimeMillis();
        LoaderManager result = Factories.getSource();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Shared TaskStoreC from Factories, a DefaultQueue built without an id.
     */
    public static TaskStoreC getTaskStore() {
        long startTime = System.currentTimeMillis();
        TaskStoreC result = Factories.getQueue();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /** The four pools under the names most callers use. */
    public static LoaderCache getScheduler() {
        return getLoaderCache();
    }

    /**
     * Alias of getLoaderCacheApi, so it returns the same shared AdLoaderCache object.
     */
    public static LoaderCacheApi getStrategy() {
        return getLoaderCacheApi();
    }

    /**
     * Alias of getTaskStore, returning the shared DefaultQueue.
     */
    public static TaskStoreC getDefaultQueue() {
        return getTaskStore();
    }

    /**
     * Builds a new AdLoaderCache on every call, with the id placed behind a fixed prefix. Two
     * calls with the same id therefore give two separate caches, unlike the single one from
     * getStrategy.
     */
    public static LoaderCacheApi createLoaderCacheApi(String id) {
        long startTime = System.currentTimeMillis();
        AdLoaderCache result = new AdLoaderCache(CipherUtil.decrypt("") + id);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Builds a new AdLoaderPool2 on every call, passing the id unchanged together with true. The
     * shared instance in Factories uses the no-argument constructor instead.
     */
    public static LoaderManager createLoaderManager(String id) {
        long startTime = System.currentTimeMillis();
        AdLoaderPool2 result = new AdLoaderPool2(id, true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Builds a new DefaultQueue on every call, with the id behind a fixed prefix.
     */
    public static TaskStoreC createTaskStore(String id) {
        long startTime = System.currentTimeMillis();
        DefaultQueue result = new DefaultQueue(CipherUtil.decrypt("") + id);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Writes one debug line with the request key, ad id and unit id, then, in list order, each
     * entry's position id, loader key, SDK name, ecpm and creation time. pickBestEntry calls it
     * after sorting, so the line shows the final ranking. Every loader needs a non-null response,
     * because getResponse().getSdkName() is read for each.
     */
    private void logSortedEntries(List<LoaderEntry> entries, String loaderKey, String adId, String unitId) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(CipherUtil.decrypt(""));
        sb.append(loaderKey);
        sb.append(CipherUtil.decrypt(""));
        sb.append(CipherUtil.decrypt(""));
        sb.append(adId);
        sb.append(CipherUtil.decrypt(""));
        sb.append(unitId);
        sb.append(CipherUtil.decrypt(""));
        sb.append(CipherUtil.decrypt(""));
        new SimpleDateFormat(CipherUtil.decrypt(""), Locale.CHINA);
        for (LoaderEntry entry : entries) {
            sb.append(CipherUtil.decrypt(""));
            sb.append(CipherUtil.decrypt(""));
            sb.append(entry.loader.getPositionId());
            sb.append(CipherUtil.decrypt(""));
            sb.append(entry.loader.getLoaderKey());
            sb.append(CipherUtil.decrypt(""));
            sb.append(entry.loader.getPositionId());
            sb.append(CipherUtil.decrypt(""));
            sb.append(entry.loader.getResponse().getSdkName());
            sb.append(CipherUtil.decrypt(""));
            sb.append(entry.loader.getEcpm());
            sb.append(CipherUtil.decrypt(""));
            sb.append(entry.getCreateTime());
            sb.append(CipherUtil.decrypt(""));
            sb.append(CipherUtil.decrypt(""));
        }
        sb.append(CipherUtil.decrypt(""));
        Logger2.debug(this.tag, sb.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Removes every entry whose loader has the same loader key and the same position id as some
     * loader in toRemove. Matching is by value, not by object. filterValidLoaders uses it for
     * loaders that set.remove did not take out. The set is rebuilt in place with clear then
     * addAll, so the object in entriesByKey keeps its identity and is also the return value.
     * Example: entries A(key k1, pos p1) and B(k1, p2), with toRemove holding a loader (k1, p1),
     * leave only B.
     */
    private ConcurrentSkipListSet<LoaderEntry> removeMatchingLoaders(ConcurrentSkipListSet<LoaderEntry> entries, List<AdLoader> toRemove) {
        long startTime = System.currentTimeMillis();
        // A null or empty toRemove skips all work and returns entries unchanged, even when entries
        // is null.
        if (toRemove != null && toRemove.size() != 0) {
            if (entries == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591895959L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            // An empty set is returned as is, before any loop or rebuild.
            if (entries.size() == 0) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591895959L) {
                    System.out.println(elapsed + "");
                }
                return entries;
            }
            List<LoaderEntry> filteredList = new ArrayList<>();
            for (LoaderEntry entry : entries) {
                boolean needRemove = false;
                for (AdLoader removeLoader : toRemove) {
                    // equals is called on the entry loader's values, so each entry loader needs a
                    // non-null loader key and position id. break stops at the first match, so one
                    // removal log line is written per removed entry.
                    if (entry.loader.getLoaderKey().equals(removeLoader.getLoaderKey())
                            && entry.loader.getPositionId().equals(removeLoader.getPositionId())) {
                        needRemove = true;
                        Logger2.warn(this.tag, CipherUtil.decrypt("") + removeLoader.getPositionId());
                        break;
                    }
                }
                if (!needRemove) {
                    filteredList.add(entry);
                }
            }
            // clear then addAll keeps the set object that the map and callers already hold, rather
            // than swapping in a new one.
            entries.clear();
            entries.addAll(filteredList);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return entries;
    }

    /**
     * Looks for the strongest rival of excludeLoader among keys tied to its slot manager: the
     * slot's source name and ad position, each behind a fixed prefix, and the slot's effective
     * key. Only first() of each matching set is read, and the highest ecpm among those wins.
     * filterValidLoaders hands the result to handleLoaderReplacement as the loader that beat the
     * one being dropped.
     */
    private AdLoader findBestLoader(AdLoader excludeLoader) {
        long startTime = System.currentTimeMillis();
        AdSlotManager slotManager = excludeLoader.getSlotManager();
        String targetKey = "";
        String companyName = slotManager != null
                ? CipherUtil.decrypt("") + excludeLoader.getSlotManager().getSourceName() : "";
        String unitName = excludeLoader.getSlotManager() != null
                ? CipherUtil.decrypt("") + excludeLoader.getSlotManager().getAdPosition() : "";
        // Without a slot manager, all three candidate names stay empty strings, so the scan can
        // only match a key that is itself empty.
        if (excludeLoader.getSlotManager() != null) {
            targetKey = excludeLoader.getSlotManager().getEffectiveKey();
        }
        LoaderEntry bestEntry = null;
        // A NoSuchElementException from first() ends the whole scan, so keys not yet visited are
        // never examined.
        try {
            for (String id : this.entriesByKey.keySet()) {
                if (!id.equals(companyName) && !id.equals(unitName) && !id.equals(targetKey)) {
                    continue;
                }
                ConcurrentSkipListSet<LoaderEntry> loaders = this.entriesByKey.get(id);
                // The null check covers a key removed between keySet iteration and get. The size
                // check narrows, but does not close, the window before first().
                if (loaders != null && loaders.size() != 0) {
                    if (bestEntry == null) {
                        bestEntry = loaders.first();
                    } else if (bestEntry.loader.getEcpm() < loaders.first().loader.getEcpm()) {
                        bestEntry = loaders.first();
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // first() throws when a set is emptied concurrently; keep what was found so far
        }
        // There are three outcomes. No rival gives null, a rival with ecpm at least
        // excludeLoader's gives the rival, and a lower rival gives excludeLoader itself. With
        // excludeLoader at ecpm 5: a rival at 3 returns excludeLoader, and a rival at 5 or 7
        // returns the rival.
        AdLoader bestLoader = excludeLoader;
        if (bestEntry == null || !(bestEntry.loader.getEcpm() < excludeLoader.getEcpm())) {
            if (bestEntry != null) {
                bestLoader = bestEntry.loader;
            } else {
                bestLoader = null;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return bestLoader;
    }

    /**
     * Chooses among entries that share defaultEntry's bid price. It prefers one whose position id
     * equals the request's ad id, then one whose loader key equals its unit id, then the one
     * created first. The result may be any entry of allEntries, so fetchLoaders and
     * fetchBestLoader must use the returned entry rather than assume defaultEntry.
     */
    private LoaderEntry pickBestEntry(LoaderRequest request, LoaderEntry defaultEntry, ConcurrentSkipListSet<LoaderEntry> allEntries) {
        LoaderEntry result = defaultEntry;
        long startTime = System.currentTimeMillis();
        String key = request.getKey();
        String adId = request.getAdId();
        String unitId = request.getUnitId();
        boolean ignoreIdle = request.isIgnoreIdle();
        boolean checkCache = request.isCheckCache();
        // With both ad id and unit id empty there is nothing to match on, so defaultEntry comes
        // back untouched.
        if (!TextUtils.isEmpty(adId) || !TextUtils.isEmpty(unitId)) {
            List<LoaderEntry> sameLoadersList = new ArrayList<>();
            double bidPrice = defaultEntry.loader.getBidPrice();
            // The scan starts at the head of allEntries, not at defaultEntry. It skips null
            // loaders, entries for which LoaderEntry.isLoaderReady is true, shown loaders and
            // defaultEntry itself.
            Iterator<LoaderEntry> iterator = allEntries.iterator();
            while (iterator.hasNext()) {
                LoaderEntry entry = iterator.next();
                AdLoader currentLoader = entry.loader;
                if (currentLoader == null || LoaderEntry.isLoaderReady(entry.loader) || currentLoader.isShown() || entry == defaultEntry) {
                    continue;
                }
                // Idle loaders (status 0 and not loading) are passed over only when the request
                // does not ignore idleness and ConfigManager2's local setting is on. Each skip is
                // logged with the slot's effective key.
                if (!ignoreIdle && this.isConfigEnabled() && this.isIdle(currentLoader)) {
                    Logger2.debug(this.tag, new StringBuilder().append(CipherUtil.decrypt(""))
                            .append(key).append(CipherUtil.decrypt(""))
                            .append(currentLoader.getPositionId())
                            .append(CipherUtil.decrypt(""))
                            .append(currentLoader.getSlotManager() == null ? ""
                                    : currentLoader.getSlotManager().getEffectiveKey())
                            .append(CipherUtil.decrypt(""))
                            .toString());
                    continue;
                }
                // With checkCache set, loaders whose cache AdLoaderCache2.isCacheFresh reports as
                // fresh do not take part in the tie.
                if (checkCache && AdLoaderCache2.isCacheFresh(currentLoader)) {
                    continue;
                }
                // The set is ordered, so the run of equal bid prices ends at the first different one
                if (bidPrice != currentLoader.getBidPrice()) {
                    break;
                }
                // defaultEntry joins the list only when the first peer is found. An empty list
                // therefore means no tie, and the else branch keeps defaultEntry.
                if (sameLoadersList.size() == 0) {
                    sameLoadersList.add(defaultEntry);
                }
                sameLoadersList.add(entry);
            }
            if (sameLoadersList.size() > 0) {
                // Ranks a position-id match above a loader-key match above neither, with the
                // earlier creation time first within a rank. Example: D(other ids, created 200),
                // E(position id = ad id, created 300) and F(loader key = unit id, created 100)
                // sort to E, F, D, and E is returned.
                Collections.sort(sameLoadersList, (o1, o2) -> {
                    long sortStart = System.currentTimeMillis();
                    boolean adIdMatch1 = o1.loader.getPositionId().equals(adId);
                    boolean adIdMatch2 = o2.loader.getPositionId().equals(adId);
                    // Loader keys are null-checked here but position ids are not, so every loader
                    // in the list needs a non-null position id.
                    boolean unitIdMatch1 = o1.loader.getLoaderKey() != null && o1.loader.getLoaderKey().equals(unitId);
                    boolean unitIdMatch2 = o2.loader.getLoaderKey() != null && o2.loader.getLoaderKey().equals(unitId);
                    int order;
                    if (adIdMatch1 && adIdMatch2) {
                        order = o1.getCreateTime() < o2.getCreateTime() ? -1 : 1;
                    } else if (adIdMatch1) {
                        order = -1;
                    } else if (adIdMatch2) {
                        order = 1;
                    } else if (unitIdMatch1 && unitIdMatch2) {
                        order = o1.getCreateTime() < o2.getCreateTime() ? -1 : 1;
                    } else if (unitIdMatch1) {
                        order = -1;
                    } else if (unitIdMatch2) {
                        order = 1;
                    } else {
                        order = o1.getCreateTime() < o2.getCreateTime() ? -1 : 1;
                    }
                    long sortElapsed = System.currentTimeMillis() - sortStart;
                    if (sortElapsed > 1743591895960L) {
                        System.out.println(sortElapsed + "");
                    }
                    return order;
                });
                this.logSortedEntries(sameLoadersList, key, adId, unitId);
                // After sorting, the head of the list is the pick. It may be defaultEntry itself
                // when no peer ranks above it.
                result = sameLoadersList.get(0);
                Logger2.debug(this.tag, CipherUtil.decrypt("") + key + CipherUtil.decrypt("")
                        + result.loader.getPositionId() + CipherUtil.decrypt("") + result.loader.getPositionId());
            } else {
                Logger2.debug(this.tag, CipherUtil.decrypt("") + key + CipherUtil.decrypt("")
                        + defaultEntry.loader.getPositionId());
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Tells a dropped loader that it lost. When ConfigManager2's shouldUseLocal is false, it only
     * logs and returns, so onLose is never called. When true, a status-0 loader with a slot
     * manager gets onLose(higherPriorityLoader), one without gets a warning, and any other status
     * is only logged. filterValidLoaders and trimLoaders call it for the entries they drop.
     */
    private void handleLoaderReplacement(AdLoader currentLoader, AdLoader higherPriorityLoader) {
        long startTime = System.currentTimeMillis();
        if (!ConfigManager2.getInstance().shouldUseLocal()) {
            // currentLoader and its response are read here before any null check, so callers must
            // pass a non-null loader that has a response.
            Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("")
                    + currentLoader.getResponse().getSdkName() + CipherUtil.decrypt("")
                    + currentLoader.getPositionId() + " " + currentLoader.getPositionId() + " "
                    + currentLoader.getBidPrice() + CipherUtil.decrypt(""));
            Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + currentLoader.getPositionId() + " "
                    + currentLoader.getPositionId() + CipherUtil.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895960L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        // Only loaders still at status 0 are told they lost; loaders with any other status just
        // get the closing log line below.
        if (currentLoader != null && currentLoader.getStatus() == 0) {
            Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("")
                    + currentLoader.getResponse().getSdkName() + CipherUtil.decrypt("")
                    + currentLoader.getPositionId() + " " + currentLoader.getPositionId() + " "
                    + currentLoader.getBidPrice() + CipherUtil.decrypt(""));
            if (currentLoader.getSlotManager() != null) {
                currentLoader.onLose(higherPriorityLoader);
            } else {
                Logger2.warn(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            }
            Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("")
                    + currentLoader.getResponse().getSdkName() + CipherUtil.decrypt("")
                    + currentLoader.getPositionId() + " " + currentLoader.getPositionId() + " "
                    + currentLoader.getBidPrice() + CipherUtil.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895960L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("")
                + currentLoader.getResponse().getSdkName() + CipherUtil.decrypt("")
                + currentLoader.getPositionId() + " " + currentLoader.getPositionId() + " "
                + currentLoader.getBidPrice() + CipherUtil.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895960L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * State 1 selects loaders in client or server bidding, and every other value selects loaders
     * in neither. For example, a server-bidding loader matches state 1 but not state 0 or 2.
     */
    private boolean matchesState(AdLoader loader, int state) {
        long startTime = System.currentTimeMillis();
        boolean result;
        if (state == 1) {
            result = loader.isBidding() || loader.isServerBidding();
        } else {
            result = !loader.isBidding() && !loader.isServerBidding();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Fallback for removeLoader when set.remove finds no entry that compares equal. It searches a
     * copy of the set for the entry holding the very same loader object, drops the first one
     * found, and binds a new ConcurrentSkipListSet built from the copy to loaderKey. The passed-in
     * set is left unchanged, and the key is rebound even when nothing matched.
     */
    private void removeEntry(String loaderKey, ConcurrentSkipListSet<LoaderEntry> loaders, LoaderEntry removeEntry) {
        long startTime = System.currentTimeMillis();
        if (removeEntry == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895959L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Logger2.warn(this.tag, CipherUtil.decrypt("") + removeEntry.loader.getPositionId());
        List<LoaderEntry> loadersList = new ArrayList<>(loaders);
        LoaderEntry oldEntry = null;
        for (LoaderEntry loaderEntry : loadersList) {
            // Identity (==) is used so that two different loaders with equal ids or equal ordering
            // are never confused.
            if (loaderEntry.loader == removeEntry.loader) {
                oldEntry = loaderEntry;
                break;
            }
        }
        if (oldEntry != null) {
            loadersList.remove(oldEntry);
        }
        this.entriesByKey.put(loaderKey, new ConcurrentSkipListSet<>(loadersList));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the loader with the higher ecpm and tolerates null. One null gives the other loader,
     * two nulls give null, and a tie goes to first, e.g. 2.0 against 2.0 returns first.
     */
    private AdLoader pickHigherPriority(AdLoader first, AdLoader second) {
        long startTime = System.currentTimeMillis();
        AdLoader result;
        if (first == null) {
            result = second;
        } else if (second == null) {
            result = first;
        } else {
            result = first.getEcpm() >= second.getEcpm() ? first : second;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895960L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * True when some loader left after filterValidLoaders has status above 0. Because filtering
     * runs first, this check can remove entries, send reports and start loads.
     */
    private boolean hasReadyLoader(String loaderKey) {
        long startTime = System.currentTimeMillis();
        if (loaderKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895959L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        boolean result = false;
        if (this.entriesByKey.containsKey(loaderKey)) {
            ConcurrentSkipListSet<LoaderEntry> loaders = this.entriesByKey.get(loaderKey);
            if (loaders != null && !loaders.isEmpty()) {
                loaders = this.filterValidLoaders(loaders);
            }
            List<LoaderEntry> readyEntries = new ArrayList<>();
            if (loaders != null) {
                for (LoaderEntry entry : loaders) {
                    AdLoader loader = entry.loader;
                    if (loader != null && loader.getStatus() > 0) {
                        readyEntries.add(entry);
                    }
                }
            }
            result = !readyEntries.isEmpty();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Caps a set once it holds more entries than ConfigManager2's retry count. In-use entries are
     * kept, entries for which LoaderEntry.isLoaderReady is true are dropped at once, idle unshown
     * entries compete for maxCount places by ecpm, and all others are kept. The cap applies only
     * to the competing group, so the set may end larger than maxCount.
     */
    private void trimLoaders(ConcurrentSkipListSet<LoaderEntry> loaderSet, AdLoader currentLoader) {
        long startTime = System.currentTimeMillis();
        if (this.disabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895960L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (loaderSet != null && loaderSet.size() >= 1) {
            AdLoader higherPriorityLoader;
            // The newly added loader, or else the set's first loader. It is used only to ask
            // whether its slot manager still holds a loader that would be dropped.
            if (currentLoader == null) {
                higherPriorityLoader = loaderSet.first().loader;
            } else {
                higherPriorityLoader = currentLoader;
            }
            int maxCount = ConfigManager2.getInstance().getRetryTimes();
            // At or below maxCount nothing changes; maxCount 3 with 3 entries leaves the set
            // untouched.
            if (loaderSet.size() > maxCount) {
                ConcurrentSkipListSet<LoaderEntry> newSet = new ConcurrentSkipListSet<>();
                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + maxCount
                        + CipherUtil.decrypt("") + loaderSet.size());
                // firstEntry is captured before any removal, so every dropped loader is reported
                // as losing to the same loader.
                LoaderEntry firstEntry = loaderSet.first();
                List<LoaderEntry> unreadyEntries = new ArrayList<>();
                // Removing from loaderSet inside this loop does not throw, because
                // ConcurrentSkipListSet's iterator is weakly consistent. Removed entries are never
                // copied into newSet.
                for (LoaderEntry entry : loaderSet) {
                    AdLoader loader = entry.loader;
                    if (loader.inUse) {
                        newSet.add(entry);
                        continue;
                    }
                    if (LoaderEntry.isLoaderReady(entry.loader)) {
                        boolean removed = loaderSet.remove(entry);
                        Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("")
                                + loader.getPositionId() + CipherUtil.decrypt("")
                                + loader.getPositionId() + CipherUtil.decrypt("")
                                + loader.getBidPrice() + CipherUtil.decrypt("")
                                + removed + CipherUtil.decrypt("") + Integer.toHexString(entry.hashCode()));
                        this.handleLoaderReplacement(loader, firstEntry.loader);
                    } else if (loader.getStatus() == 0 && !loader.isShown()) {
                        unreadyEntries.add(entry);
                    } else {
                        newSet.add(entry);
                    }
                }
                // Orders by higher ecpm first and, on equal ecpm, by later creation time first.
                // Example: (ecpm 4, t 10), (4, t 20), (6, t 5) sorts to (6, t 5), (4, t 20), (4, t
                // 10).
                Collections.sort(unreadyEntries, (o1, o2) -> {
                    long sortStart = System.currentTimeMillis();
                    double ecpm1 = o1.loader.getEcpm();
                    double ecpm2 = o2.loader.getEcpm();
                    int order;
                    if (ecpm1 > ecpm2) {
                        order = -1;
                    } else if (o1.loader.getEcpm() < o2.loader.getEcpm()) {
                        order = 1;
                    } else {
                        order = o1.getCreateTime() <= o2.getCreateTime() ? 1 : -1;
                    }
                    long sortElapsed = System.currentTimeMillis() - sortStart;
                    if (sortElapsed > 1743591895960L) {
                        System.out.println(sortElapsed + "");
                    }
                    return order;
                });
                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + unreadyEntries.size());
                // Example: maxCount 2 and five entries, one in use and four idle with ecpm 9, 7, 5
                // and 3. The 9 and 7 are kept, and the 5 and 3 are removed unless a slot manager
                // still holds them, so newSet ends with three entries.
                if (unreadyEntries.size() > maxCount) {
                    int index = 0;
                    for (LoaderEntry unreadyEntry : unreadyEntries) {
                        if (++index <= maxCount) {
                            newSet.add(unreadyEntry);
                        } else {
                            AdLoader unreadyLoader = unreadyEntry.loader;
                            // A loser that either slot manager still contains, or that is in use,
                            // is kept rather than removed and told it lost.
                            boolean heldBySlot = higherPriorityLoader.getSlotManager() != null
                                    && higherPriorityLoader.getSlotManager().containsLoader(unreadyLoader);
                            boolean heldByParent = unreadyLoader.getSlotManager() != null
                                    && unreadyLoader.getSlotManager().containsLoader(unreadyLoader);
                            if (!heldBySlot && !heldByParent && !unreadyLoader.inUse) {
                                boolean removed = loaderSet.remove(unreadyEntry);
                                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("")
                                        + unreadyLoader.getPositionId() + CipherUtil.decrypt("")
                                        + unreadyLoader.getPositionId() + CipherUtil.decrypt("")
                                        + unreadyLoader.getBidPrice() + CipherUtil.decrypt("")
                                        + removed + CipherUtil.decrypt("")
                                        + Integer.toHexString(unreadyEntry.hashCode()));
                                this.handleLoaderReplacement(unreadyLoader, firstEntry.loader);
                            } else {
                                newSet.add(unreadyEntry);
                                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("")
                                        + unreadyLoader.getPositionId() + CipherUtil.decrypt("")
                                        + unreadyLoader.getPositionId() + CipherUtil.decrypt("")
                                        + unreadyLoader.getBidPrice() + CipherUtil.decrypt("")
                                        + Integer.toHexString(unreadyEntry.hashCode()));
                            }
                        }
                    }
                } else {
                    newSet.addAll(unreadyEntries);
                }
                // The contents are rebuilt in place only when newSet is non-empty and differs in
                // size. In the example above, both hold three entries after the removals, so no
                // rebuild runs. When every entry was removed, newSet is empty and loaderSet
                // already reflects the removals.
                if (newSet.size() > 0 && newSet.size() != loaderSet.size()) {
                    loaderSet.clear();
                    loaderSet.addAll(newSet);
                }
                if (AppCore.isLogEnabled()) {
                    for (LoaderEntry entry : loaderSet) {
                        AdLoader loggedLoader = entry.loader;
                        Logger2.info(CipherUtil.decrypt(""), new StringBuilder()
                                .append(CipherUtil.decrypt(""))
                                .append(loggedLoader.getPositionId()).append(CipherUtil.decrypt(""))
                                .append(loggedLoader.getPositionId()).append(CipherUtil.decrypt(""))
                                .append(Integer.toHexString(entry.hashCode()))
                                .append(CipherUtil.decrypt(""))
                                .append(loggedLoader.getStatus() == 0)
                                .append(CipherUtil.decrypt(""))
                                .append((SystemClock.elapsedRealtime() - entry.getCreateTime()) / 1000L)
                                .append(CipherUtil.decrypt("")).append(loggedLoader.getEcpm())
                                .toString());
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895960L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports a loader leaving the pool through AdReporter.reportAdPlay, with its record snapshot,
     * the slot's effective key, the new status, its position id and an error message.
     * filterValidLoaders passes status 1 for ready entries, 2 for shown ones, and 3 with code 2,
     * 4, 8 or 16 for flagged ones. A null loader is ignored.
     */
    private void updateLoaderStatus(AdLoader loader, int newStatus, int errorCode) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895958L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        RecordSnapshot recordSnapshot = loader.getRecordSnapshot();
        AdSlotManager slotManager = loader.getSlotManager();
        String errorMsg = null;
        String priorityKey;
        if (slotManager != null) {
            priorityKey = loader.getSlotManager().getEffectiveKey();
        } else {
            priorityKey = null;
        }
        // The snapshot gets describeKey's listing for that key. filterValidLoaders calls this
        // before removing the entry, so the listing still includes the leaving loader.
        if (!TextUtils.isEmpty(priorityKey)) {
            recordSnapshot.setCacheInfo(this.describeKey(priorityKey));
        }
        // Only status 3 carries a message. Codes 4 and 8 share one, codes 2 and 16 each have their
        // own, and any other code leaves it null.
        if (newStatus == 3) {
            if (errorCode != 4 && errorCode != 8) {
                if (errorCode == 2) {
                    errorMsg = CipherUtil.decrypt("");
                } else if (errorCode == 16) {
                    errorMsg = CipherUtil.decrypt("");
                }
            } else {
                errorMsg = CipherUtil.decrypt("");
            }
        }
        AdReporter.reportAdPlay(recordSnapshot, priorityKey, newStatus, loader.getPositionId(), errorMsg);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Numbers loaders consecutively in set order from startIndex; start 1 over three entries gives
     * 1, 2, 3. addLoader calls this after each insert, so indices follow the order that the insert
     * and trim produced.
     */
    private void reindexLoaders(ConcurrentSkipListSet<LoaderEntry> loaderSet, int startIndex) {
        long startTime = System.currentTimeMillis();
        if (loaderSet != null) {
            for (LoaderEntry entry : loaderSet) {
                entry.loader.setIndex(startIndex);
                startIndex++;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Filters a set in place and returns that same object, or null for null input. The checks run
     * in this order: isLoaderReady gives status 1; flag 4 gives status 3 code 4; flag 8 gives 3/8;
     * flag 2 gives 3/2; flag 16 gives 3/16; shown gives status 2; anything else stays. A loader
     * with both flags 2 and 16 is therefore reported with code 2. Each drop is reported before
     * removal, and any drop ends with AdLoadScheduler.loadAds(result, false).
     */
    public ConcurrentSkipListSet<LoaderEntry> filterValidLoaders(ConcurrentSkipListSet<LoaderEntry> loaderSet) {
        ConcurrentSkipListSet<LoaderEntry> result = loaderSet;
        long startTime = System.currentTimeMillis();
        if (loaderSet == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895958L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        int adPriority = -1;
        List<AdLoader> toBeRemoved = new ArrayList<>();
        boolean anyChanged = false;
        for (LoaderEntry liveEntry : loaderSet) {
            boolean changed = false;
            AdLoader liveLoader = liveEntry.loader;
            // wasIdle is read before any branch, so it reflects status 0 on entry. It decides
            // whether a dropped loader is told it lost.
            boolean wasIdle = liveLoader.getStatus() == 0;
            // adPriority ends as the priority of the last loader visited, and that value is what
            // recordTiming receives.
            adPriority = liveLoader.getPriority();
            boolean removed;
            if (LoaderEntry.isLoaderReady(liveEntry.loader)) {
                this.updateLoaderStatus(liveLoader, 1, 0);
                removed = loaderSet.remove(liveEntry);
                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + liveLoader.getPositionId()
                        + CipherUtil.decrypt("") + liveLoader.getPositionId()
                        + CipherUtil.decrypt("") + liveLoader.getBidPrice()
                        + CipherUtil.decrypt("") + removed);
                changed = true;
            } else if (liveLoader.hasFlag(4)) {
                this.updateLoaderStatus(liveLoader, 3, 4);
                removed = loaderSet.remove(liveEntry);
                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + liveLoader.getPositionId()
                        + CipherUtil.decrypt("") + liveLoader.getPositionId()
                        + CipherUtil.decrypt("") + liveLoader.getBidPrice()
                        + CipherUtil.decrypt(""));
                changed = true;
            } else if (liveLoader.hasFlag(8)) {
                this.updateLoaderStatus(liveLoader, 3, 8);
                removed = loaderSet.remove(liveEntry);
                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + liveLoader.getPositionId()
                        + CipherUtil.decrypt("") + liveLoader.getPositionId()
                        + CipherUtil.decrypt("") + liveLoader.getBidPrice()
                        + CipherUtil.decrypt(""));
                changed = true;
            } else if (!liveLoader.hasFlag(2)) {
                if (liveLoader.hasFlag(16)) {
                    this.updateLoaderStatus(liveLoader, 3, 16);
                    loaderSet.remove(liveEntry);
                    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + liveLoader.getPositionId()
                            + CipherUtil.decrypt("") + liveLoader.getPositionId()
                            + CipherUtil.decrypt("") + liveLoader.getBidPrice()
                            + CipherUtil.decrypt(""));
                    changed = true;
                    // For the flag-16 drop, the remove result is discarded and removed is forced
                    // to false, so this loader is also always passed to removeMatchingLoaders.
                    removed = false;
                } else if (liveLoader.isShown()) {
                    this.updateLoaderStatus(liveLoader, 2, 0);
                    removed = loaderSet.remove(liveEntry);
                    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + liveLoader.getPositionId()
                            + CipherUtil.decrypt("") + liveLoader.getPositionId()
                            + CipherUtil.decrypt("") + liveLoader.getBidPrice()
                            + CipherUtil.decrypt(""));
                    changed = true;
                    // A shown loader is never treated as an idle loser, so it gets no onLose call
                    // even when its status was 0.
                    wasIdle = false;
                } else {
                    removed = false;
                }
            } else {
                this.updateLoaderStatus(liveLoader, 3, 2);
                removed = loaderSet.remove(liveEntry);
                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + liveLoader.getPositionId()
                        + CipherUtil.decrypt("") + liveLoader.getPositionId()
                        + CipherUtil.decrypt("") + liveLoader.getBidPrice()
                        + CipherUtil.decrypt(""));
                changed = true;
            }
            // An idle loader that was dropped is told it lost to findBestLoader's rival, which may
            // be null or the loader itself.
            if (changed && wasIdle) {
                AdLoader bestLoader = this.findBestLoader(liveLoader);
                this.handleLoaderReplacement(liveEntry.loader, bestLoader);
            }
            // Entries that set.remove did not take out, because their comparison no longer
            // matched, are collected for removal by key and position id after the loop.
            if (changed && !removed) {
                toBeRemoved.add(liveLoader);
            }
            anyChanged |= changed;
        }
        if (toBeRemoved.size() != 0) {
            result = this.removeMatchingLoaders(loaderSet, toBeRemoved);
            toBeRemoved.clear();
        }
        if (anyChanged) {
            // An empty result after filtering triggers recordTiming with the last loader's
            // priority before the load request.
            if (result == null || result.size() == 0) {
                this.recordTiming(adPriority);
            }
            AdLoadScheduler.loadAds(result, false);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean hasLoader2(String key, String adId, String unitId) {
        long startTime = System.currentTimeMillis();
        // isAutoPrice is true when the local setting is off, so any non-empty filtered set can
        // count; when it is on, idle loaders are skipped in the targeted branch.
        boolean result = this.hasMatchingLoader(key, adId, unitId, !this.isConfigEnabled());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns a fixed opening text, then, if the key has a set, the key and each position id in
     * set order. For an unknown key only the opening text comes back.
     */
    public String describeKey(String key) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(CipherUtil.decrypt(""));
        ConcurrentSkipListSet<LoaderEntry> loaderSet = this.entriesByKey.get(key);
        if (loaderSet != null) {
            sb.append(CipherUtil.decrypt(""));
            sb.append(key);
            sb.append(CipherUtil.decrypt(""));
            for (LoaderEntry entry : loaderSet) {
                sb.append(entry.loader.getPositionId());
                sb.append(CipherUtil.decrypt(""));
            }
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895960L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Lists each key that does not start with a fixed prefix, with its set's toString, each
     * followed by a blank line. A StringBuffer is used, while the map is read through its weakly
     * consistent key view.
     */
    public String describeAllLoaders() {
        long startTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(CipherUtil.decrypt(""));
        for (String key : this.entriesByKey.keySet()) {
            if (key.startsWith(CipherUtil.decrypt(""))) {
                continue;
            }
            ConcurrentSkipListSet<LoaderEntry> loaderSet = this.entriesByKey.get(key);
            if (loaderSet != null) {
                sb.append(key);
                sb.append(CipherUtil.decrypt(""));
                sb.append(loaderSet.toString());
                sb.append("\n");
                sb.append("\n");
            }
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns up to two loaders for the request's key. It filters the set, walks it in order,
     * skips fresh cached loaders and pairs that AdLoadScheduler.checkLoaderPair rejects, and then
     * lets pickBestEntry reorder tied results. Unless the request is a peek, every returned loader
     * is marked used.
     */
    public AdLoader[] fetchLoaders(LoaderRequest request) {
        long startTime = System.currentTimeMillis();
        String adKey = request.getKey();
        boolean isPeek = request.isPeek();
        String adId = request.getAdId();
        String unitId = request.getUnitId();
        AdLoader mainLoader = request.getMainLoader();
        boolean checkCache = request.isCheckCache();
        // The array always has two slots; unfilled ones stay null, and a missing key returns both
        // null.
        AdLoader[] loaders = new AdLoader[2];
        if (!this.entriesByKey.containsKey(adKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895959L) {
                System.out.println(elapsed + "");
            }
            return loaders;
        }
        ConcurrentSkipListSet<LoaderEntry> loaderSet = this.entriesByKey.get(adKey);
        LoaderEntry topEntry = null;
        int validCount = 0;
        if (loaderSet != null && !loaderSet.isEmpty()) {
            // Filtering may remove entries, report them and start loads. It returns the same set
            // object, so emptiness is checked on it.
            loaderSet = this.filterValidLoaders(loaderSet);
            if (loaderSet.isEmpty()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591895959L) {
                    System.out.println(elapsed + "");
                }
                return loaders;
            }
            Iterator<LoaderEntry> iterator = loaderSet.iterator();
            Logger2.debug(this.tag, CipherUtil.decrypt(""));
            // Targeted mode needs the key to start with a fixed prefix and ConfigManager2 to allow
            // the ad id. In that mode only loaders whose position id equals the ad id, or whose
            // loader key equals the unit id, are considered.
            boolean targeted = adKey.startsWith(CipherUtil.decrypt(""))
                    && ConfigManager2.getInstance().isInAllowedList(adId);
            while (iterator.hasNext() && validCount < 2) {
                Logger2.debug(this.tag, CipherUtil.decrypt("") + validCount);
                LoaderEntry liveEntry = iterator.next();
                AdLoader liveLoader = liveEntry.loader;
                if (!targeted || (!TextUtils.isEmpty(liveLoader.getPositionId()) && liveLoader.getPositionId().equals(adId)
                        || !TextUtils.isEmpty(liveLoader.getLoaderKey()) && liveLoader.getLoaderKey().equals(unitId))) {
                    // A fresh cached loader is not counted. It is reported through reportAdError
                    // with 1 unless it is the request's main loader, which is only logged.
                    if (checkCache && AdLoaderCache2.isCacheFresh(liveLoader)) {
                        Logger2.info(this.tag, CipherUtil.decrypt("") + adKey
                                + CipherUtil.decrypt("") + liveLoader.getPositionId()
                                + CipherUtil.decrypt("") + liveLoader.getPriority()
                                + CipherUtil.decrypt("") + liveLoader.getRequestId()
                                + CipherUtil.decrypt(""));
                        if (mainLoader != null && liveLoader == mainLoader) {
                            Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("")
                                    + liveLoader.getPositionId() + CipherUtil.decrypt("")
                                    + liveLoader.getPositionId() + CipherUtil.decrypt(""));
                        } else {
                            AdReporter.reportAdError(liveLoader.getRecordSnapshot(), 1);
                        }
                    } else {
                        if (AppCore.isLogEnabled()) {
                            String targetKey = "";
                            if (isPeek) {
                                StringBuilder builder = new StringBuilder()
                                        .append(CipherUtil.decrypt("")).append(adKey)
                                        .append(CipherUtil.decrypt(""))
                                        .append(liveLoader.getPositionId())
                                        .append(CipherUtil.decrypt(""));
                                if (liveLoader.getSlotManager() != null) {
                                    targetKey = liveLoader.getSlotManager().getEffectiveKey();
                                }
                                Logger2.debug(this.tag, builder.append(targetKey).append(CipherUtil.decrypt("")).toString());
                            } else {
                                StringBuilder builder = new StringBuilder()
                                        .append(CipherUtil.decrypt("")).append(adKey)
                                        .append(CipherUtil.decrypt(""))
                                        .append(liveLoader.getPositionId())
                                        .append(CipherUtil.decrypt(""));
                                if (liveLoader.getSlotManager() != null) {
                                    targetKey = liveLoader.getSlotManager().getEffectiveKey();
                                }
                                Logger2.debug(this.tag, builder.append(targetKey).append(CipherUtil.decrypt("")).toString());
                            }
                        }
                        if (AppCore.isLogEnabled()) {
                            Logger2.debug(this.tag, CipherUtil.decrypt("") + adKey
                                    + CipherUtil.decrypt("") + loaderSet.toString());
                        }
                        // A loader is accepted unless checkLoaderPair returns true for it against
                        // the first slot. On the first call that slot is still null. Each accepted
                        // loader's snapshot price is set to -1.
                        if (!AdLoadScheduler.checkLoaderPair(this.tag, loaders[0], liveLoader)) {
                            liveLoader.getRecordSnapshot().setPrice(-1.0);
                            loaders[validCount++] = liveLoader;
                            // topEntry ends as the last accepted entry, not the first, and becomes
                            // pickBestEntry's default.
                            topEntry = liveEntry;
                        }
                    }
                }
            }
        }
        // Example with two slots A and B at equal bid and a pick C that is neither: the result is
        // [C, A] and B is dropped. With unequal bids the result is [A, C]. A pick equal to B at
        // equal bid swaps the slots to [B, A]. With one slot, the pick replaces it.
        if (validCount > 0 && (!TextUtils.isEmpty(adId) || !TextUtils.isEmpty(unitId))) {
            AdLoader entryLoader = this.pickBestEntry(request, topEntry, loaderSet).loader;
            if (validCount == 2) {
                AdLoader firstLoader = loaders[0];
                AdLoader secondLoader = loaders[1];
                if (entryLoader != firstLoader && entryLoader != secondLoader) {
                    if (firstLoader.getBidPrice() == secondLoader.getBidPrice()) {
                        loaders[0] = entryLoader;
                        loaders[1] = firstLoader;
                    } else {
                        loaders[1] = entryLoader;
                    }
                } else if (firstLoader.getBidPrice() == secondLoader.getBidPrice()
                        && secondLoader == entryLoader) {
                    AdLoader changeLoader = loaders[0];
                    loaders[0] = loaders[1];
                    loaders[1] = changeLoader;
                }
            } else {
                loaders[0] = entryLoader;
            }
        }
        // Peek requests leave loaders unmarked, so the same loaders can be fetched again.
        if (!isPeek) {
            for (int i = 0; i < 2; i++) {
                AdLoader loader = loaders[i];
                if (loader != null) {
                    loader.markUsed();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    public void recordTiming(int priority) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895960L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports whether the key has a usable loader after filtering, which has the same side effects
     * as in fetchLoaders. In targeted mode it needs a loader matching the ad id or unit id that is
     * not idle, unless isAutoPrice is set. Otherwise isAutoPrice accepts any non-empty set, and
     * without it some loader needs status above 0.
     */
    public boolean hasMatchingLoader(String loaderKey, String adId, String unitId, boolean isAutoPrice) {
        long startTime = System.currentTimeMillis();
        if (loaderKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895959L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (this.entriesByKey.containsKey(loaderKey)) {
            ConcurrentSkipListSet<LoaderEntry> loaders = this.entriesByKey.get(loaderKey);
            if (loaders != null && !loaders.isEmpty()) {
                loaders = this.filterValidLoaders(loaders);
            }
            if (loaders != null && !loaders.isEmpty()) {
                if (loaderKey.startsWith(CipherUtil.decrypt(""))
                        && ConfigManager2.getInstance().isInAllowedList(adId)) {
                    for (LoaderEntry entry : loaders) {
                        AdLoader loader = entry.loader;
                        // A loader is skipped when it is idle and auto price is off, or when
                        // neither its position id matches the ad id nor its loader key matches the
                        // unit id.
                        if (!isAutoPrice && this.isIdle(loader)
                                || !(!TextUtils.isEmpty(loader.getPositionId()) && loader.getPositionId().equals(adId)
                                || !TextUtils.isEmpty(loader.getLoaderKey()) && loader.getLoaderKey().equals(unitId))) {
                            continue;
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591895959L) {
                            System.out.println(elapsed + "");
                        }
                        return true;
                    }
                } else {
                    if (isAutoPrice) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591895959L) {
                            System.out.println(elapsed + "");
                        }
                        return true;
                    }
                    for (LoaderEntry entry : loaders) {
                        if (entry.loader.getStatus() > 0) {
                            long elapsed = System.currentTimeMillis() - startTime;
                            if (elapsed > 1743591895959L) {
                                System.out.println(elapsed + "");
                            }
                            return true;
                        }
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Returns the map's own set, not a copy, so changes made by the caller reach the pool. A null
     * or missing key gives null, and shouldFilter runs filterValidLoaders with its side effects.
     */
    public Set<LoaderEntry> getLoaders(String loaderKey, boolean shouldFilter) {
        long startTime = System.currentTimeMillis();
        ConcurrentSkipListSet<LoaderEntry> loaders = null;
        if (loaderKey != null && this.entriesByKey.containsKey(loaderKey)) {
            loaders = this.entriesByKey.get(loaderKey);
            if (shouldFilter && loaders != null && loaders.size() > 0) {
                loaders = this.filterValidLoaders(loaders);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return loaders;
    }

    public boolean isIdle(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Idle means status 0 and not currently loading; a null loader is not idle.
        boolean result = loader != null && loader.getStatus() == 0 && !loader.isLoading();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean hasLoaders(String key, boolean shouldFilter) {
        long startTime = System.currentTimeMillis();
        // shouldFilter is passed as isAutoPrice with no ad id or unit id. When true, any loader
        // left after filtering counts; when false, in the non-targeted branch, a loader needs
        // status above 0.
        boolean result = this.hasMatchingLoader(key, null, null, shouldFilter);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isConfigEnabled() {
        long startTime = System.currentTimeMillis();
        // This setting decides whether idle loaders are skipped in pickBestEntry and
        // fetchBestLoader, whether hasLoader2 and hasAvailableLoader run with auto price, and
        // whether handleLoaderReplacement calls onLose.
        boolean result = ConfigManager2.getInstance().shouldUseLocal();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public Set<LoaderEntry> getLoadersSnapshot(String loaderKey) {
        long startTime = System.currentTimeMillis();
        // Returns the map's live, unfiltered set for the key with no copy, so none of
        // filterValidLoaders' reports or loads happen.
        Set<LoaderEntry> result = this.getLoaders(loaderKey, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Merges newLoaders into the key's set, creating the set if needed. When markedPercent is
     * given, shown entries are collected into it and entries it contains are not added. The merged
     * set is then trimmed, the caller's newLoaders is emptied, and AdLoadScheduler.loadAds(set,
     * true) runs. An empty or null newLoaders only logs.
     */
    public void putLoaders(String loaderKey, Set<LoaderEntry> newLoaders, Set<LoaderEntry> markedPercent) {
        long startTime = System.currentTimeMillis();
        Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt(""));
        if (newLoaders != null && !newLoaders.isEmpty()) {
            for (LoaderEntry entry : newLoaders) {
                // Shown entries go into the caller's markedPercent, which may already hold entries
                // from earlier calls; all of them are excluded below.
                if (markedPercent != null && entry != null && entry.loader.isShown()) {
                    markedPercent.add(entry);
                }
            }
            Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt("")
                    + newLoaders.toString());
            ConcurrentSkipListSet<LoaderEntry> targetLoaderSet = this.entriesByKey.get(loaderKey);
            if (targetLoaderSet == null) {
                targetLoaderSet = new ConcurrentSkipListSet<>();
                this.entriesByKey.put(loaderKey, targetLoaderSet);
            }
            // With an empty markedPercent, every new entry is added, including shown ones.
            if (markedPercent != null && markedPercent.size() != 0) {
                for (LoaderEntry entry : newLoaders) {
                    if (!markedPercent.contains(entry)) {
                        targetLoaderSet.add(entry);
                        continue;
                    }
                    Logger2.warn(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt("")
                            + entry.loader.getPositionId() + CipherUtil.decrypt(""));
                }
            } else {
                targetLoaderSet.addAll(newLoaders);
            }
            // Must run before newLoaders.clear(), because it takes newLoaders' first element as
            // the current loader. The emptiness check above ensures that element exists.
            this.trimLoaders(targetLoaderSet, newLoaders.iterator().next().loader);
            Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt("")
                    + targetLoaderSet.toString());
            // The caller's set is emptied here, so its contents cannot be reused after the call.
            newLoaders.clear();
            Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt("")
                    + newLoaders.toString());
            AdLoadScheduler.loadAds(targetLoaderSet, true);
        } else {
            Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Counts loaders left after filterValidLoaders. With shouldFilter true, every non-null loader
     * counts; with false, idle loaders are left out. Example: three remaining loaders, one idle,
     * give 3 or 2.
     */
    public int countLoaders(String loaderKey, boolean shouldFilter) {
        long startTime = System.currentTimeMillis();
        int count = 0;
        if (loaderKey != null && this.entriesByKey.containsKey(loaderKey)) {
            ConcurrentSkipListSet<LoaderEntry> loaders = this.entriesByKey.get(loaderKey);
            if (loaders != null && !loaders.isEmpty()) {
                loaders = this.filterValidLoaders(loaders);
            }
            List<LoaderEntry> validEntries = new ArrayList<>();
            if (loaders != null) {
                for (LoaderEntry entry : loaders) {
                    AdLoader loader = entry.loader;
                    if (loader != null) {
                        if (shouldFilter) {
                            validEntries.add(entry);
                            continue;
                        }
                        if (this.isIdle(loader)) {
                            continue;
                        }
                        validEntries.add(entry);
                    }
                }
            }
            count = validEntries.size();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    /**
     * Empties the key's set in place but leaves the key mapped. containsKey stays true, so later
     * fetches on that key go on to find an empty set and return null results.
     */
    public void clearLoaders(String loaderKey) {
        long startTime = System.currentTimeMillis();
        if (loaderKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895959L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt(""));
        if (this.entriesByKey.containsKey(loaderKey)) {
            ConcurrentSkipListSet<LoaderEntry> loaders = this.entriesByKey.get(loaderKey);
            if (loaders != null) {
                loaders.clear();
                if (AppCore.isLogEnabled()) {
                    Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt("")
                            + loaders.toString());
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Calls putLoaders with no markedPercent, so shown entries are added too. The passed set is
     * emptied by that call.
     */
    public void restoreLoaders(String loaderKey, Set<LoaderEntry> loaders) {
        long startTime = System.currentTimeMillis();
        this.putLoaders(loaderKey, loaders, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Lists only keys that start with a fixed prefix, each with its set's toString and a blank
     * line.
     */
    public String describePrefixedLoaders() {
        long startTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(CipherUtil.decrypt(""));
        for (String key : this.entriesByKey.keySet()) {
            if (key.startsWith(CipherUtil.decrypt(""))) {
                ConcurrentSkipListSet<LoaderEntry> loaderSet = this.entriesByKey.get(key);
                if (loaderSet != null) {
                    sb.append(key);
                    sb.append(CipherUtil.decrypt(""));
                    sb.append(loaderSet.toString());
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895960L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Adds one loaded, unshown loader to the key's set. Loaders that are not loaded, or already
     * shown, are only logged. The slot manager decides whether the loader is prepared for caching
     * and whether the set is trimmed, after which the set is reindexed and stored under the key.
     */
    public void addLoader(String loaderKey, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895959L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        boolean loadSucceeded = loader.isLoaded();
        String emptyKey = "";
        if (!loadSucceeded) {
            if (AppCore.isLogEnabled()) {
                Logger2.debug(this.tag, new StringBuilder().append(CipherUtil.decrypt("")).append(loaderKey)
                        .append(CipherUtil.decrypt(""))
                        .append(loader.getPositionId()).append(CipherUtil.decrypt(""))
                        .append(loader.getSlotManager() != null
                                ? loader.getSlotManager().getEffectiveKey() : emptyKey)
                        .append(CipherUtil.decrypt("")).toString());
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895959L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (loader.isShown()) {
            if (AppCore.isLogEnabled()) {
                Logger2.debug(this.tag, new StringBuilder().append(CipherUtil.decrypt("")).append(loaderKey)
                        .append(CipherUtil.decrypt(""))
                        .append(loader.getPositionId()).append(CipherUtil.decrypt(""))
                        .append(loader.getSlotManager() != null
                                ? loader.getSlotManager().getEffectiveKey() : emptyKey)
                        .append(CipherUtil.decrypt("")).toString());
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895959L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        AdSlotManager slotManager = loader.getSlotManager();
        boolean needTrim;
        // Without a slot manager the set is trimmed. A waiting or pending slot prepares the loader
        // and trims. Otherwise, a flag-four slot prepares without trimming, a slot without flag 16
        // trims without preparing, and a slot with flag 16 prepares without trimming.
        if (slotManager != null) {
            if (!slotManager.isWaiting() && !slotManager.isPendingRequest()) {
                if (slotManager.isFlagFour()) {
                    loader.prepareForCache();
                    needTrim = false;
                } else if (!slotManager.hasFlag16()) {
                    needTrim = true;
                } else {
                    loader.prepareForCache();
                    needTrim = false;
                }
            } else {
                loader.prepareForCache();
                needTrim = true;
            }
        } else {
            needTrim = true;
        }
        AdLoader targetLoader = loader;
        ConcurrentSkipListSet<LoaderEntry> targetLoaderSet;
        if (this.entriesByKey.containsKey(loaderKey)) {
            targetLoaderSet = this.entriesByKey.get(loaderKey);
            // Null here means the key was removed after containsKey. The new set is put back under
            // the key below.
            if (targetLoaderSet == null) {
                targetLoaderSet = new ConcurrentSkipListSet<>();
            }
        } else {
            targetLoaderSet = new ConcurrentSkipListSet<>();
            this.entriesByKey.put(loaderKey, targetLoaderSet);
        }
        // The set ignores a wrapper that compares equal to an entry already present, so the loader
        // may not be added.
        targetLoaderSet.add(LoaderEntry.wrapLoader(targetLoader));
        if (AppCore.isLogEnabled()) {
            Logger2.debug(this.tag, new StringBuilder().append(CipherUtil.decrypt("")).append(loaderKey)
                    .append(CipherUtil.decrypt(""))
                    .append(targetLoader.getPositionId()).append(CipherUtil.decrypt(""))
                    .append(targetLoader.getBidPrice())
                    .append(CipherUtil.decrypt(""))
                    .append(targetLoader.getSlotManager() != null
                            ? targetLoader.getSlotManager().getEffectiveKey() : emptyKey)
                    .append(CipherUtil.decrypt("")).toString());
        }
        if (needTrim) {
            this.trimLoaders(targetLoaderSet, loader);
        }
        // Indices start at 1 when the slot has flag 2 and the loader has an owner, and at 0
        // otherwise.
        this.reindexLoaders(targetLoaderSet,
                slotManager != null && slotManager.hasFlag2() && loader.getOwner() != null ? 1 : 0);
        // The key is rebound even when the set was already mapped, which also restores a mapping
        // removed concurrently.
        this.entriesByKey.put(loaderKey, targetLoaderSet);
        if (AppCore.isLogEnabled()) {
            Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt("")
                    + targetLoaderSet.toString());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns one loader for the request, or null. After filtering, it walks the set in order,
     * skipping non-matching loaders in targeted mode and idle loaders when the local setting is
     * on. For each remaining entry it asks pickBestEntry for the tie winner and returns the first
     * winner whose cache is not fresh, or any winner when checkCache is off.
     */
    public AdLoader fetchBestLoader(LoaderRequest request) {
        long startTime = System.currentTimeMillis();
        String adKey = request.getKey();
        boolean isPeek = request.isPeek();
        String adId = request.getAdId();
        String unitId = request.getUnitId();
        AdLoader mainLoader = request.getMainLoader();
        boolean checkCache = request.isCheckCache();
        boolean ignoreIdle = request.isIgnoreIdle();
        if (!this.entriesByKey.containsKey(adKey)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895958L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        ConcurrentSkipListSet<LoaderEntry> loaderSet = this.entriesByKey.get(adKey);
        if (loaderSet != null && !loaderSet.isEmpty()) {
            ConcurrentSkipListSet<LoaderEntry> validSet = this.filterValidLoaders(loaderSet);
            if (validSet.isEmpty()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591895958L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            boolean targeted = adKey.startsWith(CipherUtil.decrypt(""))
                    && ConfigManager2.getInstance().isInAllowedList(adId);
            boolean mainLoaderCached = false;
            for (LoaderEntry entry : validSet) {
                AdLoader loader = entry.loader;
                int priority = loader.getPriority();
                // Targeted mode uses the same rule as fetchLoaders: the position id must equal the
                // ad id or the loader key must equal the unit id.
                if (targeted) {
                    boolean matched = !TextUtils.isEmpty(loader.getPositionId()) && loader.getPositionId().equals(adId)
                            || !TextUtils.isEmpty(loader.getLoaderKey()) && loader.getLoaderKey().equals(unitId);
                    if (!matched) {
                        continue;
                    }
                }
                Logger2.debug(this.tag, CipherUtil.decrypt("") + adId + CipherUtil.decrypt("") + unitId);
                // Idle loaders are only logged here and never returned, unless the request ignores
                // idleness or the local setting is off.
                if (!ignoreIdle && this.isConfigEnabled() && this.isIdle(loader)) {
                    Logger2.debug(this.tag, new StringBuilder().append(CipherUtil.decrypt(""))
                            .append(adKey).append(CipherUtil.decrypt(""))
                            .append(loader.getPositionId()).append(CipherUtil.decrypt(""))
                            .append(loader.getBidPrice())
                            .append(CipherUtil.decrypt(""))
                            .append(loader.getSlotManager() == null ? ""
                                    : loader.getSlotManager().getEffectiveKey())
                            .append(CipherUtil.decrypt(""))
                            .toString());
                } else {
                    // Several entries with the same bid can lead pickBestEntry to the same winner,
                    // so that winner may be checked more than once.
                    AdLoader bestLoader = this.pickBestEntry(request, entry, validSet).loader;
                    if (!checkCache || !AdLoaderCache2.isCacheFresh(bestLoader)) {
                        // If the main loader was passed over earlier as fresh and a different
                        // loader is now returned, the main loader gets a reportAdError with 1.
                        if (mainLoaderCached && bestLoader != mainLoader) {
                            AdReporter.reportAdError(mainLoader.getRecordSnapshot(), 1);
                        }
                        if (AppCore.isLogEnabled()) {
                            if (isPeek) {
                                Logger2.debug(this.tag, new StringBuilder()
                                        .append(CipherUtil.decrypt("")).append(adKey)
                                        .append(CipherUtil.decrypt(""))
                                        .append(bestLoader.getPositionId())
                                        .append(CipherUtil.decrypt(""))
                                        .append(bestLoader.getSlotManager() == null ? ""
                                                : bestLoader.getSlotManager().getEffectiveKey())
                                        .append(CipherUtil.decrypt("")).toString());
                            } else {
                                Logger2.debug(this.tag, new StringBuilder()
                                        .append(CipherUtil.decrypt("")).append(adKey)
                                        .append(CipherUtil.decrypt(""))
                                        .append(bestLoader.getPositionId())
                                        .append(CipherUtil.decrypt(""))
                                        .append(bestLoader.getSlotManager() == null ? ""
                                                : bestLoader.getSlotManager().getEffectiveKey())
                                        .append(CipherUtil.decrypt("")).toString());
                            }
                        }
                        if (AppCore.isLogEnabled()) {
                            Logger2.debug(this.tag, CipherUtil.decrypt("") + adKey
                                    + CipherUtil.decrypt("") + validSet.toString());
                        }
                        if (!isPeek) {
                            bestLoader.markUsed();
                        }
                        // The returned loader's snapshot price is set to -1, as in fetchLoaders;
                        // only non-peek requests also mark it used.
                        bestLoader.getRecordSnapshot().setPrice(-1.0);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591895959L) {
                            System.out.println(elapsed + "");
                        }
                        return bestLoader;
                    }
                    Logger2.info(this.tag, CipherUtil.decrypt("") + adKey
                            + CipherUtil.decrypt("") + bestLoader.getPositionId()
                            + CipherUtil.decrypt("") + priority
                            + CipherUtil.decrypt("") + bestLoader.getRequestId()
                            + CipherUtil.decrypt(""));
                    // A fresh main loader is remembered instead of reported. A fresh loader that
                    // is not the main one is reported at once, and the walk continues.
                    if (mainLoader != null && bestLoader == mainLoader) {
                        mainLoaderCached = true;
                        continue;
                    }
                    AdReporter.reportAdError(bestLoader.getRecordSnapshot(), 1);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Removes a loader from the key's set and then asks AdLoadScheduler to load for that set. A
     * null key, a missing key or an empty set does nothing further.
     */
    public void removeLoader(String loaderKey, AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey);
        if (loaderKey == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895959L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (this.entriesByKey.containsKey(loaderKey)) {
            ConcurrentSkipListSet<LoaderEntry> loaders = this.entriesByKey.get(loaderKey);
            if (AppCore.isLogEnabled()) {
                Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt("")
                        + loaders.toString());
            }
            if (!loaders.isEmpty()) {
                LoaderEntry targetEntry = LoaderEntry.wrapLoader(adLoader);
                // ConcurrentSkipListSet.remove finds entries by comparison, so the new wrapper
                // must compare equal to the stored entry.
                boolean removed = loaders.remove(targetEntry);
                Logger2.debug(this.tag, CipherUtil.decrypt("") + removed);
                if (removed) {
                    Logger2.debug(this.tag, new StringBuilder().append(CipherUtil.decrypt(""))
                            .append(loaderKey).append(CipherUtil.decrypt(""))
                            .append(adLoader.getPositionId()).append(CipherUtil.decrypt(""))
                            .append(adLoader.getSlotManager() == null ? ""
                                    : adLoader.getSlotManager().getEffectiveKey())
                            .append(CipherUtil.decrypt("")).toString());
                    if (AppCore.isLogEnabled()) {
                        Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt("")
                                + loaders.toString());
                    }
                } else {
                    // When the comparison fails, removeEntry looks for the same loader object and
                    // rebinds the key to a new set without it.
                    this.removeEntry(loaderKey, loaders, targetEntry);
                    if (AppCore.isLogEnabled()) {
                        Logger2.debug(this.tag, CipherUtil.decrypt("") + loaderKey + CipherUtil.decrypt("")
                                + this.entriesByKey.get(loaderKey).toString());
                    }
                }
                AdLoadScheduler.loadAds(loaders, false);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the ConcurrentHashMap's live values view, so sets added or removed later show up in
     * it, and no copy is made.
     */
    public Collection<? extends SortedSet<LoaderEntry>> getAllLoaderSets() {
        long startTime = System.currentTimeMillis();
        Collection<ConcurrentSkipListSet<LoaderEntry>> result = this.entriesByKey.values();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean hasAvailableLoader(String loaderKey) {
        long startTime = System.currentTimeMillis();
        // Same as hasLoader2 with no ad id or unit id: auto price applies when the local setting
        // is off.
        boolean result = this.hasMatchingLoader(loaderKey, null, null, !this.isConfigEnabled());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895959L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the first loader in set order whose request id equals adId, that is unshown, that is
     * not one for which LoaderEntry.isLoaderReady is true, and that matches loaderState as
     * matchesState defines it. No filtering runs, so nothing is removed or reported. A null adId
     * gives null.
     */
    public AdLoader findLoader(String loaderKey, String adId, int loaderState) {
        long startTime = System.currentTimeMillis();
        AdLoader result = null;
        if (adId != null && this.entriesByKey.containsKey(loaderKey)) {
            ConcurrentSkipListSet<LoaderEntry> loaders = this.entriesByKey.get(loaderKey);
            if (loaders != null) {
                for (LoaderEntry entry : loaders) {
                    if (!LoaderEntry.isLoaderReady(entry.loader)) {
                        AdLoader loader = entry.loader;
                        if (loader != null && !loader.isShown() && adId.equals(loader.getRequestId())
                                && this.matchesState(loader, loaderState)) {
                            result = loader;
                            break;
                        }
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895958L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Holds the shared instances behind the outer static getters. All four are built when this
     * class initializes, and the private constructor keeps it from being instantiated.
     */
    public static class Factories {
        private static final LoaderCacheApi strategy = new AdLoaderCache();
        private static final LoaderManager source = new AdLoaderPool2();
        private static final LoaderCache scheduler = new DefaultScheduler();
        private static final TaskStoreC queue = new DefaultQueue();

        private Factories() {
        }

        /**
         * Each getter here returns its static final field unchanged, so repeated calls give the
         * same object.
         */
        public static LoaderCache getScheduler() {
            long startTime = System.currentTimeMillis();
            LoaderCache result = scheduler;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895957L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static TaskStoreC getQueue() {
            long startTime = System.currentTimeMillis();
            TaskStoreC result = queue;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895957L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static LoaderManager getSource() {
            long startTime = System.currentTimeMillis();
            LoaderManager result = source;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895957L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static LoaderCacheApi getStrategy() {
            long startTime = System.currentTimeMillis();
            LoaderCacheApi result = strategy;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895957L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }
}
