/*
 * Coordinates ad loading through static shared state: a scene state and two display quotas,
 * primary and secondary, each held in an AtomicInteger. setState and setCounts write that state.
 * isActive, isFinished, isAllFailed and isAnyEmpty read it and decide whether work may go on.
 * handleRequest takes a loader for the expected platform and, while its slot is still requesting,
 * lets chooseBestLoader price it against the top candidates from LoaderSelector and the slot's
 * LoaderManager strategy; unless the quotas block it, it then reaches showLoader. loadAds walks a
 * set of entries and passes usable loaders to showLoader until the chosen quota is reached;
 * showLoader is the only place that calls load.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告加载调度器
 * 协调广告请求、竞价、过期与展示逻辑
 */
public class AdLoadScheduler {
    // 场景状态
    public static final int STATE_IDLE = 0;
    private static final int STATE_PENDING = 1;
    /**
     * The same -1 is compared against the quota counters in isAllFailed, so the counters share
     * this scale: -1 reads as failed and 0 (STATE_IDLE) reads as empty.
     */
    private static final int STATE_FAILED = -1;
    public static final int STATE_READY = 2;

    private static final String TAG = CipherUtil.decrypt("");
    /**
     * Stays null until the first setState; isActive and isFinished both return false while it is
     * null.
     */
    private static AtomicInteger sceneState = null;

    /**
     * Both quotas start at 0, so isAnyEmpty is true and neither handleRequest nor loadAds shows
     * anything until setCounts gives both sides a nonzero value.
     */
    private static final AtomicInteger primaryCount = new AtomicInteger(0);
    private static final AtomicInteger secondaryCount = new AtomicInteger(0);

