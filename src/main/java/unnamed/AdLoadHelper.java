/*
 * Builds the ad-loading pipeline for one ad position from its position config and hands it to a
 * callback. loadAds first turns the bid items into loaders held by a single top-level dispatcher,
 * either serial or parallel. It then walks the waterfall items and packs runs of consecutive items
 * with equal priority into loader groups, which are linked into a chain through setParent. That
 * chain is attached under the dispatcher, or is returned by itself when no dispatcher was made.
 * loadItem, createLoader and createPlatformLoader vet and build the loader for each item, and
 * every path compares its elapsed time against the same fixed threshold before returning.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

public class AdLoadHelper {

    /**
     * Runs on a worker thread and calls callback.onResult exactly once, synchronously, before it
     * returns. The result is the top dispatcher when at least one bid loader was accepted.
     * Otherwise it is the head of the waterfall group chain, which is null when no group was
     * created.
     */
    @WorkerThread
    public static void loadAds(LoadParams params, ResultCallback2<AdLoaderGroup> callback) {
        // Start time, used only for the elapsed-time check on each exit path.
        long currentTimeMillis = System.currentTimeMillis();
        String positionKey = params.positionKey;
        boolean parallel = params.parallel;
        Context context = params.context;
        PositionConfigBean config = params.config;
        PositionMatcher filter;
        AdSlotManager adSlot = params.adSlot;
        String adPosition = adSlot.getAdPosition();
        String requestId = params.requestId;
        AdCallback adCallback = adSlot.getCallback();
        AdCallback3 source = adSlot.getSlotConfig();
        AdInfo3 adInfo = params.adInfo;
        long timeout = params.timeout;
        // These strategy flags are read once here and copied into every ClientConfig that both
        // loops build.
        int autoSize = config.getAutoStrategyType();
        boolean autoRenderFatal = config.isAutoStrategy();
        boolean bidStrategy = config.isBidStrategy();
        // 是否使用竞价逻辑
        boolean biddingList = bidStrategy && config.getBidConfigs() != null && config.getBidConfigs().size() > 0 && !config.isConfigFromCache();
        boolean logDebugEnabled = Logger2.isDebugEnabled();
        // Debug-only logging for a bid strategy that did not turn into bidding; the branch depends
        // on whether the config came from cache.
        if (logDebugEnabled && bidStrategy && !biddingList) {
            if (config.isConfigFromCache()) {
                Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + adPosition + CipherUtil.decrypt(""));
            } else {
                Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + adPosition + CipherUtil.decrypt(""));
            }
        }
        String autoService = config.getAutoStrategyId();
        // Collects the waterfall loaders accepted by loadItem so they can be bound to the top
        // dispatcher after both loops, unless the auto strategy is on.
        LoaderCacheBinder cacheHandler = new LoaderCacheBinder(adPosition);
        int offset = config.getAdPositionType();
        // The type config is looked up by position type. Its loadType goes to every loader, and
        // its level becomes the start time of every dispatcher and group.
        AdConfig3.PositionAdTypeConfig source12s = ConfigManager2.getInstance().getSource(offset);
        int loadType = source12s.loadType;
        int dispatcherCapacity = source12s.level;
        // A null bid list is treated as empty, so the first loop runs zero times.
        ArrayList<PositionConfigBean.PositionConfigItem> materials = config.getBidConfigs() != null ? config.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = config.getAdConfig();
        // When bidding, the waterfall list is replaced by one blank item. Because back is true for
        // it, no loader is built, and its only effect is that the second loop creates exactly one
        // level-1 group.
        if (biddingList) {
            adConfig = new ArrayList<>();
            adConfig.add(new PositionConfigBean.PositionConfigItem());
        }
        // The platform filter exists only when AppCore logging is enabled; with no filter, no item
        // is skipped and no toast is shown.
        if (AppCore.isLogEnabled()) {
            filter = new AdPlatformFilter();
        } else {
            filter = null;
        }
        AdLoaderGroup sender = null;
        AdLoaderCache3 handler = null;
        AdStrategyListener parallelHandler = null;
        boolean skipped = false;
        // A single Stats instance, carrying the ad info snapshot and timeout, is shared by every
        // ClientConfig built below.
        ClientConfig.Stats stats = new ClientConfig.Stats();
        stats.setSnapshot(adInfo);
        stats.setTimestamp(timeout);
        // First loop: bid items become loaders that are appended to the top dispatcher.
        for (PositionConfigBean.PositionConfigItem pci : materials) {
            if (filter != null && filter.matches(pci)) {
                skipped = true;
                continue;
            }
            // Returns null when no handler is registered for the platform or when only the generic
            // loader could be built; the item is logged and dropped.
            AdLoader loader = createLoader(positionKey, context, pci, adCallback, source, adInfo, timeout, adPosition, adSlot, loadType);
            if (loader == null) {
                String platform = pci.getAdPlatform();
                Logger2.logError(null, CipherUtil.decrypt("") + platform);
                Logger2.logError(null, platform + CipherUtil.decrypt(""));
                continue;
            }
            loader.setConfig(config);


            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.logDebug(CipherUtil.decrypt(""), pci.getAdId());
            // Each rejection reports a preview code (1, 2 or 3, in check order) against the
            // loader's request info and moves on to the next item.
            ItemFilter itemFilter = new ItemFilter();
            if (itemFilter.isPlatformBlank(pci)) {
                AdReporter.reportAdPreview(loader.getRequestInfo(), 1);
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                continue;
            }
            if (itemFilter.hasInvalidPlatform(pci)) {
                AdReporter.reportAdPreview(loader.getRequestInfo(), 2);
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                continue;
            }
            if (itemFilter.shouldSkip(pci)) {
                AdReporter.reportAdPreview(loader.getRequestInfo(), 3);
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                continue;
            }

            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));

            // Loaders that are not allowed are dropped without any report.
            if (!loader.isAllowed()) {
                continue;
            }
            // Level-0 config for the top dispatcher. It is rebuilt for every accepted item, but
            // only the one from the first accepted item is used, because the dispatcher is created
            // lazily.
            ClientConfig p = new ClientConfig();
            p.setInfo(adSlot);
            p.setLevel(0);
            p.setDescription(adPosition);
            p.setDescription(requestId);
            p.setCallback(adCallback);
            p.setContext(context);
            p.setSource(source);
            p.setUrl(config.getStgId());
            p.setOffset(offset);
            p.setKey(positionKey);
            p.setPriority(config.getFillAdTargetNum());
            p.setStats(stats);
            p.setActive(autoRenderFatal);
            p.setSize(autoSize);
            p.setTitle(autoService);
            p.setEnabled(bidStrategy);

            // Serial mode: the dispatcher and its strategy are created on the first accepted
            // loader. Each loader's priority is then set to the dispatcher start time, which is
            // dispatcherCapacity narrowed to int.
            if (!parallel) {
                if (handler == null) {
                    handler = new AdLoaderCache3(p);
                    handler.setStartTime(dispatcherCapacity);
                    handler.setStrategy(createHandler(handler, autoRenderFatal, biddingList));
                }
                handler.appendLoader(loader);
                int loaderStartTime = (int) handler.getStartTime();
                loader.getRequestInfo().setPriority(loaderStartTime);
            } else {
                // Parallel mode accepts only loaders that support parallel requests; the others
                // are disabled, reported with status 508, and never appended.
                if (loader.supportsParallel()) {
                    if (parallelHandler == null) {
                        parallelHandler = new AdStrategyListener(p);
                        parallelHandler.setStartTime(dispatcherCapacity);
                        parallelHandler.setStrategy(createHandler(parallelHandler, autoRenderFatal, biddingList));
                    }
                    parallelHandler.appendLoader(loader);
                    int loaderStartTime = (int) parallelHandler.getStartTime();
                    loader.getRequestInfo().setPriority(loaderStartTime);

                } else {
                    // 不支持并行请求的类型
                    loader.setEnabled(false);
                    AdReporter.reportAdStatus(loader.getRequestInfo(), 508, CipherUtil.decrypt(""));
                    Logger2.logError(null, CipherUtil.decrypt("") + pci.getAdPlatform());
                }
            }
        }
        // lastLevel starts at -1 so the first item whose priority differs from it opens a new
        // group; lastCache trails the group that was used last.
        int lastLevel = -1;
        AdLoaderGroup lastCache = null;
        for (PositionConfigBean.PositionConfigItem pci2 : adConfig) {
            boolean back = false;
            AdLoader adLoader = null;
            // With auto or bidding on, no loader is built for the item, and it is forced onto
            // level 1, so all items share one group.
            if ((autoRenderFatal || biddingList)) {
                back = true;
            }
            if (!back) {
                // 不使用竞价
                AdLoadResult result = loadItem(params, pci2, source12s, filter);
                skipped |= result.skipped;
                adLoader = result.loader;
                if (adLoader == null) {
                    continue;
                }
                cacheHandler.bindLoader(adLoader);
            }

            // Only the previous level is compared, so only consecutive equal priorities merge. For
            // example, priorities 1,1,2,1 give groups A(1,1), B(2) and C(1), with A.setParent(B)
            // and B.setParent(C).
            int level = pci2.getPriorityS();
            if (back) {
                // 当使用竞价的时候  将level都设置为相同的
                level = 1;
            }
            AdLoaderGroup current;
            if (lastLevel != level) {
                // level 变了 创建新的Sender
                ClientConfig p = new ClientConfig();
                p.setInfo(adSlot);
                p.setLevel(level);
                p.setDescription(adPosition);
                p.setDescription(requestId);
                p.setCallback(adCallback);
                p.setContext(context);
                p.setSource(source);
                p.setUrl(config.getStgId());
                p.setKey(positionKey);
                p.setStats(stats);
                p.setOffset(offset);
                p.setPriority(config.getFillAdTargetNum());
                p.setStats(stats);
                p.setActive(autoRenderFatal);
                p.setSize(autoSize);
                p.setTitle(autoService);
                p.setEnabled(bidStrategy);
                // The group type comes from the two strategy flags and the parallel mode; the auto
                // strategy takes precedence over bidding.
                if (autoRenderFatal) {
                    if (parallel) {
                        current = new ChainedAdLoaderUnit(p, config);
                    } else {
                        current = new FallbackAdLoader(p, config);
                    }
                } else if (biddingList) {
                    if (parallel) {
                        current = new BiddingChainLoader(p, config);
                    } else {
                        current = new ChainedAdLoader(p, config);
                    }
                } else {
                    if (parallel) {
                        current = new AdLoadRecorder(p);
                    } else {
                        current = new ShowAdController(p);
                    }
                }
                // Every group observes the top dispatcher of the current mode, but only if the
                // first loop created one.
                AbstractAdDispatcher mainHandler = parallel ? parallelHandler : handler;
                if (mainHandler != null) {
                    current.addObserver(mainHandler);
                }
                current.setStartTime(dispatcherCapacity);
                // The first group becomes the chain head that gets returned; each later group is
                // linked as the parent of the one before it.
                if (sender == null) {
                    sender = current;
                } else {
                    lastCache.setParent(current);
                }
                lastLevel = level;
            } else {
                current = lastCache;
            }
            // In auto or bidding mode the group stays empty, because back skipped building a
            // loader.
            if (!back && adLoader != null) {
                current.appendLoader(adLoader);
            }
            lastCache = current;
        }

        // Shown once per call, however many items the filter matched.
        if (skipped) {

            String msg = CipherUtil.decrypt("");
            ToastUtils.showShort(msg);

        }

        // The top dispatcher for the current mode, which may be null when no bid loader was
        // accepted.
        AbstractAdDispatcher main = parallel ? parallelHandler : handler;
        if (!autoRenderFatal) {
            // Hands the collected waterfall loaders to the top dispatcher together with the
            // position.
            cacheHandler.bindAll(main, adPosition);
        }
        // When a dispatcher exists, the waterfall chain is set as its child controller and the
        // dispatcher is the result.
        if (main != null) {
            if (sender != null) {
                main.setChildController(sender);
            }
            callback.onResult(main);
            long record = System.currentTimeMillis() - currentTimeMillis;
            if (record > 1743591895902L) System.out.println(record + "");
            return;
        }
        // With no dispatcher, the chain head is the result; it is null when no group was created.
        callback.onResult(sender);
        long record = System.currentTimeMillis() - currentTimeMillis;
        if (record > 1743591895902L) System.out.println(record + "");
    }

    /**
     * Vets one waterfall item and builds its loader. A non-null result.loader means the item was
     * accepted. Most rejections set failReason, and skipped is set only by a filter match. The
     * checks run in a fixed order: filter, eCPM against the slot bid, loader creation, parallel
     * support, ItemFilter, then show count.
     */
    public static AdLoadResult loadItem(LoadParams params, PositionConfigBean.PositionConfigItem pci, AdConfig3.PositionAdTypeConfig typeConfig, @Nullable PositionMatcher filter) {
        long begin = System.currentTimeMillis();
        AdLoadResult result = new AdLoadResult();
        String positionKey = params.positionKey;
        boolean parallel = params.parallel;
        Context context = params.context;
        PositionConfigBean config = params.config;
        AdSlotManager adSlot = params.adSlot;
        String adPosition = adSlot.getAdPosition();
        AdCallback adCallback = adSlot.getCallback();
        AdCallback3 source = adSlot.getSlotConfig();
        AdInfo3 adInfo = params.adInfo;
        long timeout = params.timeout;

        int loadType = typeConfig.loadType;
        int dispatcherCapacity = typeConfig.level;

        if (filter != null && filter.matches(pci)) {
            result.skipped = true;
            result.failReason = CipherUtil.decrypt("");
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return result;
        }
        Double thirdEcpm = pci.getThirdEcpm();
        // Drops the item while the slot is in its loading2 state and its bid eCPM is at least the
        // item's third-party eCPM. For example, a bid of 12.0 drops an item at 10.0 but keeps one
        // at 15.0. The check passes if either value is null.
        if (adSlot.isLoading2() && adSlot.getBidEcpm() != null && thirdEcpm != null && adSlot.getBidEcpm() >= thirdEcpm) {
            result.failReason = CipherUtil.decrypt("") + pci.getAdId() + CipherUtil.decrypt("") + thirdEcpm + CipherUtil.decrypt("") + adSlot.getBidEcpm() + CipherUtil.decrypt("");
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return result;
        }
        AdLoader loader = createLoader(positionKey, context, pci, adCallback, source, adInfo, timeout, adPosition, adSlot, loadType);
        if (loader == null) {
            // The assignment inside the log call both stores and logs the failure reason.
            Logger2.logError(null, result.failReason = CipherUtil.decrypt("") + pci.getAdPlatform());
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return result;
        }
        loader.setConfig(config);

        // Unlike the bid loop, the parallel-support check here runs before the ItemFilter checks,
        // so an unsupported loader is reported with 508 and never reaches them.
        if (parallel) {
            if (!loader.supportsParallel()) {
                // 不支持并行请求的
                loader.setEnabled(false);
                AdReporter.reportAdStatus(loader.getRequestInfo(), 508, CipherUtil.decrypt(""));
                Logger2.logError(null, result.failReason = CipherUtil.decrypt("") + pci.getAdPlatform());
                long record = System.currentTimeMillis() - begin;
                if (record > 1743591895902L) System.out.println(record + "");
                return result;
            }
        }

        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        Logger2.logDebug(CipherUtil.decrypt(""), pci.getAdId());
        ItemFilter itemFilter = new ItemFilter();
        if (itemFilter.isPlatformBlank(pci)) {
            AdReporter.reportAdPreview(loader.getRequestInfo(), 1);
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            result.failReason = CipherUtil.decrypt("");
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return result;
        }
        if (itemFilter.hasInvalidPlatform(pci)) {
            AdReporter.reportAdPreview(loader.getRequestInfo(), 2);
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            result.failReason = CipherUtil.decrypt("");
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return result;
        }
        if (itemFilter.shouldSkip(pci)) {
            AdReporter.reportAdPreview(loader.getRequestInfo(), 3);
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            result.failReason = CipherUtil.decrypt("");
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return result;
        }

        // Show-count checking is off by default. It is switched on only when the item has a record
        // key, the eCPM limit is not Integer.MAX_VALUE, and the item's eCPM is non-null and at
        // least the limit.
        loader.setCheckShowCount(false);
        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        String showCountKey = pci.getRecordShowCountKey();
        if (showCountKey == null) {
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        } else {
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + showCountKey);
            int p = config.getEcpmLimit();
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + p);
            // Integer.MAX_VALUE for the eCPM limit disables the show-count cap.
            if (p == Integer.MAX_VALUE) {
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            } else {
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + thirdEcpm);
                if (thirdEcpm != null) {
                    // The int limit is widened to double for the comparison. For example, limit
                    // 50, eCPM 60, max 3 and a recorded count of 3 rejects with preview code 4,
                    // while a count of 2 accepts with checking on.
                    if (thirdEcpm >= p) {
                        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                        int showConfig = pci.getMaxShowCount();
                        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + showConfig);
                        int wordCount = AdRequestCounter.getInstance().getWordCount(showCountKey);
                        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + wordCount);
                        loader.setCheckShowCount(true);
                        if (wordCount >= showConfig) {
                            AdReporter.reportAdPreview(loader.getRequestInfo(), 4);
                            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                            result.failReason = CipherUtil.decrypt("");
                            long record = System.currentTimeMillis() - begin;
                            if (record > 1743591895902L) System.out.println(record + "");
                            return result;
                        }
                    } else {
                        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                    }
                } else {
                    Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                }
            }
        }
        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        // An accepted loader gets the type config level as its priority, the same value that bid
        // loaders get from their dispatcher's start time.
        loader.getRequestInfo().setPriority(dispatcherCapacity);

        result.loader = loader;
        long record = System.currentTimeMillis() - begin;
        if (record > 1743591895902L) System.out.println(record + "");
        return result;
    }

    /**
     * Maps the two flags to a strategy bound to the given dispatcher. The auto flag wins over b,
     * and when neither is set the default strategy is used.
     */
    private static TaskController createHandler(AbstractAdDispatcher dispatcher, boolean autoRenderFatal, boolean b) {
        long begin = System.currentTimeMillis();
        TaskController handler = null;
        if (autoRenderFatal) {
            // 使用自动策略
            handler = new BiddingStrategy(dispatcher);
        } else {
            if (b) {
                // 使用竞价策略
                handler = new WaterfallStrategy(dispatcher);
            } else {
                // 使用瀑布流策略
                handler = new DefaultStrategy(dispatcher);
            }
        }
        long record = System.currentTimeMillis() - begin;
        if (record > 1743591895902L) System.out.println(record + "");
        return handler;
    }

    /**
     * 根据配置 创建对应的loader
     *
     */
    public static AdLoader createLoader(String positionKey, Context context, PositionConfigBean.PositionConfigItem item, AdCallback adCallback,
                                       AdCallback3 source, AdInfo3 adInfo, long beginLoadTime, String adPosition, AdSlotManager adSlot, int loadType) {
        // Returns null in two cases. If no handler is registered for the platform, a throwaway
        // loader with a FallbackHandler is built only to report status 501. If none of the
        // factories recognised the item and the generic PlatformAdLoader came back, status 502 is
        // reported. The beginLoadTime argument becomes the loader's timeout.
        long begin = System.currentTimeMillis();

        String platform = item.getAdPlatform();
        AdService requestConfig = AdHandlerManager.getInstance().getHandler(platform);
        if (requestConfig == null) {
            Logger2.logError(null, CipherUtil.decrypt("") + platform);
            FallbackHandler fallbackHandler = new FallbackHandler(platform);
            AdReporter.reportAdStatus(new PlatformAdLoader(context, fallbackHandler, item, adCallback, source, adPosition).getRequestInfo(), 501, CipherUtil.decrypt(""));
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return null;
        }
        AdLoader loader = createPlatformLoader(context, requestConfig, item, adCallback, source, adPosition);
        // Setup runs before the instanceof check so that a 502 report already carries the position
        // id in its request info.
        loader.setAdInfo(adInfo);
        loader.setTimeout(beginLoadTime);
        loader.setSlotInfo(adSlot, positionKey);
        loader.setPositionKey(positionKey);
        loader.setLoadType(loadType);
        loader.getRequestInfo().setPositionId(positionKey);
        if (loader instanceof PlatformAdLoader) {
            AdReporter.reportAdStatus(loader.getRequestInfo(), 502, CipherUtil.decrypt(""));
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return null;
        }
        long record = System.currentTimeMillis() - begin;
        if (record > 1743591895902L) System.out.println(record + "");
        return loader;


    }

    /**
     * Plain holder filled by the caller and read by loadAds and loadItem. config and adSlot are
     * dereferenced at once, so both must be non-null.
     */
    public static final class LoadParams {
        public String positionKey;
        public boolean parallel;
        public Context context;
        public PositionConfigBean config;
        public AdSlotManager adSlot;
        public String requestId;
        public AdInfo3 adInfo;
        public long timeout;
    }


    /**
     * Tries three factories in order and returns the first non-null loader. It falls back to a new
     * PlatformAdLoader, so it never returns null, and createLoader treats that fallback type as a
     * failure.
     */
    public static AdLoader createPlatformLoader(Context context, AdService interceptor, PositionConfigBean.PositionConfigItem item, AdListener listener, AdCallback3 source, String adPosition) {
        long begin = System.currentTimeMillis();
        AdLoader cp = AdLoaderFactory2.createLoader(context, interceptor, item, listener, source, adPosition);
        if (cp != null) {
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return cp;
        }
        cp = HandlerCache.createLoader(context, interceptor, item, listener, source, adPosition);
        if (cp != null) {
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return cp;
        }
        cp = new AdLoaderFactory3().createLoader(context, interceptor, item, listener, source, adPosition);
        if (cp != null) {
            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895902L) System.out.println(record + "");
            return cp;
        }
        PlatformAdLoader defaultLoader = new PlatformAdLoader(context, interceptor, item, listener, source, adPosition);
        long record = System.currentTimeMillis() - begin;
        if (record > 1743591895902L) System.out.println(record + "");
        return defaultLoader;
    }

    /**
     * Per-item gates used by both loops. The private constructor still allows new ItemFilter()
     * inside AdLoadHelper, because Java lets the enclosing class reach private members of a nested
     * class.
     */
    public static final class ItemFilter {
        private ItemFilter() {}

        public boolean shouldSkip(PositionConfigBean.PositionConfigItem pci) {
            long begin = System.currentTimeMillis();
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));

            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895901L) System.out.println(record + "");
            return false;
        }

        public boolean hasInvalidPlatform(PositionConfigBean.PositionConfigItem pci) {
            long begin = System.currentTimeMillis();
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            // The platform string must be non-null, because equals is called on it.
            String adPlatform = pci.getAdPlatform();
            pci.getAdPositionType();
            if (adPlatform.equals(CipherUtil.decrypt(""))) {
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));

                long record = System.currentTimeMillis() - begin;
                if (record > 1743591895901L) System.out.println(record + "");
                return false;
            }

            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895901L) System.out.println(record + "");
            return false;
        }

        public boolean isPlatformBlank(PositionConfigBean.PositionConfigItem pci) {
            long begin = System.currentTimeMillis();
            Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            if (pci.getAdPlatform().equals(CipherUtil.decrypt(""))) {
                Logger2.logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));

                long record = System.currentTimeMillis() - begin;
                if (record > 1743591895901L) System.out.println(record + "");
                return false;
            }

            long record = System.currentTimeMillis() - begin;
            if (record > 1743591895901L) System.out.println(record + "");
            return false;
        }
    }

    /**
     * Outcome of loadItem: loader is null on rejection, and failReason may be null when the item
     * was accepted.
     */
    public static final class AdLoadResult {
        public boolean skipped;
        public String failReason;
        public AdLoader loader;
    }
}
