/*
 * Picks, for each ad loader id, one cached loader entry by passing entries from two pools through
 * a chain of acceptance filters and merging what survives. The constructor links ValidityFilter to
 * PriceThresholdFilter to ExpiryFilter, and each filter asks its next filter first, so the expiry
 * check gives the first verdict, then the configured price floor, then the no-fill check. A
 * CompositeSelector runs the strategy-pool selector and then the scheduler-pool selector, each
 * yielding at most one entry per sorted set keyed by loader id, and merges them by keeping the
 * higher eCPM. refresh() runs this in refresh mode, drops entries flagged expired and hands the
 * map to the listener, while fetchLoader() runs it in normal mode and reports one id through a
 * callback.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import unnamed.AdConfig.AdConfigItem;
import unnamed.AdConfig.AdSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * Holds one filter chain and one selector, built once in the constructor and reused by every
 * refresh() and fetchLoader() call; settings are read again from AdConfigCache on each filter
 * check, so results follow the pools and config at call time.
 */
public class AdLoadManager {

    private static final String TAG = CipherUtil.decrypt("");
    /**
     * May be null; refresh() then still runs the selection but notifies no one.
     */
    private final AdLoadListener2 listener;
    /**
     * Head of the filter chain; only this head is handed to selectors, and it reaches the other
     * filters through their next links.
     */
    private final LoaderFilter filter;
    private final LoaderSelector selector;

    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = 60*1000;
    /**
     * Expiry window used by ExpiryFilter when no settings are cached; multiplied by
     * MILLIS_PER_MINUTE it gives 600000 ms.
     */
    public static final int DEFAULT_EXPIRY_MINUTES = 10;

    public AdLoadManager(AdLoadListener2 listener) {
        this.listener = listener;

        // Built from the tail: ExpiryFilter has no next, so it is the first filter to produce a
        // verdict when ValidityFilter.accept is called.
        ExpiryFilter expiryFilter = new ExpiryFilter(null);
        PriceThresholdFilter priceFilter = new PriceThresholdFilter(expiryFilter);
        filter = new ValidityFilter(priceFilter);

        // SecondaryPoolSelector is passed first, so on an eCPM tie its entry is the one kept,
        // unless, outside refresh, the primary pool's entry was created later.
        LoaderSelector selector1 = new SecondaryPoolSelector();
        LoaderSelector selector2 = new PrimaryPoolSelector();

        selector = new CompositeSelector(selector1, selector2);
    }

    public interface LoaderFilter {
        /**
         * Implementations here return false as soon as any linked filter rejects the entry.
         */
        boolean accept(LoaderEntry entry);
    }

    public interface LoaderSelector {
        /**
         * Returns a map keyed by loader id with one entry per id; isRefresh changes which
         * duplicate wins.
         */
        HashMap<Integer, LoaderEntry> select(LoaderFilter filter, boolean isRefresh);
    }

    public static abstract class AbstractAdFilter implements LoaderFilter {

        /**
         * Next link, consulted before this filter's own test; null ends the chain. It is public
         * and mutable, so relinking changes the check order for every selector using the chain.
         */
        public LoaderFilter next;

        public AbstractAdFilter(LoaderFilter next) {
            this.next = next;
        }

        /**
         * Not memoized: every call reloads from AdConfigCache, so a config change takes effect on
         * the next entry checked, and callers that call getConfig twice perform two loads.
         */
        public AdSettings getConfig() {
            long now1 = System.currentTimeMillis();

            AdSettings config = null;
            // Returns null settings when no config is cached, which makes the callers fall back to
            // a default or reject.
            if (AdConfigCache.loadShowCountConfig() != null) {
                config = AdConfigCache.loadShowCountConfig().settings;
            }

            long now2 = System.currentTimeMillis();
            long elapsed = now2 - now1;
            if (elapsed > 1743591895676L) {
                System.out.println(elapsed + "");
            }

            return config;
        }
    }

    public static final class ValidityFilter extends AbstractAdFilter {

        public ValidityFilter(LoaderFilter next) {
            super(next);
        }

