/*
 * Chooses which ad loader should serve a position by gathering candidates from four pools, each
 * behind its own gate: a strategy pool, a scheduler pool, a cache pool and a default queue.
 * selectLoaders and selectBestLoader both compare the best candidate with the caller's current
 * loader by eCPM, then by a bidding-type rank from getLoaderRank. A switch is taken only when the
 * candidate wins and the current loader's cache is not fresh. getAdList instead lists every cached
 * loader from the enabled pools, sorted. The helpers add candidates to collections, wrap cache
 * entries and take the higher-priced of two loaders.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds only static methods and keeps no state of its own; all pool and config state is read
 * through the singletons and static accessors it calls.
 */
public class LoaderSelector {

    // Rank used to break ties between loaders of equal ecpm; -1 for no loader.
    private static int getLoaderRank(@Nullable AdLoader cur) {
        long startTime = System.currentTimeMillis();
        if (cur == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895938L) {
                System.out.println(elapsed + "");
            }
            return -1;
        }
        // The four flags are read once into locals so the rank chain below tests them in a fixed
        // order.
        boolean serverBidding = cur.isServerBidding();
        boolean clientBidding = cur.isClientBidding();
        boolean mixedBidding = cur.isMixedBidding();
        boolean bidding = cur.isBidding();
        int rank = 0;
        // Plain bidding means bidding with none of the server, client or mixed flags set.
        boolean plainBidding = bidding && !serverBidding && !clientBidding && !mixedBidding;
        // Earlier branches win, so a loader flagged both server and client bidding ranks 8, not 7.
        // Non-bidding ranks 10, plain bidding 9, mixed 6. A higher rank is preferred when eCPMs
        // tie.
        if (!cur.isBidding()) {
            rank = 10;
        } else if (plainBidding) {
            rank = 9;
        } else if (serverBidding) {
            rank = 8;
        } else if (clientBidding) {
            rank = 7;
        } else if (mixedBidding) {
            rank = 6;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895938L) {
            System.out.println(elapsed + "");
        }
        return rank;
    }

    /**
     * Returns a two-slot array: slot 0 is the loader to switch to, or null to keep current. Slot 1
     * is a runner-up or, when current is kept, the candidate that was turned down, if
     * LoaderPairChecker allows the pair. If peekOnly is false, a loader placed in slot 0 is marked
     * used. Each pool is asked for an array, and every non-null element of those arrays becomes a
     * candidate.
     */
    public static AdLoader[] selectLoaders(String positionId, AdRequest2 request, AdLoader current, boolean checkCurrent,
                                           boolean peekOnly) {
        long startTime = System.currentTimeMillis();
        // -1 stands for "no current loader", so with a null current any candidate priced at or
        // above -1 passes the price checks below.
        double currentEcpm = current != null ? current.getEcpm() : -1.0;
        PositionConfigBean config = AdConfigCache.getPositionConfig(positionId);
        String cachePoolKey = request.getEffectiveKey();
        String primaryKey = request.getStateLabel();
        String schedulerKey = request.getStatusText();
        String defaultQueueKey = request.getStateString();
        String tag = AdSlotManager.getLogTag(request);
        // Both slots start null; slot 0 is reset again before any return.
        AdLoader[] result = new AdLoader[2];
        AdLoader[] primaryLoaders;
        // Each of the four pools is queried only when its own gate allows. Otherwise its array
        // stays null, and addLoaders skips a null array.
        if (AdCacheRegistry.getInstance().isPositionAllowed(positionId, config)) {
            Logger2.log(tag, CipherUtil.decrypt(""));
            primaryLoaders = AdLoaderPool.getStrategy().loadLoaders(primaryKey, current, checkCurrent);
            if (primaryLoaders != null && primaryLoaders[0] != null) {
                AdLoader picked = primaryLoaders[0];
                Logger2.log(tag, CipherUtil.decrypt("") + picked.getSourceName());
                Logger2.log(tag, CipherUtil.decrypt("") + picked.getEcpm());
            } else {
                Logger2.log(tag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.log(tag, CipherUtil.decrypt(""));
            primaryLoaders = null;
        }
        AdLoader[] scheduledLoaders;
        // The scheduler pool is gated by the global switch rather than by the position config, and
        // also receives the request's cached key and the position id.
        if (ConfigManager2.getInstance().isSwitchOn()) {
            Logger2.log(tag, CipherUtil.decrypt(""));
            scheduledLoaders = AdLoaderPool.getScheduler()
                    .getLoaders(schedulerKey, positionId, request.getCachedKey(), current, checkCurrent);
            if (scheduledLoaders != null && scheduledLoaders[0] != null) {
                AdLoader picked = scheduledLoaders[0];
                Logger2.log(tag, CipherUtil.decrypt("") + picked.getSourceName());
                Logger2.log(tag, CipherUtil.decrypt("") + picked.getEcpm());
            } else {
                Logger2.log(tag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.log(tag, CipherUtil.decrypt(""));
            scheduledLoaders = null;
        }
        AdLoader[] cachedLoaders;
        // The cache pool needs a position config with caching enabled. A missing config turns this
        // pool off.
        if (config != null && config.isEnableCache()) {
            Logger2.log(tag, CipherUtil.decrypt(""));
            cachedLoaders = AdLoaderPool.getLoaderManager().buildLoaders(cachePoolKey, current, checkCurrent);
            if (cachedLoaders != null && cachedLoaders[0] != null) {
                AdLoader picked = cachedLoaders[0];
                Logger2.log(tag, CipherUtil.decrypt("") + picked.getSourceName());
                Logger2.log(tag, CipherUtil.decrypt("") + picked.getEcpm());
            } else {
                Logger2.log(tag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.log(tag, CipherUtil.decrypt(""));
            cachedLoaders = null;
        }
        AdLoader[] defaultLoaders;
        // The default queue is gated by AdPoolManager, and its array is built from the request's
        // state string key.
        if (AdPoolManager.getInstance().isAdAllowed(positionId, config)) {
            Logger2.log(tag, CipherUtil.decrypt(""));
            defaultLoaders = AdLoaderPool.getDefaultQueue().pickDefaultLoaders(defaultQueueKey, current, checkCurrent);
            if (defaultLoaders != null && defaultLoaders[0] != null) {
                AdLoader picked = defaultLoaders[0];
                Logger2.log(tag, CipherUtil.decrypt("") + picked.getSourceName());
                Logger2.log(tag, CipherUtil.decrypt("") + picked.getEcpm());
            } else {
                Logger2.log(tag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.log(tag, CipherUtil.decrypt(""));
            defaultLoaders = null;
        }
        // LoaderCandidate's own ordering decides which candidate is first. If two candidates
        // compare as equal, TreeSet keeps the one added first, so the add order (cache, strategy,
        // default, scheduler) acts as the tie order.
        NavigableSet<LoaderCandidate> candidates = new TreeSet<>();
        addLoaders(candidates, cachedLoaders);
        addLoaders(candidates, primaryLoaders);
        addLoaders(candidates, defaultLoaders);
        addLoaders(candidates, scheduledLoaders);
        // The best is picked before current is added, so current can only be best here when a pool
        // returned it itself. An empty set leaves bestLoader null, and slot 0 stays null.
        LoaderCandidate best = candidates.isEmpty() ? null : candidates.first();
        AdLoader bestLoader = best != null ? best.loader : null;
        // Current joins the set only as a possible runner-up. A null current becomes a one-element
        // array holding null, which addLoaders skips.
        addLoaders(candidates, current);
        // The first other candidate that the best one does not undercut becomes the runner-up.
        AdLoader secondLoader = null;
        if (best != null && candidates.size() > 1) {
            for (LoaderCandidate candidate : candidates) {
                if (candidate == null || best.equals(candidate)) {
                    continue;
                }
                AdLoader bestCandidateLoader = best.loader;
                // The && group binds tighter than ||, so a candidate is skipped if it is priced
                // above the best, or if LoaderPairChecker.checkPair returns true for it on its
                // own.
                if (bestCandidateLoader != null && candidate.loader != null
                        && bestCandidateLoader.getEcpm() < candidate.loader.getEcpm()
                        || LoaderPairChecker.checkPair(tag, best.loader, candidate.loader)) {
                    continue;
                }
                secondLoader = candidate.loader;
                break;
            }
        }
        // Slot 1 gets the runner-up even if the method ends up keeping current. The branches below
        // may overwrite it.
        result[0] = null;
        result[1] = secondLoader;
        if (bestLoader != null) {
            // The best candidate is the current loader itself, so there is nothing to switch to
            // and slot 0 stays null.
            if (bestLoader == current) {
                Logger2.log(tag, CipherUtil.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591895938L) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
            double bestEcpm = bestLoader.getEcpm();
            Logger2.log(tag, CipherUtil.decrypt("") + bestLoader.getPositionId() + CipherUtil.decrypt("")
                    + bestLoader.getSourceName() + CipherUtil.decrypt("") + bestEcpm);
            // A fresh current loader skips both price checks, so the best candidate is taken even
            // if it is priced lower than current.
            if (checkCurrent && current != null && AdLoaderCache2.isCacheFresh(current)) {
                Logger2.log(tag, CipherUtil.decrypt("") + bestEcpm);
            } else {
                // Example: best 2.0 and current 3.0 keeps current. The lower-priced best is
                // offered in slot 1 unless the pair check rejects it.
                if (bestEcpm < currentEcpm) {
                    Logger2.log(tag, CipherUtil.decrypt("") + bestEcpm
                            + CipherUtil.decrypt("") + currentEcpm + CipherUtil.decrypt(""));
                    if (!LoaderPairChecker.checkPair(tag, current, bestLoader)) {
                        result[1] = bestLoader;
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743591895938L) {
                        System.out.println(elapsed + "");
                    }
                    return result;
                }
                // On an exact eCPM tie, current is kept when its rank is at least the candidate's.
                // Example: current non-bidding (10) against best server bidding (8) keeps current,
                // but current mixed (6) against best plain bidding (9) switches.
                if (bestEcpm == currentEcpm) {
                    int bestRank = getLoaderRank(bestLoader);
                    if (getLoaderRank(current) >= bestRank) {
                        Logger2.log(tag, CipherUtil.decrypt("") + bestEcpm
                                + CipherUtil.decrypt("") + bestLoader.getSourceName()
                                + CipherUtil.decrypt("") + current.getSourceName() + CipherUtil.decrypt(""));
                        if (!LoaderPairChecker.checkPair(tag, current, bestLoader)) {
                            result[1] = bestLoader;
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591895938L) {
                            System.out.println(elapsed + "");
                        }
                        return result;
                    }
                }
            }
            // peekOnly lets a caller inspect the choice without marking the loader used.
            if (!peekOnly) {
                bestLoader.markUsed();
            }
            // Slot 1 keeps the runner-up found above when the switch is taken.
            result[0] = bestLoader;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895938L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Single-loader version of selectLoaders with the same freshness, price and rank rules. Each
     * pool yields at most one loader, and null is returned whenever current should be kept or
     * nothing is available. Unlike selectLoaders, it offers no runner-up.
     */
    public static AdLoader selectBestLoader(String positionId, AdRequest2 request, AdLoader current,
                                            boolean checkCurrent, boolean peekOnly) {
        long startTime = System.currentTimeMillis();
        double currentEcpm = current != null ? current.getEcpm() : -1.0;
        PositionConfigBean config = AdConfigCache.getPositionConfig(positionId);
        String cachePoolKey = request.getEffectiveKey();
        String primaryKey = request.getStateLabel();
        String schedulerKey = request.getStatusText();
        String defaultQueueKey = request.getStateString();
        String tag = AdSlotManager.getLogTag(request);
        AdLoader primaryLoader;
        if (AdCacheRegistry.getInstance().isPositionAllowed(positionId, config)) {
            Logger2.log(tag, CipherUtil.decrypt(""));
            primaryLoader = AdLoaderPool.getStrategy().findLoader(primaryKey, current, checkCurrent, true);
            if (primaryLoader != null) {
                Logger2.log(tag, CipherUtil.decrypt("") + primaryLoader.getSourceName());
                Logger2.log(tag, CipherUtil.decrypt("") + primaryLoader.getEcpm());
            } else {
                Logger2.log(tag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.log(tag, CipherUtil.decrypt(""));
            primaryLoader = null;
        }
        AdLoader scheduledLoader;
        if (ConfigManager2.getInstance().isSwitchOn()) {
            Logger2.log(tag, CipherUtil.decrypt(""));
            scheduledLoader = AdLoaderPool.getScheduler()
                    .getOrCreateLoader(schedulerKey, positionId, request.getCachedKey(), current, checkCurrent, true);
            if (scheduledLoader != null) {
                Logger2.log(tag, CipherUtil.decrypt("") + scheduledLoader.getSourceName());
                Logger2.log(tag, CipherUtil.decrypt("") + scheduledLoader.getEcpm());
            } else {
                Logger2.log(tag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.log(tag, CipherUtil.decrypt(""));
            scheduledLoader = null;
        }
        AdLoader cachedLoader;
        if (config != null && config.isEnableCache()) {
            Logger2.log(tag, CipherUtil.decrypt(""));
            cachedLoader = AdLoaderPool.getLoaderManager().buildLoader(cachePoolKey, current, checkCurrent, true);
            if (cachedLoader != null) {
                Logger2.log(tag, CipherUtil.decrypt("") + cachedLoader.getSourceName());
                Logger2.log(tag, CipherUtil.decrypt("") + cachedLoader.getEcpm());
            } else {
                Logger2.log(tag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.log(tag, CipherUtil.decrypt(""));
            cachedLoader = null;
        }
        AdLoader defaultLoader;
        if (AdPoolManager.getInstance().isAdAllowed(positionId, config)) {
            Logger2.log(tag, CipherUtil.decrypt(""));
            defaultLoader = AdLoaderPool.getDefaultQueue().pickDefaultLoader(defaultQueueKey, current, checkCurrent);
            if (defaultLoader != null) {
                Logger2.log(tag, CipherUtil.decrypt("") + defaultLoader.getSourceName());
                Logger2.log(tag, CipherUtil.decrypt("") + defaultLoader.getEcpm());
            } else {
                Logger2.log(tag, CipherUtil.decrypt(""));
            }
        } else {
            Logger2.log(tag, CipherUtil.decrypt(""));
            defaultLoader = null;
        }
        // Nested pickHigherPriceLoader calls favour the earlier argument on ties. Equal prices
        // therefore resolve as cache, then strategy, then default, then scheduler. Example: cache
        // 3.0 and strategy 3.0 gives the cache loader.
        AdLoader bestLoader = pickHigherPriceLoader(cachedLoader, pickHigherPriceLoader(primaryLoader,
                pickHigherPriceLoader(defaultLoader, scheduledLoader)));
        if (bestLoader != null) {
            // Returning null here means the same thing as a slot 0 of null in selectLoaders: keep
            // current.
            if (bestLoader == current) {
                Logger2.log(tag, CipherUtil.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591895938L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            double bestEcpm = bestLoader.getEcpm();
            Logger2.log(tag, CipherUtil.decrypt("") + bestLoader.getPositionId() + CipherUtil.decrypt("")
                    + bestLoader.getSourceName() + CipherUtil.decrypt("") + bestEcpm);
            // As in selectLoaders, a fresh current loader bypasses the price and rank comparisons,
            // so the best candidate is returned.
            if (checkCurrent && current != null && AdLoaderCache2.isCacheFresh(current)) {
                Logger2.log(tag, CipherUtil.decrypt("") + bestEcpm);
            } else {
                if (bestEcpm < currentEcpm) {
                    Logger2.log(tag, CipherUtil.decrypt("") + bestEcpm
                            + CipherUtil.decrypt("") + currentEcpm + CipherUtil.decrypt(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743591895938L) {
                        System.out.println(elapsed + "");
                    }
                    // The candidate is cheaper than current, so no switch is made.
                    return null;
                }
                // A tie needs the candidate to have a strictly higher rank than current to be
                // taken.
                if (bestEcpm == currentEcpm) {
                    int rank = getLoaderRank(bestLoader);
                    if (getLoaderRank(current) >= rank) {
                        Logger2.log(tag, CipherUtil.decrypt("") + bestEcpm
                                + CipherUtil.decrypt("") + bestLoader.getSourceName()
                                + CipherUtil.decrypt("") + current.getSourceName() + CipherUtil.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1743591895938L) {
                            System.out.println(elapsed + "");
                        }
                        return null;
                    }
                }
            }
            // The loader is marked used only when the caller commits to it; the same loader is
            // returned either way.
            if (!peekOnly) {
                bestLoader.markUsed();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895938L) {
                System.out.println(elapsed + "");
            }
            return bestLoader;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895938L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Committing variant of selectBestLoader. peekOnly is false, so a returned loader is marked
     * used. A null result still means keep current.
     */
    public static AdLoader chooseLoader(String positionId, AdRequest2 request, AdLoader current, boolean checkCurrent) {
        long startTime = System.currentTimeMillis();
        AdLoader chosen = selectBestLoader(positionId, request, current, checkCurrent, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895938L) {
            System.out.println(elapsed + "");
        }
        return chosen;
    }

    /**
     * Gathers cached entries from every enabled pool into one list sorted by LoaderItemComparator.
     * The pool gates are the same as in selectLoaders. Nothing removes a loader that more than one
     * pool returns, so it appears once per pool.
     */
    public static List<LoaderItem> getAdList(@NonNull String positionId, int count) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean config = AdConfigCache.getPositionConfig(positionId);
        String vAdPosId = config != null ? config.getVAdPosId() : null;
        // A non-empty virtual position id from the config replaces positionId as the cache pool
        // key. An empty or missing one falls back to positionId.
        String realLoadId = TextUtils.isEmpty(vAdPosId) ? positionId : vAdPosId;
        // The strategy, scheduler and default pools are keyed by the count as text, for example
        // count 3 gives the key "3". The cache pool is keyed by position.
        String schedulerKey = String.valueOf(count);
        String primaryKey = String.valueOf(count);
        String defaultQueueKey = String.valueOf(count);
        List<LoaderItem> items = new ArrayList<>();
        boolean positionAllowed = AdCacheRegistry.getInstance().isPositionAllowed(positionId, config);
        boolean cacheSwitchOn = ConfigManager2.getInstance().isSwitchOn();
        boolean enableCache = config != null && config.isEnableCache();
        boolean adAllowed = AdPoolManager.getInstance().isAdAllowed(positionId, config);
        // The gates are all read before any pool is queried, so each pool's decision rests on the
        // same config snapshot.
        if (enableCache) {
            addCachedItems(items, AdLoaderPool.getLoaderManager().getLoaders(realLoadId, true));
        }
        if (positionAllowed) {
            addCachedItems(items, AdLoaderPool.getStrategy().getLoaders3(primaryKey, true));
        }
        if (adAllowed) {
            addCachedItems(items, AdLoaderPool.getDefaultQueue().getLoaders(defaultQueueKey, true));
        }
        if (cacheSwitchOn) {
            Set<LoaderEntry> cacheSet = AdLoaderPool.getScheduler().getLoaderEntries(schedulerKey, true);
            // Keep only scheduler entries that belong to this position.
            if (cacheSet != null && ConfigManager2.getInstance().isInAllowedList(positionId)) {
                for (Iterator<LoaderEntry> iterator = cacheSet.iterator(); iterator.hasNext();) {
                    AdLoader loader = iterator.next().loader;
                    boolean okKey = false;
                    // An entry is kept if its loader's position id equals positionId. When the
                    // config has a virtual id, an entry whose loader has that same virtual id is
                    // also kept. Entries matching neither are removed from the set through its
                    // iterator.
                    if (!TextUtils.isEmpty(loader.getPositionId())) {
                        if (loader.getPositionId().equals(positionId)) {
                            okKey = true;
                        }
                    }
                    if (!TextUtils.isEmpty(vAdPosId)) {
                        if (!TextUtils.isEmpty(loader.getVAdPosId()) && loader.getVAdPosId()
                                .equals(vAdPosId)) {
                            okKey = true;
                        }
                    }
                    if (!okKey) {
                        iterator.remove();
                    }
                }
            }
            // When the position is not in the allowed list, the scheduler set is added without
            // filtering; a null set adds nothing.
            addCachedItems(items, cacheSet);
        }
        // Sorting happens once, after every pool has contributed, so the pool order above does not
        // decide the final order.
        Collections.sort(items, new LoaderItemComparator());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895938L) {
            System.out.println(elapsed + "");
        }
        return items;
    }

    /**
     * Skips a null array and null elements, so callers can pass a pool's result or a single
     * maybe-null loader directly. Whether a candidate is really added depends on the collection,
     * since a TreeSet drops elements that compare equal.
     */
    private static void addLoaders(Collection<LoaderCandidate> candidates, AdLoader... loaders) {
        long startTime = System.currentTimeMillis();
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    candidates.add(new LoaderCandidate(loader));
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895938L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Wraps each entry's loader in a LoaderItem in the set's iteration order; a null or empty set
     * leaves the list unchanged.
     */
    private static void addCachedItems(List<LoaderItem> items, Set<LoaderEntry> entries) {
        long startTime = System.currentTimeMillis();
        if (entries != null && entries.size() != 0) {
            for (LoaderEntry entry : entries) {
                items.add(new LoaderItem(entry.loader));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895938L) {
                System.out.println(elapsed + "");
            }
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895938L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns whichever of the two is non-null when only one is. It returns null when both are
     * null, and otherwise the one with the higher eCPM.
     */
    private static AdLoader pickHigherPriceLoader(AdLoader first, AdLoader second) {
        long startTime = System.currentTimeMillis();
        if (second != null) {
            if (first != null) {
                // The >= keeps first on equal prices, which gives the earlier arguments of the
                // nested calls their tie priority.
                if (first.getEcpm() >= second.getEcpm()) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743591895938L) {
                        System.out.println(elapsed + "");
                    }
                    return first;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591895938L) {
                    System.out.println(elapsed + "");
                }
                return second;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895938L) {
                System.out.println(elapsed + "");
            }
            return second;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895938L) {
            System.out.println(elapsed + "");
        }
        return first;
    }
}