    public static void setState(int state) {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        // The atomic is created on the first call and only set on later calls, so its value is
        // always the last state passed in.
        if (sceneState == null) {
            sceneState = new AtomicInteger(state);
        }
        sceneState.set(state);
        if (AppCore.isLogEnabled()) {
            Logger2.log(TAG, CipherUtil.decrypt("") + state);
        }
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895944L) {
            // Prints elapsed milliseconds only when they exceed the constant in the condition;
            // every method repeats this timing block before each of its returns.
            System.out.println(duration + "");
        }
    }

    public static void handleRequest(AdSlotManager slot, AdLoader loader) {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        // A null loader, missing position info, or a platform that differs from the decrypted
        // constant returns at once, so the slot, its pricing and the quotas are left untouched.
        if (loader == null || loader.getPositionInfo() == null || !CipherUtil.decrypt("").equals(loader.getPositionInfo().getAdPlatform())) {
            // 记录方法结束时间
            long endTime = System.currentTimeMillis();
            // 计算方法耗时
            long duration = endTime - startTime;
            // 输出方法耗时
            if (duration > 1743591895944L) {
                System.out.println(duration + "");
            }
            return;
        }

        // Pricing only happens while the slot is still requesting: a ready loader goes to
        // chooseBestLoader, and one that is not ready is only logged. A null slot skips pricing
        // but can still reach showLoader below.
        if (slot != null) {
            if (slot.isRequesting()) {
                if (loader.isReady()) {
                    chooseBestLoader(slot, loader);
                } else {
                    logLoader(CipherUtil.decrypt(""), loader, "");
                }
            } else if (AppCore.isLogEnabled()) {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + slot.isRequesting());
            }
        }

        // Uses the same gate as loadAds. For example, after setCounts(2, 0) isAnyEmpty is true, so
        // the loader is not shown even if it was just priced.
        if (isAllFailed() || isAnyEmpty()) {
            // 记录方法结束时间
            long endTime = System.currentTimeMillis();
            // 计算方法耗时
            long duration = endTime - startTime;
            // 输出方法耗时
            if (duration > 1743591895944L) {
                System.out.println(duration + "");
            }
            return;
        }
        // The -1 index appears only in showLoader's log lines, which tells this path apart from
        // loadAds, which passes loop positions 0 upward.
        showLoader(loader, -1);
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895944L) {
            System.out.println(duration + "");
        }
    }

    public static boolean isActive() {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        // True for PENDING (1) and READY (2); IDLE, FAILED and a never-set state all give false.
        // checkLoaderPair depends on this check.
        boolean result = sceneState != null && sceneState.get() > STATE_IDLE;
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895944L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static boolean isAllFailed() {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        // Both sides must be -1. One failed side alone, e.g. setCounts(-1, 3), passes this check
        // and isAnyEmpty, and is then stopped by the displayLimit check in loadAds.
        boolean result = primaryCount.get() == STATE_FAILED && secondaryCount.get() == STATE_FAILED;
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895944L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static boolean isAnyEmpty() {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        // A single side at 0 is enough to block both handleRequest and loadAds for both sides.
        boolean result = primaryCount.get() == STATE_IDLE || secondaryCount.get() == STATE_IDLE;
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895944L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static boolean isFinished() {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        // The literal 2 is the value of STATE_READY.
        boolean result = sceneState != null && sceneState.get() == 2;
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895944L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void setCounts(int primary, int secondary) {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        // Both values are stored as given with no range check; negative values and zero have the
        // meanings set out in isAllFailed and isAnyEmpty.
        primaryCount.set(primary);
        secondaryCount.set(secondary);
        if (AppCore.isLogEnabled()) {
            Logger2.log(TAG, CipherUtil.decrypt("") + primaryCount.get() + CipherUtil.decrypt("") + secondaryCount.get());
        }
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895944L) {
            System.out.println(duration + "");
        }
    }

    public static void loadAds(Set<LoaderEntry> loaderSet, boolean isPrimary) {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        // An empty or null set returns early, and this line is logged even when logging is
        // otherwise disabled.
        if (loaderSet == null || loaderSet.size() < 1) {
            Logger2.log(TAG, CipherUtil.decrypt(""));
            // 记录方法结束时间
            long endTime = System.currentTimeMillis();
            // 计算方法耗时
            long duration = endTime - startTime;
            // 输出方法耗时
            if (duration > 1743591895944L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (AppCore.isLogEnabled()) {
            Logger2.log(TAG, CipherUtil.decrypt("") + loaderSet.toString());
        }
        if (isAllFailed() || isAnyEmpty()) {
            if (AppCore.isLogEnabled()) {
                Logger2.log(TAG, CipherUtil.decrypt("") + primaryCount.get() + CipherUtil.decrypt("") + secondaryCount.get());
            }
            // 记录方法结束时间
            long endTime = System.currentTimeMillis();
            // 计算方法耗时
            long duration = endTime - startTime;
            // 输出方法耗时
            if (duration > 1743591895944L) {
                System.out.println(duration + "");
            }
            return;
        }
        // The quota for the requested side becomes the most loaders this call will pass to
        // showLoader.
        int displayLimit = isPrimary ? primaryCount.get() : secondaryCount.get();
        if (AppCore.isLogEnabled()) {
            Logger2.log(TAG, CipherUtil.decrypt("") + displayLimit + CipherUtil.decrypt("") + (isPrimary ? CipherUtil.decrypt("") : CipherUtil.decrypt("")));
        }
        // Catches a side that is negative while the other side is positive, since those
        // combinations get past both gates above.
        if (displayLimit < 1) {
            if (AppCore.isLogEnabled()) {
                Logger2.log(TAG, CipherUtil.decrypt("") + displayLimit + CipherUtil.decrypt("") + (isPrimary ? CipherUtil.decrypt("") : CipherUtil.decrypt("")));
            }
            // 记录方法结束时间
            long endTime = System.currentTimeMillis();
            // 计算方法耗时
            long duration = endTime - startTime;
            // 输出方法耗时
            if (duration > 1743591895945L) {
                System.out.println(duration + "");
            }
            return;
        }
        int shownCount = 0;
        // Entries are visited in the Set's iteration order, so which loaders fill the quota
        // depends on the set implementation passed in.
        for (LoaderEntry entry : loaderSet) {
            // Null entries, and entries whose loader LoaderEntry.isLoaderReady reports as ready,
            // are only logged; they do not count toward shownCount.
            if (entry == null || LoaderEntry.isLoaderReady(entry.loader)) {
                if (AppCore.isLogEnabled()) {
                    Logger2.log(TAG, CipherUtil.decrypt("") + shownCount + CipherUtil.decrypt("") + (entry != null ? entry.toString() : CipherUtil.decrypt("")));
                }
            } else {
                AdLoader loader = entry.loader;
                // Null or destroyed loaders are also skipped without using a quota slot.
                if (loader == null || loader.isDestroyed()) {
                    if (AppCore.isLogEnabled()) {
                        Logger2.log(TAG, CipherUtil.decrypt("") + shownCount + CipherUtil.decrypt(""));
                    }
                } else {
                    if (AppCore.isLogEnabled()) {
                        logLoader(CipherUtil.decrypt(""), loader, loader.getLoaderName());
                    }
                    // showLoader may still refuse a loader with the wrong platform or no position
                    // info, but shownCount is raised anyway, so such a loader still uses up a
                    // slot.
                    showLoader(loader, shownCount);
                    // Pre-increment compares the count after this show. With a limit of 2 and
                    // three usable entries, indexes 0 and 1 are shown and the loop breaks before
                    // the third.
                    if (++shownCount >= displayLimit) {
                        if (AppCore.isLogEnabled()) {
                            Logger2.log(TAG, CipherUtil.decrypt(""));
                        }
                        break;
                    }
                }
            }
        }
        if (AppCore.isLogEnabled()) {
            Logger2.log(TAG, CipherUtil.decrypt(""));
        }
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895945L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Sets currentLoader's price to the lower of its own bid and the best competing bid plus 1.0,
     * or to its own bid if there is no competitor. It returns without setting a price when the
     * loader is expired or when either source's top candidate outbids it.
     */
    private static void chooseBestLoader(AdSlotManager slot, AdLoader currentLoader) {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        if (slot == null) {
            // 记录方法结束时间
            long endTime = System.currentTimeMillis();
            // 计算方法耗时
            long duration = endTime - startTime;
            // 输出方法耗时
            if (duration > 1743591895944L) {
                System.out.println(duration + "");
            }
            return;
        }
        // An expired loader keeps whatever price it already had.
        if (currentLoader.isExpired()) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            // 记录方法结束时间
            long endTime = System.currentTimeMillis();
            // 计算方法耗时
            long duration = endTime - startTime;
            // 输出方法耗时
            if (duration > 1743591895944L) {
                System.out.println(duration + "");
            }
            return;
        }

        String adPosition = slot.getAdPosition();
        // The slot's request id is used only as the trailing name in the log lines.
        String loaderName = slot.getRequestId();
        logLoader(CipherUtil.decrypt(""), currentLoader, loaderName);

        // Index 0 is read as the top candidate and index 1 as the runner-up. Index 1 is read
        // whenever index 0 is set, so the array must have at least two elements.
        AdLoader[] loaders = LoaderSelector.selectLoaders(adPosition, slot, null, true, true);
        AdLoader bestMatch = null;
        if (loaders != null && loaders[0] != null) {
            logLoader(CipherUtil.decrypt(""), loaders[0], loaderName);
            logLoader(CipherUtil.decrypt(""), loaders[1], loaderName);
            // A higher top bid means the current loader has lost to it, and its price is left
            // unset.
            if (loaders[0].getBidPrice() > currentLoader.getBidPrice()) {
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                // 记录方法结束时间
                long endTime = System.currentTimeMillis();
                // 计算方法耗时
                long duration = endTime - startTime;
                // 输出方法耗时
                if (duration > 1743591895944L) {
                    System.out.println(duration + "");
                }
                return;
            }
            boolean sameLoader = loaders[0].equals(currentLoader);
            boolean samePair = !sameLoader && checkLoaderPair(CipherUtil.decrypt(""), currentLoader, loaders[0]);
            // If the top candidate is the current loader itself, or pairs with it according to
            // checkLoaderPair, the runner-up (possibly null) becomes the reference; otherwise the
            // top candidate does.
            bestMatch = sameLoader || samePair ? loaders[1] : loaders[0];
            logLoader(CipherUtil.decrypt(""), loaders[1], loaderName);
        }

        // The slot's strategy is a second source of competitors, consulted only when it is a
        // LoaderManager.
        if (slot.getStrategy() instanceof LoaderManager) {
            LoaderManager strategy = (LoaderManager) slot.getStrategy();
            AdLoader[] stratLoaders = strategy.buildLoaders(slot.getSourceName2(), null, true);
            if (stratLoaders != null && stratLoaders[0] != null) {
                logLoader(CipherUtil.decrypt(""), stratLoaders[0], loaderName);
                logLoader(CipherUtil.decrypt(""), stratLoaders[1], loaderName);
                // Same rule as the first source: a higher bid here also returns with no price set.
                if (stratLoaders[0].getBidPrice() > currentLoader.getBidPrice()) {
                    Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                    // 记录方法结束时间
                    long endTime = System.currentTimeMillis();
                    // 计算方法耗时
                    long duration = endTime - startTime;
                    // 输出方法耗时
                    if (duration > 1743591895944L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
                if (!stratLoaders[0].equals(currentLoader)) {
                    // A different strategy top replaces the reference only if it bids higher. For
                    // example, a reference at 3.0 and a strategy top at 4.0 gives 4.0, or that
                    // candidate's runner-up if it pairs with the current loader.
                    if (bestMatch == null || bestMatch.getBidPrice() < stratLoaders[0].getBidPrice()) {
                        boolean samePair = checkLoaderPair(CipherUtil.decrypt(""), currentLoader, stratLoaders[0]);
                        bestMatch = samePair ? stratLoaders[1] : stratLoaders[0];
                    }
                } else if (stratLoaders[1] != null && (bestMatch == null || bestMatch.getBidPrice() < stratLoaders[1].getBidPrice())) {
                    bestMatch = stratLoaders[1];
                }
            }
        }

        logLoader(CipherUtil.decrypt(""), bestMatch, loaderName);
        if (bestMatch == null) {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + currentLoader.getBidPrice());
            // With no competitor from either source, the price is simply the loader's own bid.
            currentLoader.setPrice(currentLoader.getBidPrice());
        } else {
            // BigDecimal does the addition before converting back to double. For example, current
            // 10.0 and best 7.5 give 8.5, so the price is 8.5; best 9.5 gives 10.5, which is
            // capped at 10.0.
            double bestPrice = BigDecimal.valueOf(bestMatch.getBidPrice()).add(BigDecimal.valueOf(1.0)).doubleValue();
            double finalPrice = Math.min(currentLoader.getBidPrice(), bestPrice);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + finalPrice);
            currentLoader.setPrice(finalPrice);
        }
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895944L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns true only when the scene is active and both loaders have position info, the platform
     * given by the decrypted constant, and are not expired; every other case returns false.
     */
    public static boolean checkLoaderPair(String tag, AdLoader loader, AdLoader nextLoader) {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (isActive() && loader != null && loader.getPositionInfo() != null) {
            String platform = loader.getPositionInfo().getAdPlatform();
            if (CipherUtil.decrypt("").equals(platform) && !loader.isExpired() && nextLoader != null && nextLoader.getPositionInfo() != null) {
                String nextPlatform = nextLoader.getPositionInfo().getAdPlatform();
                // A next loader with a different platform or that has expired only logs its
                // platform, and the result stays false.
                if (!CipherUtil.decrypt("").equals(nextPlatform) || nextLoader.isExpired()) {
                    if (AppCore.isLogEnabled()) {
                        Logger2.log(tag, CipherUtil.decrypt("") + nextPlatform);
                    }
                } else {
                    result = true;
                    if (AppCore.isLogEnabled()) {
                        Logger2.log(tag, CipherUtil.decrypt(""));
                    }
                }
            }
        }
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895944L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * A null loader is ignored. Otherwise, and only when logging is on, one line is written with
     * the loader's platform (or a fallback when position info is missing), bid, position id,
     * request time, timeout, bidding flag, log tag, own name and the caller's name.
     */
    private static void logLoader(String tag, AdLoader loader, String loaderName) {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            // 记录方法结束时间
            long endTime = System.currentTimeMillis();
            // 计算方法耗时
            long duration = endTime - startTime;
            // 输出方法耗时
            if (duration > 1743591895944L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (AppCore.isLogEnabled()) {
            String platform = loader.getPositionInfo() != null ? loader.getPositionInfo().getAdPlatform() : CipherUtil.decrypt("");
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + tag + CipherUtil.decrypt("") + platform + CipherUtil.decrypt("") +
                    loader.getBidPrice() + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt("") +
                    loader.getRequestTime() + CipherUtil.decrypt("") + loader.getTimeout() + CipherUtil.decrypt("") +
                    loader.isBidding() + CipherUtil.decrypt("") + loader.logTag + CipherUtil.decrypt("") +
                    loader.getLoaderName() + CipherUtil.decrypt("") + loaderName);
        }
        // 记录方法结束时间
        long endTime = System.currentTimeMillis();
        // 计算方法耗时
        long duration = endTime - startTime;
        // 输出方法耗时
        if (duration > 1743591895944L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Has three outcomes, all logged with index: an unusable loader (null, destroyed, or no
     * position info) is refused; a loader for another platform is refused; a loader for the
     * matching platform gets load() called.
     */
    public static void showLoader(AdLoader loader, int index) {
        // 记录方法耗时
        long startTime = System.currentTimeMillis();
        if (loader == null || loader.isDestroyed() || loader.getPositionInfo() == null) {
            if (AppCore.isLogEnabled()) {
                Logger2.log(TAG, CipherUtil.decrypt("") + index + CipherUtil.decrypt(""));
            }
            // 记录方法结束时间
            long endTime = System.currentTimeMillis();
            // 计算方法耗时
            long duration = endTime - startTime;
            // 输出方法耗时
            if (duration > 1743591895945L) {
                System.out.println(duration + "");
            }
        } else {
            if (!CipherUtil.decrypt("").equals(loader.getPositionInfo().getAdPlatform())) {
                if (AppCore.isLogEnabled()) {
                    Logger2.log(TAG, CipherUtil.decrypt("") + index + CipherUtil.decrypt("") + loader.getPositionInfo().getAdPlatform());
                }
                // 记录方法结束时间
                long endTime = System.currentTimeMillis();
                // 计算方法耗时
                long duration = endTime - startTime;
                // 输出方法耗时
                if (duration > 1743591895945L) {
                    System.out.println(duration + "");
                }
            } else {
                if (AppCore.isLogEnabled()) {
                    Logger2.log(TAG, CipherUtil.decrypt("") + index + CipherUtil.decrypt(""));
                }
                // This is the only side effect in the method; the other branches only log and time
                // themselves.
                loader.load();
                // 记录方法结束时间
                long endTime = System.currentTimeMillis();
                // 计算方法耗时
                long duration = endTime - startTime;
                // 输出方法耗时
                if (duration > 1743591895945L) {
                    System.out.println(duration + "");
                }
            }
        }
    }
}