        @Override
        public boolean accept(LoaderEntry entry) {
            long now1 = System.currentTimeMillis();

            boolean accept = true;
            // Downstream filters run first; if one rejects, the no-fill check is skipped and the
            // entry is rejected.
            if (next != null && !next.accept(entry)) {
                accept = false;
            }

            if (accept) {
                // Final stage: an entry that passed expiry and price is still dropped when its
                // loader reports no fill.
                accept = !entry.loader.isNoFill();
                Logger2.log(CipherUtil.decrypt(""),
                        CipherUtil.decrypt("")
                                + entry.loader.getLoaderId()
                                + CipherUtil.decrypt("")
                                + entry.loader.getPlatformName()
                                + CipherUtil.decrypt("")
                                + entry.loader.isNoFill()
                                + CipherUtil.decrypt("")
                                + CipherUtil.decrypt(accept ? "" : ""));
            }

            long now2 = System.currentTimeMillis();
            long elapsed = now2 - now1;
            if (elapsed > 1743591895677L) {
                System.out.println(elapsed + "");
            }

            return accept;
        }
    }

    public static final class ExpiryFilter extends AbstractAdFilter {

        public ExpiryFilter(LoaderFilter next) {
            super(next);
        }

        @Override
        public boolean accept(LoaderEntry entry) {
            long now1 = System.currentTimeMillis();

            boolean accept = true;
            // In the constructor's chain next is null here, so this branch only takes effect if
            // next is relinked.
            if (next != null && !next.accept(entry)) {
                accept = false;
            }

            if (accept) {
                int minutes = DEFAULT_EXPIRY_MINUTES;

                // Settings, when present, replace the ten-minute default with expiryMinutes.
                if (getConfig() != null) {
                    minutes = getConfig().expiryMinutes;
                }

                // Age in milliseconds on the elapsed-realtime clock, so getCreateTime() has to be
                // on that same clock for the difference to mean anything.
                long aged = SystemClock.elapsedRealtime() - entry.getCreateTime();
                int loaderId = entry.loader.getLoaderId();
                String name = entry.loader.getPlatformName();
                // An entry whose loader LoaderEntry.isLoaderReady reports as true is rejected
                // regardless of age; only the other entries are judged against the window.
                if (LoaderEntry.isLoaderReady(entry.loader)) {
                    accept = false;
                    Logger2.log(CipherUtil.decrypt(""),
                            CipherUtil.decrypt("") + loaderId + CipherUtil.decrypt("") + name
                                    + CipherUtil.decrypt("") + (aged / MILLIS_PER_SECOND) + CipherUtil.decrypt(""));
                } else {
                    // The cast to long keeps minutes times 60000 from overflowing int for large
                    // configured values. Example: minutes 10 gives 600000; an entry aged 599999 ms
                    // passes and one aged 600000 ms fails.
                    accept = aged < (long)minutes * MILLIS_PER_MINUTE;
                    Logger2.log(CipherUtil.decrypt(""),
                            CipherUtil.decrypt("") + loaderId + CipherUtil.decrypt("") + name
                                    + CipherUtil.decrypt("") + (aged / 1000) + CipherUtil.decrypt("")
                                    + minutes + CipherUtil.decrypt("")
                                    + CipherUtil.decrypt(accept ? "" : ""));
                }
            }

            long now2 = System.currentTimeMillis();
            long elapsed = now2 - now1;
            if (elapsed > 1743591895678L) {
                System.out.println(elapsed + "");
            }

            return accept;
        }
    }

    public static final class PriceThresholdFilter extends AbstractAdFilter {

        public PriceThresholdFilter(LoaderFilter next) {
            super(next);
        }

        @Override
        public boolean accept(LoaderEntry entry) {
            long now1 = System.currentTimeMillis();

            boolean accept = true;
            // Here next is ExpiryFilter, so the price floor is checked only for entries that
            // already passed the expiry window.
            if (next != null && !next.accept(entry)) {
                accept = false;
            }

            if (accept) {
                AdLoader loader = entry.loader;
                int loaderId = loader.getLoaderId();
                double ecpm = loader.getEcpm();

                boolean found = false;
                // Stays null when settings are missing, which leaves found false and so rejects
                // the entry below.
                List<AdConfigItem> configs = null;
                if (getConfig() != null) {
                    configs = getConfig().items;
                }

                // Only loaders with a configured threshold can pass
                if (configs != null) {
                    // Only the first item whose sourceId equals the loader id decides, because of
                    // the break; later duplicates are ignored. Example: a threshold of 1.5 accepts
                    // an eCPM of 1.5 and rejects 1.49.
                    for (AdConfigItem config : configs) {
                        if (loaderId == config.sourceId) {
                            found = true;
                            accept = ecpm >= config.threshold;
                            Logger2.log(CipherUtil.decrypt(""),
                                    CipherUtil.decrypt("") + loaderId
                                            + CipherUtil.decrypt("") + loader.getPlatformName()
                                            + CipherUtil.decrypt("") + ecpm + CipherUtil.decrypt("")
                                            + config.threshold + CipherUtil.decrypt("")
                                            + CipherUtil.decrypt(accept ? "" : ""));
                            break;
                        }
                    }
                }

                // found is false both when settings or items are null and when no item matches;
                // either way the entry is rejected and logged with its eCPM.
                if (!found) {
                    accept = false;

                    Logger2.log(CipherUtil.decrypt(""),
                            CipherUtil.decrypt("") + loaderId
                                    + CipherUtil.decrypt("")
                                    + loader.getPlatformName()
                                    + CipherUtil.decrypt("") + ecpm
                                    + CipherUtil.decrypt(""));
                }
            }

            long now2 = System.currentTimeMillis();
            long elapsed = now2 - now1;
            if (elapsed > 1743591895675L) {
                System.out.println(elapsed + "");
            }

            return accept;
        }
    }

    /**
     * Scans the scheduler pool's sorted sets with the same logic as SecondaryPoolSelector;
     * CompositeSelector runs it second.
     */
    public static final class PrimaryPoolSelector implements LoaderSelector {

        private PrimaryPoolSelector() {}

        @Override
        public HashMap<Integer, LoaderEntry> select(LoaderFilter filter, boolean isRefresh) {
            long now1 = System.currentTimeMillis();

            Collection<? extends SortedSet<LoaderEntry>> sets = AdLoaderPool.getScheduler().getSortedSets();
            // An empty collection is only logged; the loop then yields an empty map.
            if (sets.size() == 0) {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            }

            HashMap<Integer, LoaderEntry> map = new HashMap<>();
            for (Iterator<? extends SortedSet<LoaderEntry>> it = sets.iterator(); it.hasNext(); ) {
                SortedSet<LoaderEntry> set = it.next();
                // Walks the set in its sort order and stops at the first entry the filter accepts,
                // so each set contributes at most one candidate and later entries in that set are
                // never filtered.
                for (Iterator<LoaderEntry> eit = set.iterator(); eit.hasNext(); ) {
                    LoaderEntry entry = eit.next();
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int loaderId = loader.getLoaderId();
                        // In refresh mode an expired accepted entry overwrites any earlier entry
                        // for that loader id, which lets the later removeInvalid step remove the
                        // id.
                        if (isRefresh && entry.isExpired()) {
                            Logger2.log(CipherUtil.decrypt(""),
                                    CipherUtil.decrypt("") + loader.getLoaderId()
                                            + CipherUtil.decrypt("") + loader.getPlatformName()
                                            + CipherUtil.decrypt("") + loader.getEcpm()
                                            + CipherUtil.decrypt(""));
                            map.put(loaderId, entry);
                        } else {
                            // Otherwise the first accepted entry for a loader id is kept; a later
                            // set's entry for the same id is ignored, yet that set is still ended
                            // by the break below.
                            if (map.get(loaderId) == null) {
                                Logger2.log(CipherUtil.decrypt(""),
                                        CipherUtil.decrypt("") + loader.getLoaderId()
                                                + CipherUtil.decrypt("") + loader.getPlatformName()
                                                + CipherUtil.decrypt("") + loader.getEcpm());
                                map.put(loaderId, entry);
                            }
                        }
                        break;
                    }
                }
            }

            // Logs each selected id with platform and eCPM, or a single message when nothing
            // passed.
            if (map.size() > 0) {
                for (Iterator<Integer> it = map.keySet().iterator(); it.hasNext(); ) {
                    int id = it.next();
                    LoaderEntry entry = map.get(id);
                    AdLoader l = entry != null ? entry.loader : null;
                    if (l != null) {
                        Logger2.log(CipherUtil.decrypt(""),
                                CipherUtil.decrypt("")
                                        + id
                                        + CipherUtil.decrypt("")
                                        + l.getPlatformName()
                                        + CipherUtil.decrypt("")
                                        + l.getEcpm());
                    }
                }
            } else {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            }

            long now2 = System.currentTimeMillis();
            long elapsed = now2 - now1;
            if (elapsed > 1743591895678L) {
                System.out.println(elapsed + "");
            }

            return map;
        }
    }

    /**
     * Same scan as PrimaryPoolSelector but over AdLoaderPool.getStrategy(); CompositeSelector runs
     * this one first.
     */
    public static final class SecondaryPoolSelector implements LoaderSelector {

        private SecondaryPoolSelector() {}

        @Override
        public HashMap<Integer, LoaderEntry> select(LoaderFilter filter, boolean isRefresh) {
            long now1 = System.currentTimeMillis();

            Collection<? extends SortedSet<LoaderEntry>> sets = AdLoaderPool.getStrategy().getSortedSets();
            if (sets.size() == 0) {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            }

            HashMap<Integer, LoaderEntry> map = new HashMap<>();
            for (Iterator<? extends SortedSet<LoaderEntry>> it = sets.iterator(); it.hasNext(); ) {
                SortedSet<LoaderEntry> set = it.next();
                for (Iterator<LoaderEntry> eit = set.iterator(); eit.hasNext(); ) {
                    LoaderEntry entry = eit.next();
                    if (filter.accept(entry)) {
                        AdLoader loader = entry.loader;
                        int loaderId = loader.getLoaderId();
                        // Same rule as the scheduler pool: in refresh mode an expired entry
                        // replaces an earlier one for that id.
                        if (isRefresh && entry.isExpired()) {
                            Logger2.log(CipherUtil.decrypt(""),
                                    CipherUtil.decrypt("") + loader.getLoaderId()
                                            + CipherUtil.decrypt("") + loader.getPlatformName()
                                            + CipherUtil.decrypt("") + loader.getEcpm()
                                            + CipherUtil.decrypt(""));
                            map.put(loaderId, entry);
                        } else {
                            if (map.get(loaderId) == null) {
                                Logger2.log(CipherUtil.decrypt(""),
                                        CipherUtil.decrypt("") + loader.getLoaderId()
                                                + CipherUtil.decrypt("") + loader.getPlatformName()
                                                + CipherUtil.decrypt("") + loader.getEcpm());
                                map.put(loaderId, entry);
                            }
                        }
                        break;
                    }
                }
            }

            if (map.size() > 0) {
                for (Iterator<Integer> it = map.keySet().iterator(); it.hasNext(); ) {
                    int id = it.next();
                    LoaderEntry entry = map.get(id);
                    AdLoader l = entry != null ? entry.loader : null;
                    if (l != null) {
                        Logger2.log(CipherUtil.decrypt(""),
                                CipherUtil.decrypt("")
                                        + id
                                        + CipherUtil.decrypt("")
                                        + l.getPlatformName()
                                        + CipherUtil.decrypt("")
                                        + l.getEcpm());
                    }
                }
            } else {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            }

            long now2 = System.currentTimeMillis();
            long elapsed = now2 - now1;
            if (elapsed > 1743591895677L) {
                System.out.println(elapsed + "");
            }

            return map;
        }
    }

    public static final class CompositeSelector implements LoaderSelector {

        /**
         * Fixed-size list view of the constructor arguments, run in that order on every select.
         */
        private final List<LoaderSelector> selectors;

        private CompositeSelector(LoaderSelector... selectors) {
            this.selectors = Arrays.asList(selectors);
        }

        @Override
        public HashMap<Integer, LoaderEntry> select(LoaderFilter filter, boolean isRefresh) {
            long now1 = System.currentTimeMillis();

            HashMap<Integer, LoaderEntry> result = new HashMap<>();

            for (Iterator<LoaderSelector> it = selectors.iterator(); it.hasNext(); ) {
                LoaderSelector s = it.next();
                // Every selector gets the same filter chain and mode; a null map is skipped.
                HashMap<Integer, LoaderEntry> list = s.select(filter, isRefresh);
                if (list != null) {
                    for (Iterator<Map.Entry<Integer, LoaderEntry>> eit = list.entrySet().iterator(); eit.hasNext(); ) {
                        Map.Entry<Integer, LoaderEntry> candidate = eit.next();
                        // Merging through putBest makes the final entry for an id depend first on
                        // eCPM and on selector order only for ties.
                        putBest(result, candidate.getKey(), candidate.getValue(), isRefresh);
                    }
                }
            }

            // Only refresh prunes expired entries; in normal mode fetchLoader can receive them.
            if (isRefresh) {
                removeInvalid(result);
            }

            dumpLoadersTimed(result);

            long now2 = System.currentTimeMillis();
            long elapsed = now2 - now1;
            if (elapsed > 1743591895676L) {
                System.out.println(elapsed + "");
            }

            return result;
        }

        // Keeps the higher-eCPM entry per key; on a tie, refresh propagates the expired flag,
        // otherwise the later-created entry wins.
        private void putBest(
                HashMap<Integer, LoaderEntry> result,
                Integer key,
                LoaderEntry candidate,
                boolean isRefresh) {

            long now1 = System.currentTimeMillis();

            // Example: with a stored eCPM of 2.0, a 3.0 candidate replaces it and a 1.0 candidate
            // is dropped; a 2.0 candidate in refresh with either side expired leaves the stored
            // entry but marks it expired, so removeInvalid later removes the id.
            if (!result.containsKey(key)) {
                result.put(key, candidate);
            } else {
                LoaderEntry match = result.get(key);

                // A stored null entry or null loader counts as eCPM 0, so any positive candidate
                // replaces it.
                double ecpm1 = match != null && match.loader != null ? match.loader.getEcpm() : 0;
                double ecpm2 = candidate.loader.getEcpm();

                // Double.compare puts -0.0 below 0.0 and NaN above every number, so a NaN
                // candidate replaces a finite stored eCPM.
                int result2 = Double.compare(ecpm2, ecpm1);
                if (result2 > 0) {
                    result.put(key, candidate);
                } else if (result2 == 0) {
                    if (isRefresh) {
                        if (match.isExpired() || candidate.isExpired()) {
                            // Only the stored entry object is marked; the candidate is discarded
                            // either way.
                            match.setExpired(true);
                        }
                    } else {
                        // Outside refresh an equal eCPM goes to the larger create time; equal
                        // times keep the stored entry, which came from the earlier selector.
                        long ct1 = match.getCreateTime();
                        long ct2 = candidate.getCreateTime();
                        if (ct1 < ct2) {
                            result.put(key, candidate);
                        }
                    }
                }
            }

            long now2 = System.currentTimeMillis();
            long elapsed = now2 - now1;
            if (elapsed > 1743591895676L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Removes every entry flagged expired and logs each removal with the loader's status.
         */
        private void removeInvalid(HashMap<Integer, LoaderEntry> result) {
            long now1 = System.currentTimeMillis();

            if (result != null && result.size() > 0) {
                // Keys are collected first and removed in a second pass, since removing from the
                // HashMap while iterating its entrySet would throw
                // ConcurrentModificationException.
                List<Integer> invalids = new ArrayList<>();
                for (Iterator<Map.Entry<Integer, LoaderEntry>> it = result.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, LoaderEntry> next = it.next();
                    LoaderEntry entry = next.getValue();
                    if (entry.isExpired()) {
                        invalids.add(next.getKey());
                    }
                }

                if (invalids.size() > 0) {
                    for (Iterator<Integer> it = invalids.iterator(); it.hasNext(); ) {
                        int id = it.next();
                        LoaderEntry e = result.remove(id);
                        if (e != null) {
                            AdLoader l = e.loader;
                            // Status text is chosen in order: ready, else loading, else neither.
                            String status = CipherUtil.decrypt(l.isReady() ? ""
                                    : l.isLoading() ? "" : "");
                            Logger2.log(CipherUtil.decrypt(""),
                                    CipherUtil.decrypt("")
                                            + status
                                            + CipherUtil.decrypt("")
                                            + id
                                            + CipherUtil.decrypt("")
                                            + l.getUnitId()
                                            + CipherUtil.decrypt("")
                                            + l.getPlatformName()
                                            + CipherUtil.decrypt("")
                                            + l.getEcpm()
                                            + CipherUtil.decrypt(""));
                        }
                    }
                }
            }

            long now2 = System.currentTimeMillis();
            long elapsed = now2 - now1;
            if (elapsed > 1743591895676L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Logs one line per entry with status, id, unit id, platform and eCPM, or one line when the
     * map is empty; a null entry or loader is skipped without logging.
     */
    private static void dumpLoaders(HashMap<Integer, LoaderEntry> map) {
        long now1 = System.currentTimeMillis();

        if (map.size() > 0) {
            for (Iterator<Integer> it = map.keySet().iterator(); it.hasNext(); ) {
                int id = it.next();
                LoaderEntry entry = map.get(id);
                AdLoader l = entry != null ? entry.loader : null;
                if (l != null) {
                    String status = CipherUtil.decrypt(l.isReady() ? "" : l.isLoading() ? "" : "");
                    Logger2.log(TAG,
                            CipherUtil.decrypt("") + status
                                    + CipherUtil.decrypt("") + id
                                    + CipherUtil.decrypt("") + l.getUnitId()
                                    + CipherUtil.decrypt("") + l.getPlatformName()
                                    + CipherUtil.decrypt("") + l.getEcpm());
                }
            }
        } else {
            Logger2.log(TAG, CipherUtil.decrypt(""));
        }

        long now2 = System.currentTimeMillis();
        long elapsed = now2 - now1;
        if (elapsed > 1743591895679L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The raw HashMap goes straight to dumpLoaders, so it must hold Integer keys and LoaderEntry
     * values or the casts there fail at runtime.
     */
    public static void dumpLoadersTimed(HashMap map) {
        long now1 = System.currentTimeMillis();

        dumpLoaders(map);

        long now2 = System.currentTimeMillis();
        long elapsed = now2 - now1;
        if (elapsed > 1743591895679L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs selection in refresh mode, so expired entries win their id and are then removed; the
     * listener always receives a non-null map, possibly empty. Suited to a worker thread because
     * it scans both pools and reloads config for each checked entry.
     */
    @WorkerThread
    public void refresh() {
        long now1 = System.currentTimeMillis();

        HashMap<Integer, LoaderEntry> map = selector.select(filter, true);

        if (listener != null) {
            if (map == null) {
                map = new HashMap<>();
            }
            listener.onLoadersRefreshed(map);
        }

        long now2 = System.currentTimeMillis();
        long elapsed = now2 - now1;
        if (elapsed > 1743591895679L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Looks up requestId among the selected loader ids in normal mode, so expired entries are not
     * pruned and duplicates resolve by eCPM and then create time. Both the miss and the hit are
     * reported through TaskExecutor2, not inline.
     */
    @WorkerThread
    public void fetchLoader(int requestId, FetchCallback callback) {
        long now1 = System.currentTimeMillis();

        HashMap<Integer, LoaderEntry> map = selector.select(filter, false);

        // map is never null here because CompositeSelector always returns a newly built HashMap.
        LoaderEntry entry = map.get(requestId);
        if (entry == null) {
            Logger2.log(TAG, CipherUtil.decrypt("") + requestId + CipherUtil.decrypt(""));

            TaskExecutor2.execute(() -> {
                long n1 = System.currentTimeMillis();
                callback.onFetched(null);
                long n2 = System.currentTimeMillis();
                long e = n2 - n1;
                if (e > 1743591895679L) {
                    System.out.println(e + "");
                }
            });
        } else {
            TaskExecutor2.execute(() -> {
                long n1 = System.currentTimeMillis();
                // Loader id, eCPM and remaining time are read when the task runs, not at
                // selection, so they can differ from what the filters saw.
                callback.onFetched(new AdResult2(entry.loader.getLoaderId(), entry.loader.getEcpm(), entry.getRemainingTime()));
                long n2 = System.currentTimeMillis();
                long e = n2 - n1;
                if (e > 1743591895679L) {
                    System.out.println(e + "");
                }
            });
        }

        long now2 = System.currentTimeMillis();
        long elapsed = now2 - now1;
        if (elapsed > 1743591895679L) {
            System.out.println(elapsed + "");
        }
    }
}
