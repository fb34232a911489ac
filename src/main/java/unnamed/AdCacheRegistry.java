/*
 * Fills ad caches per position type from a position configuration, which is read from
 * AdConfigCache or loaded through AdConfigLoader. Loads continue until each type holds at least
 * its minCacheCount loaders. prefetchConfig queues every configured item in configItems and works
 * through the queue in batches, and each finished batch load pulls the next queued item.
 * requestLoadAd, requestAdPosition and tryLoadPosition load a single position type on demand.
 * After a load result, onAdResult posts a delayed retry timed by computeDelay while the cache is
 * still short, and retryLoad goes back into requestLoadAd.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告配置与加载的核心调度器。
 * <p>
 * 该类负责维护广告配置、管理广告的加载流程、记录加载结果并决定是否需要重新加载。
 * 它按配置的时长间隔安排重试，并避免同一广告位重复加载。
 */
public final class AdCacheRegistry {
    private static final String LOG_TAG = StringDecoder.decrypt("");
    /**
     * Queue of items still waiting for the batch path. prefetchConfig replaces it with the list
     * from collectItems, which is a new ArrayList, so removeAll and remove can shrink it in place.
     * Items leave from the head, either when their load starts or when their type is already
     * loading.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems = new ArrayList<>();
    /**
     * Position types with a load in flight, read and written only under lock. A type is added once
     * its request is set up and removed in the load listener on success or failure. refreshItem
     * and loadAdForItem skip a type that is found here.
     */
    private final Set<String> loadingKeys = new HashSet<>();
    /**
     * Retry number per position type, which computeDelay uses to widen the delay. It goes back to
     * zero after a successful load or once the cache is full. A new value is stored only when
     * retryLoad finds the cache still short.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Position types that already have a delayed retry posted. onAdResult adds the type after
     * posting and retryLoad removes it when the retry runs. A second result for that type in
     * between schedules nothing, and tryLoadPosition skips the type.
     */
    private final Set<String> activeKeys = Collections.synchronizedSet(new HashSet<>());
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Receivers of a ConfigEvent each time an ad load succeeds, through notifyListeners.
     */
    private final List<ResultCallback2<ConfigEvent>> listeners = new ArrayList<>();
    /**
     * Set while a prefetchConfig batch is running. It is cleared when the config fetch fails, when
     * nothing in the queue needs loading, or when processNextItem finds the queue empty and no
     * type loading. tryLoadPosition does nothing while it is set.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Time of the last config fetch attempt, successful or failed, or of taking a fresh cached
     * config. It is passed with requestStartTime into each AdSlotManager request.
     */
    private long lastFetchTime;
    /**
     * Stamped when a config fetch begins in fetchConfig or loadConfigAsync.
     */
    private long requestStartTime;
    /**
     * Time the config last arrived from AdConfigLoader, and the only stamp isConfigExpired reads.
     * It starts at zero, so until a network load succeeds any config counts as expired. A copy
     * found in AdConfigCache does not refresh it.
     */
    private long configLoadTime;

    /**
     * Returns the single instance held by SingletonHolder.
     */
    public static AdCacheRegistry getInstance() {
        long _btStart = System.currentTimeMillis();
        AdCacheRegistry result = SingletonHolder.getInstance();
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
        return result;
    }

    /**
     * Spreads the delay linearly from minDuration to maxDuration over stepCount steps in seconds,
     * and returns milliseconds. With min 5, max 35 and stepCount 4: intervals 3, step 10, so
     * retries 1 to 4 give 5000, 15000, 25000 and 35000 ms, and retry 5 is capped at 35000. Integer
     * division drops the remainder: min 5, max 21, stepCount 4 gives step 5 (16/3), so retry 4
     * waits 20 s and only retry 5 reaches 21 s through the cap. onAdResult always passes at least
     * 1, so the first retry waits minDuration.
     */
    public static int computeDelay(int currentRetry, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long _btStart = System.currentTimeMillis();
        // A stepCount of 0 or 1 is raised to one interval, so the division never divides by zero.
        // With a single interval, retry 2 already reaches maxDuration.
        int intervals = Math.max(1, item.stepCount - 1);
        int stepSeconds = (item.maxDuration - item.minDuration) / intervals;
        int delaySeconds = Math.min(item.minDuration + stepSeconds * (currentRetry - 1), item.maxDuration);
        Logger2.d(LOG_TAG, StringDecoder.decrypt("") +
                item.minDuration + StringDecoder.decrypt("") + item.maxDuration +
                StringDecoder.decrypt("") + item.stepCount + StringDecoder.decrypt("") + stepSeconds +
                StringDecoder.decrypt("") + delaySeconds + StringDecoder.decrypt(""));

        int _btResult = delaySeconds * 1000;
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895884L) {
            System.out.println((_btEnd - _btStart) + "");
        }
        return _btResult;
    }

    /**
     * Starts a batch fill of every configured item. The config comes through loadConfigAsync, is
     * stored as the queue and is handed to loadBatch, which starts up to maxBatchSize loads. The
     * compareAndSet result is not checked, so a call while a batch runs still starts another
     * fetch, and that fetch's callback replaces the queue.
     */
    public void prefetchConfig(int maxBatchSize) {
        long _btStart = System.currentTimeMillis();
        Logger2.i(LOG_TAG, StringDecoder.decrypt(""));
        loading.compareAndSet(false, true);
        loadConfigAsync(new Callback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                long _btStart = System.currentTimeMillis();
                // The list comes from collectItems as a new ArrayList, so loadBatch and
                // refreshItem can shrink it in place.
                configItems = list;
                loadBatch(maxBatchSize);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895880L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }

            @Override
            public void onFail(String errMsg) {
                long _btStart = System.currentTimeMillis();
                Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + errMsg);
                // Without a config there is nothing to queue, so the batch flag is dropped to let
                // tryLoadPosition act again.
                loading.compareAndSet(true, false);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895880L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }
        });
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Always asks AdConfigLoader for the config, unlike loadConfig, which skips the load while the
     * last one is fresh. The AdConfigCache copy is read before the request starts and is the
     * fallback when the load fails. The callback gets onFail only when that copy is also missing.
     */
    public void fetchConfig(Callback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long _btStart = System.currentTimeMillis();
        this.requestStartTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean localCache = AdConfigCache.getHighEcpmPositionConfig();
        AdConfigLoader.getInstance(AppCore.getApplication()).loadHighEcpmConfig(new Callback2<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean data) {
                long _btStart = System.currentTimeMillis();
                handleBean(data);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895882L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }

            private void handleBean(HighEcpmPositionConfigBean data) {
                long _btStart = System.currentTimeMillis();
                // Both stamps are taken before the callback runs, so isConfigExpired already
                // treats this config as fresh for any loads the callback starts.
                configLoadTime = System.currentTimeMillis();
                AdCacheRegistry.this.lastFetchTime = System.currentTimeMillis();
                AdPoolManager.getInstance().setHighEcpmConfig(data);
                callback.onSuccess(collectItems(data));
                AdConfigCache.saveHighEcpmPositionConfig(data);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895882L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }

            @Override
            public void onFail(String errMsg) {
                long _btStart = System.currentTimeMillis();
                // A failed load stamps lastFetchTime but not configLoadTime. The fallback copy
                // used below therefore stays expired, and the next loadConfig goes to the network
                // again.
                AdCacheRegistry.this.lastFetchTime = System.currentTimeMillis();
                AdResponseError info = new AdResponseError();
                info.errorType = StringDecoder.decrypt("");
                info.resultInfo = errMsg;
                // Each failure is reported through AdReporter before the fallback, whether or not
                // a cached copy exists.
                AdReporter.reportJsonBean(info);
                if (localCache != null) {
                    Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    AdPoolManager.getInstance().setHighEcpmConfig(localCache);
                    callback.onSuccess(collectItems(localCache));
                } else {
                    Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    callback.onFail(errMsg);
                }
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895882L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }
        });
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Listeners are kept in a plain list, so adding the same one twice makes it receive each event
     * twice.
     */
    public void addListener(ResultCallback2<ConfigEvent> listener) {
        long _btStart = System.currentTimeMillis();
        listeners.add(listener);
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Loads one position type on demand, but only while AdPreloader reports preloading; otherwise
     * it logs and returns. The config comes through loadConfigAsync, so a fresh cached config is
     * reused and an expired one is reloaded. retryLoad calls this method, so a retry that fires
     * outside preloading loads nothing and posts no further retry.
     */
    public void requestLoadAd(String positionType) {
        long _btStart = System.currentTimeMillis();
        if (!AdPreloader.getInstance().isPreloading()) {
            Logger2.w(LOG_TAG, StringDecoder.decrypt("") +
                    positionType + StringDecoder.decrypt(""));

            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895883L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return;
        }
        Logger2.i(LOG_TAG, StringDecoder.decrypt("") + positionType);
        loadConfigAsync(new Callback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                long _btStart = System.currentTimeMillis();
                handleList(list);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895880L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }

            // Only the first item whose position type, turned into a string, equals positionType
            // is used, and later items of that type are ignored. An item whose cache is already
            // full loads nothing and posts no retry.
            private void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                long _btStart = System.currentTimeMillis();
                if (list != null && !list.isEmpty()) {
                    for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : list) {
                        if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                            if (!isCacheSufficient(item)) {
                                loadAdForItem(item);
                            } else {
                                Logger2.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") +
                                        item.getAdPositionType() + StringDecoder.decrypt(""));
                            }
                            long _btEnd = System.currentTimeMillis();
                            if ((_btEnd - _btStart) > 1743591895880L) {
                                System.out.println((_btEnd - _btStart) + "");
                            }
                            return;
                        }
                    }
                    Logger2.i(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("") + positionType + StringDecoder.decrypt(""));
                    long _btEnd = System.currentTimeMillis();
                    if ((_btEnd - _btStart) > 1743591895880L) {
                        System.out.println((_btEnd - _btStart) + "");
                    }
                    return;
                }
                Logger2.i(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + positionType + StringDecoder.decrypt(""));
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895880L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }

            @Override
            public void onFail(String errMsg) {
                long _btStart = System.currentTimeMillis();
                Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + errMsg);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895880L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }
        });
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Only cfg's nullness is checked. Age is measured from configLoadTime, not from anything
     * inside cfg, so a cached config of any age counts as fresh once a network load has succeeded
     * within the window. A null cfg is expired at any time.
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean cfg) {
        long _btStart = System.currentTimeMillis();
        // 配置有效期 12 小时
        boolean _btResult = (System.currentTimeMillis() - configLoadTime > 43200000L)
                || cfg == null;
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
        return _btResult;
    }

    /**
     * Stamps requestStartTime, then resolves the config through two hand-offs.
     * TaskExecutor.runAsync runs loadConfigInBackground, which reads AdConfigCache and passes that
     * copy to loadConfig through TaskExecutor2.execute.
     */
    private void loadConfigAsync(Callback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long _btStart = System.currentTimeMillis();
        this.requestStartTime = System.currentTimeMillis();
        TaskExecutor.runAsync(() -> loadConfigInBackground(callback));
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    private void loadConfigInBackground(Callback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long _btStart = System.currentTimeMillis();
        // The cached copy is read once here. loadConfig uses it both to judge freshness and as the
        // fallback if the network load fails.
        HighEcpmPositionConfigBean cfg = AdConfigCache.getHighEcpmPositionConfig();
        TaskExecutor2.execute(() -> loadConfig(cfg, callback));
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895884L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Uses localConfig as it is when it is not expired. Otherwise it loads from AdConfigLoader
     * and, on failure, falls back to localConfig, or calls onFail when there is none. The else
     * branch relies on isConfigExpired returning true for null, so localConfig is non-null when
     * collectItems reads it.
     */
    private void loadConfig(HighEcpmPositionConfigBean localConfig,
                            final Callback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long _btStart = System.currentTimeMillis();
        if (isConfigExpired(localConfig)) {
            AdConfigLoader.getInstance(AppCore.getApplication()).loadHighEcpmConfig(new Callback2<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean data) {
                    long _btStart = System.currentTimeMillis();
                    handleBean(data);
                    long _btEnd = System.currentTimeMillis();
                    if ((_btEnd - _btStart) > 1743591895882L) {
                        System.out.println((_btEnd - _btStart) + "");
                    }
                }

                private void handleBean(HighEcpmPositionConfigBean data) {
                    long _btStart = System.currentTimeMillis();
                    // Same stamping and order as the success path in fetchConfig; configLoadTime
                    // is refreshed only in these two places.
                    configLoadTime = System.currentTimeMillis();
                    lastFetchTime = System.currentTimeMillis();
                    AdPoolManager.getInstance().setHighEcpmConfig(data);
                    callback.onSuccess(collectItems(data));
                    AdConfigCache.saveHighEcpmPositionConfig(data);
                    long _btEnd = System.currentTimeMillis();
                    if ((_btEnd - _btStart) > 1743591895882L) {
                        System.out.println((_btEnd - _btStart) + "");
                    }
                }

                @Override
                public void onFail(String errMsg) {
                    long _btStart = System.currentTimeMillis();
                    lastFetchTime = System.currentTimeMillis();
                    AdResponseError resultInfo = new AdResponseError();
                    resultInfo.errorType = StringDecoder.decrypt("");
                    resultInfo.resultInfo = errMsg;
                    AdReporter.reportJsonBean(resultInfo);
                    if (localConfig != null) {
                        AdPoolManager.getInstance().setHighEcpmConfig(localConfig);
                        callback.onSuccess(collectItems(localConfig));
                    } else {
                        callback.onFail(errMsg);
                    }
                    long _btEnd = System.currentTimeMillis();
                    if ((_btEnd - _btStart) > 1743591895882L) {
                        System.out.println((_btEnd - _btStart) + "");
                    }
                }
            });
        } else {
            // A fresh cached config counts as a fetch for lastFetchTime but leaves configLoadTime
            // alone, so freshness is still measured from the last network load.
            lastFetchTime = System.currentTimeMillis();
            AdPoolManager.getInstance().setHighEcpmConfig(localConfig);
            callback.onSuccess(collectItems(localConfig));
        }
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895884L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Builds a new mutable list with success-pool items first and error-pool items after. A null
     * or empty group adds nothing, so a config with neither group gives an empty list. Callers own
     * the list, and the batch path shrinks it in place. cfg itself must not be null.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean cfg) {
        long _btStart = System.currentTimeMillis();
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new ArrayList<>();

        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = cfg.poolConfigs;
        if (successItems != null && !successItems.isEmpty()) {
            items.addAll(successItems);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems = cfg.errorPoolConfigs;
        if (errorItems != null && !errorItems.isEmpty()) {
            items.addAll(errorItems);
        }
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
        return items;
    }

    /**
     * Drops items whose cache already holds minCacheCount loaders, then starts loads from the head
     * of the queue. batchCount is min(size, maxBatchSize). With 5 items left and maxBatchSize 3,
     * three refreshItem calls each remove the head and start a load. Each finished load then calls
     * processNextItem, which takes the next head, so the other two start as earlier loads finish.
     * A maxBatchSize of zero or less starts no load here.
     */
    private void loadBatch(int maxBatchSize) {
        long _btStart = System.currentTimeMillis();
        // With no items the batch ends at once: the flag is cleared and AdPreloader.init runs.
        // This is the same ending as when every item is already cached or the queue drains.
        if (configItems == null || configItems.isEmpty()) {
            Logger2.i(LOG_TAG, StringDecoder.decrypt(""));
            loading.compareAndSet(true, false);
            AdPreloader.getInstance().init();
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895883L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return;
        }
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> toRemove = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : configItems) {
            if (isCacheSufficient(item)) {
                toRemove.add(item);
            }
        }
        configItems.removeAll(toRemove);
        if (configItems.isEmpty()) {
            Logger2.i(LOG_TAG, StringDecoder.decrypt(""));
            AdPreloader.getInstance().init();
            loading.compareAndSet(true, false);
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895883L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return;
        }
        int batchCount = configItems.size() < maxBatchSize ? configItems.size() : maxBatchSize;
        for (int i = 0; i < batchCount; i++) {
            // refreshItem can empty the queue faster than one item per call. When the head's type
            // is already loading, it drops that item and calls processNextItem, which refreshes
            // the next head too. This check stops the loop once nothing is left.
            if (configItems.isEmpty()) {
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895883L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
                return;
            }
            // The head is passed each time because refreshItem removes the item it is given.
            refreshItem(configItems.get(0));
        }
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Runs after each batch load finishes and after an item is skipped. It starts the next queued
     * item, or, when both the queue and loadingKeys are empty, ends the batch by clearing the flag
     * and calling AdPreloader.init. While any type is still loading, the batch stays open.
     */
    private void processNextItem() {
        long _btStart = System.currentTimeMillis();
        if (!configItems.isEmpty()) {
            refreshItem(configItems.get(0));
        } else if (!hasPendingLoads()) {
            Logger2.d(LOG_TAG, StringDecoder.decrypt(""));
            loading.compareAndSet(true, false);
            AdPreloader.getInstance().init();
        }
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Starts the load for one queued item and takes it off the queue. If its position type already
     * has a load in flight, the item is dropped without loading and the next item is tried
     * straight away. The listener wired here keeps the batch moving by calling processNextItem on
     * both outcomes.
     */
    private void refreshItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long _btStart = System.currentTimeMillis();
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        if (hasLoadingKey(positionType)) {
            Logger2.i(LOG_TAG, StringDecoder.decrypt("")
                    + positionType + StringDecoder.decrypt("") + poolId);
            configItems.remove(item);
            processNextItem();
        } else {
            AdInfo3 adInfo = new AdInfo3(poolId);
            final AdSlotManager request = new AdSlotManager(AppCore.getApplication(), adInfo, new AdCallback3());
            request.loadAd(new AdListener() {
                @Override
                public void onAdLoaded() {
                    long _btStart = System.currentTimeMillis();
                    Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") +
                            positionType + StringDecoder.decrypt("") + poolId);
                    // The key is cleared before processNextItem. A next queued item of the same
                    // type is then loaded instead of being dropped as already loading, and
                    // hasPendingLoads can see when the batch is done.
                    removeLoadingKey(positionType);
                    processNextItem();
                    notifyListeners(request.getAdInfo(), item.getAdPositionType());
                    AdCacheRegistry.this.onAdResult(true, positionType, item);
                    long _btEnd = System.currentTimeMillis();
                    if ((_btEnd - _btStart) > 1743591895880L) {
                        System.out.println((_btEnd - _btStart) + "");
                    }
                }

                @Override
                public void onAdFailed(String errMsg) {
                    long _btStart = System.currentTimeMillis();
                    Logger2.w(StringDecoder.decrypt(""), StringDecoder.decrypt("") +
                            positionType + StringDecoder.decrypt("") + poolId);
                    // Same order as on success. A retry is posted only when the item has ad
                    // configs or bid configs; with both lists null or empty, this failure gets no
                    // retry.
                    removeLoadingKey(positionType);
                    processNextItem();
                    List<PositionConfigBean.PositionConfigItem> adItems = item.getAdConfig();
                    List<PositionConfigBean.PositionConfigItem> bidItems = item.getBidConfigs();
                    boolean shouldRetry = (adItems != null && !adItems.isEmpty()) ||
                            (bidItems != null && !bidItems.isEmpty());
                    if (shouldRetry) {
                        AdCacheRegistry.this.onAdResult(false, positionType, item);
                    }
                    long _btEnd = System.currentTimeMillis();
                    if ((_btEnd - _btStart) > 1743591895880L) {
                        System.out.println((_btEnd - _btStart) + "");
                    }
                }
            });
            Logger2.i(LOG_TAG, StringDecoder.decrypt("") + positionType
                    + StringDecoder.decrypt("") + poolId);
            // The request gets its tag, the item and both timestamps before the item leaves the
            // queue.
            request.setCurrentTag(StringDecoder.decrypt("") + poolId);
            request.setHighEcpmConfig(item, requestStartTime, lastFetchTime);
            configItems.remove(item);
            // The type is marked as loading after loadAd has been called, and it stays marked
            // until one of the listener callbacks above clears it.
            addLoadingKey(positionType);
        }
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Loads one position type after a forced config fetch through fetchConfig, without the
     * AdPreloader check that requestLoadAd makes. tryLoadPosition uses it when there is no usable
     * item or the cache is below minCacheCount.
     */
    public void requestAdPosition(String positionType) {
        long _btStart = System.currentTimeMillis();
        Logger2.i(LOG_TAG, StringDecoder.decrypt("") + positionType);
        fetchConfig(new Callback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                long _btStart = System.currentTimeMillis();
                handleList(list);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895881L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }

            // An empty or missing list only logs. The first item whose type string matches is
            // loaded through loadAdForItem when its cache is short; a full cache loads nothing.
            private void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                long _btStart = System.currentTimeMillis();
                if (list == null || list.isEmpty()) {
                    Logger2.i(StringDecoder.decrypt(""),
                            StringDecoder.decrypt("") + positionType + StringDecoder.decrypt(""));
                    long _btEnd = System.currentTimeMillis();
                    if ((_btEnd - _btStart) > 1743591895881L) {
                        System.out.println((_btEnd - _btStart) + "");
                    }
                    return;
                }

                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : list) {
                    if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!isCacheSufficient(item)) {
                            loadAdForItem(item);
                        } else {
                            Logger2.d(StringDecoder.decrypt(""),
                                    StringDecoder.decrypt("") +
                                            positionType + StringDecoder.decrypt(""));
                        }
                        long _btEnd = System.currentTimeMillis();
                        if ((_btEnd - _btStart) > 1743591895881L) {
                            System.out.println((_btEnd - _btStart) + "");
                        }
                        return;
                    }
                }
                Logger2.i(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + positionType + StringDecoder.decrypt(""));
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895881L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }

            @Override
            public void onFail(String errMsg) {
                long _btStart = System.currentTimeMillis();
                Logger2.i(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + errMsg);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895881L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }
        });
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Single-load path for the on-demand requests. It skips a type that is already loading;
     * otherwise it starts one AdSlotManager load and marks the type. It does not touch the batch
     * queue, so its listener calls onAdResult but not processNextItem. A failure always goes to
     * onAdResult, whatever the item's ad or bid configs.
     */
    private void loadAdForItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long _btStart = System.currentTimeMillis();
        String positionType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        AdInfo3 adInfo = new AdInfo3(poolId);
        if (hasLoadingKey(positionType)) {
            Logger2.i(LOG_TAG, StringDecoder.decrypt("") +
                    positionType + StringDecoder.decrypt("") + poolId);
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895883L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return;
        }
        final AdSlotManager request = new AdSlotManager(AppCore.getApplication(), adInfo, null);
        request.loadAd(new AdListener() {
            @Override
            public void onAdLoaded() {
                long _btStart = System.currentTimeMillis();
                Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + poolId);
                removeLoadingKey(positionType);
                notifyListeners(request.getAdInfo(), item.getAdPositionType());
                AdCacheRegistry.this.onAdResult(true, positionType, item);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895881L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                long _btStart = System.currentTimeMillis();
                Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + poolId);
                removeLoadingKey(positionType);
                AdCacheRegistry.this.onAdResult(false, positionType, item);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895881L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
            }
        });
        Logger2.i(LOG_TAG, StringDecoder.decrypt("") + poolId);
        request.setHighEcpmConfig(item, requestStartTime, lastFetchTime);
        addLoadingKey(positionType);
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Decides whether to post another load for the type. A success resets the retry count, so the
     * next retry waits minDuration again. Nothing is posted if the cache now holds minCacheCount
     * loaders or a retry is already posted. Otherwise the retry number is the stored count plus
     * one. With minCacheCount 3, a success that leaves 1 cached posts retry 1 after
     * computeDelay(1, item). A failure after two stored retries posts retry 3.
     */
    private void onAdResult(boolean success, String positionType, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long _btStart = System.currentTimeMillis();
        if (success) {
            resetRetryCount(positionType);
        }
        if (isCacheSufficient(item)) {
            Logger2.d(LOG_TAG, StringDecoder.decrypt("") +
                    item.getAdPositionType() + StringDecoder.decrypt(""));
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895883L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return;
        }
        if (activeKeys.contains(positionType)) {
            Logger2.w(LOG_TAG, StringDecoder.decrypt("") +
                    positionType + StringDecoder.decrypt(""));
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895883L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return;
        }
        int retryCount = getRetryCount(positionType) + 1;
        int delayMs = computeDelay(retryCount, item);
        Logger2.i(LOG_TAG, StringDecoder.decrypt("") + positionType +
                StringDecoder.decrypt("") + delayMs + StringDecoder.decrypt("") + retryCount);
        // activeKeys is set after posting, and retryLoad clears it when the post fires. Any
        // onAdResult call for this type in between returns early.
        TaskExecutor2.postDelayed(() -> retryLoad(item, positionType, retryCount), delayMs);
        activeKeys.add(positionType);
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Runs after the delay. If the cache filled up in the meantime, it resets the count and clears
     * the mark. Otherwise it stores retryCount so the next onAdResult continues from it, clears
     * the mark so that result can post the next retry, and loads through requestLoadAd.
     */
    private void retryLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String positionType, int retryCount) {
        long _btStart = System.currentTimeMillis();
        Logger2.d(LOG_TAG, StringDecoder.decrypt("") +
                item.getAdPositionType() + StringDecoder.decrypt(""));
        if (isCacheSufficient(item)) {
            Logger2.d(LOG_TAG, StringDecoder.decrypt("") +
                    item.getAdPositionType() + StringDecoder.decrypt(""));
            resetRetryCount(positionType);
            activeKeys.remove(positionType);
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895884L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return;
        }
        setRetryCount(positionType, retryCount);
        activeKeys.remove(positionType);
        requestLoadAd(positionType);
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895884L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Checks a pool against the show-count rules as a block list. Missing adInfo, config or rules
     * allows everything. The first rule whose positionType equals adInfo's type decides: a null or
     * empty adIds list allows the pool, otherwise it is allowed only if it is not listed. A rule
     * for type 3 with adIds a and b rejects pool b and allows pool c. A type with no rule is
     * allowed.
     */
    public boolean isPositionAllowed(String poolId, PositionConfigBean adInfo) {
        long _btStart = System.currentTimeMillis();
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        if (adInfo == null || config == null || config.rules == null || config.rules.size() == 0) {
            Logger2.w(LOG_TAG, StringDecoder.decrypt(""));
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895884L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return true;
        }
        // The rule dump is built only when logging is enabled, because it walks every rule and
        // every id.
        if (AppCore.isLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decrypt(""));
            for (AdConfig3.PositionRule rule : config.rules) {
                sb.append(StringDecoder.decrypt("")).append(rule.positionType).append(StringDecoder.decrypt(""));
                if (rule.adIds != null) {
                    for (String id : rule.adIds) {
                        sb.append(id).append(StringDecoder.decrypt(""));
                    }
                }
                sb.append(StringDecoder.decrypt(""));
            }
            Logger2.d(LOG_TAG, sb.toString());
        }
        int positionType = adInfo.getAdPositionType();
        for (AdConfig3.PositionRule rule : config.rules) {
            if (positionType == rule.positionType) {
                if (rule.adIds == null || rule.adIds.isEmpty()) {
                    Logger2.d(LOG_TAG, StringDecoder.decrypt("") +
                            positionType + StringDecoder.decrypt(""));
                    long _btEnd = System.currentTimeMillis();
                    if ((_btEnd - _btStart) > 1743591895884L) {
                        System.out.println((_btEnd - _btStart) + "");
                    }
                    return true;
                }
                boolean allowed = !rule.adIds.contains(poolId);
                Logger2.d(LOG_TAG, StringDecoder.decrypt("") +
                        poolId + StringDecoder.decrypt("") +
                        positionType + StringDecoder.decrypt("") + allowed);
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895884L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
                return allowed;
            }
        }
        Logger2.d(LOG_TAG, StringDecoder.decrypt("") +
                positionType + StringDecoder.decrypt(""));
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895884L) {
            System.out.println((_btEnd - _btStart) + "");
        }
        return true;
    }

    private void resetRetryCount(String positionType) {
        long _btStart = System.currentTimeMillis();
        retryCounts.put(positionType, 0);
        Logger2.d(LOG_TAG, StringDecoder.decrypt("") + positionType
                + StringDecoder.decrypt(""));
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    private void setRetryCount(String positionType, int count) {
        long _btStart = System.currentTimeMillis();
        retryCounts.put(positionType, count);
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * initRetryCount runs first so the map holds a non-null value, and unboxing it to int cannot
     * throw.
     */
    private int getRetryCount(String positionType) {
        long _btStart = System.currentTimeMillis();
        initRetryCount(positionType);
        int _btResult = retryCounts.get(positionType);
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
        return _btResult;
    }

    /**
     * Puts 0 for a type that is absent or mapped to null; an existing count is left as it is.
     */
    private void initRetryCount(String positionType) {
        long _btStart = System.currentTimeMillis();
        if (retryCounts.containsKey(positionType)) {
            Integer value = retryCounts.get(positionType);
            if (value == null) {
                retryCounts.put(positionType, 0);
            }
        } else {
            retryCounts.put(positionType, 0);
        }

        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Removes one occurrence and returns whether the listener was registered.
     */
    public boolean removeListener(ResultCallback2<ConfigEvent> listener) {
        long _btStart = System.currentTimeMillis();
        boolean _btResult = listeners.remove(listener);
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
        return _btResult;
    }

    /**
     * Each listener gets its own ConfigEvent carrying the request's ad info and the position type.
     * Listeners are called in registration order, on the same thread that delivered the load
     * result.
     */
    private void notifyListeners(AdConfig3 config, int positionType) {
        long _btStart = System.currentTimeMillis();
        for (ResultCallback2<ConfigEvent> l : listeners) {
            l.onResult(new ConfigEvent(config, 2, positionType));
        }
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * On-demand entry for topping up one type. Nothing happens while a batch runs or while a retry
     * for the type is already posted. Otherwise it looks the item up in the cached config and
     * requests the position when there is no fresh item or the cache is below minCacheCount.
     * poolId only appears in the log.
     */
    public void tryLoadPosition(String positionType, String poolId) {
        long _btStart = System.currentTimeMillis();
        if (loading.get()) {
            Logger2.w(LOG_TAG, StringDecoder.decrypt(""));
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895883L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return;
        }
        if (activeKeys.contains(positionType)) {
            Logger2.w(LOG_TAG, StringDecoder.decrypt("") +
                    positionType + StringDecoder.decrypt(""));
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895883L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return;
        }
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = findItemByType(positionType);
        if (item == null || !isCacheSufficient(item)) {
            Logger2.d(LOG_TAG, StringDecoder.decrypt("") +
                    poolId + StringDecoder.decrypt("") + positionType + StringDecoder.decrypt(""));
            // findItemByType returns null while the config is expired, so an expired config always
            // leads here, and requestAdPosition then fetches a new one.
            AdCacheRegistry.getInstance().requestAdPosition(positionType);
        }
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
    }

    /**
     * Returns the first item of the cached config whose type string equals positionType. It
     * returns null when the config is missing, expired by isConfigExpired, or has no such item.
     * Success-pool items are searched before error-pool ones, in the order collectItems builds.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItemByType(String positionType) {
        long _btStart = System.currentTimeMillis();
        HighEcpmPositionConfigBean cfg = AdConfigCache.getHighEcpmPositionConfig();
        if (isConfigExpired(cfg)) {
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895883L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return null;
        }
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = collectItems(cfg);
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
            if (String.valueOf(item.getAdPositionType()).equals(positionType)) {
                HighEcpmPositionConfigBean.HighEcpmPositionConfigItem _btResult = item;
                long _btEnd = System.currentTimeMillis();
                if ((_btEnd - _btStart) > 1743591895883L) {
                    System.out.println((_btEnd - _btStart) + "");
                }
                return _btResult;
            }
        }
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem _btResult = null;
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
        return _btResult;
    }

    /**
     * Counts the loaders that AdLoaderPool's strategy holds for the type and compares the count
     * with minCacheCount. 2 cached against a minCacheCount of 2 is sufficient and 1 is not; a
     * minCacheCount of 0 or less is always met.
     */
    private boolean isCacheSufficient(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long _btStart = System.currentTimeMillis();
        String type = String.valueOf(item.getAdPositionType());
        int cached = AdLoaderPool.getStrategy().countLoaders2(type, true);
        boolean result = cached >= item.minCacheCount;
        Logger2.d(LOG_TAG, StringDecoder.decrypt("") +
                type + StringDecoder.decrypt("") + cached +
                StringDecoder.decrypt("") + item.minCacheCount);
        long _btEnd = System.currentTimeMillis();
        if ((_btEnd - _btStart) > 1743591895883L) {
            System.out.println((_btEnd - _btStart) + "");
        }
        return result;
    }

    /**
     * True while any position type has a load in flight. processNextItem uses it to keep the batch
     * open.
     */
    private boolean hasPendingLoads() {
        long _btStart = System.currentTimeMillis();
        boolean _btResult;
        try {
            lock.readLock().lock();
            _btResult = loadingKeys.size() > 0;
        } finally {
            lock.readLock().unlock();
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895884L) {
                System.out.println((_btEnd - _btStart) + "");
            }
        }
        return _btResult;
    }

    /**
     * HashSet has no locking of its own, so every change to loadingKeys goes through the write
     * lock and every read through the read lock.
     */
    private void addLoadingKey(String key) {
        long _btStart = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            loadingKeys.add(key);
        } finally {
            lock.writeLock().unlock();
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895884L) {
                System.out.println((_btEnd - _btStart) + "");
            }
        }
    }

    private void removeLoadingKey(String key) {
        long _btStart = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            loadingKeys.remove(key);
        } finally {
            lock.writeLock().unlock();
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895884L) {
                System.out.println((_btEnd - _btStart) + "");
            }
        }
    }

    private boolean hasLoadingKey(String key) {
        long _btStart = System.currentTimeMillis();
        boolean _btResult;
        try {
            lock.readLock().lock();
            _btResult = loadingKeys.contains(key);
        } finally {
            lock.readLock().unlock();
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895884L) {
                System.out.println((_btEnd - _btStart) + "");
            }
        }
        return _btResult;
    }

    /**
     * Holder-class idiom: INSTANCE is created when this class is first initialized, which the JVM
     * does once, on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final AdCacheRegistry INSTANCE = new AdCacheRegistry();

        public static AdCacheRegistry getInstance() {
            long _btStart = System.currentTimeMillis();
            AdCacheRegistry result = INSTANCE;
            long _btEnd = System.currentTimeMillis();
            if ((_btEnd - _btStart) > 1743591895883L) {
                System.out.println((_btEnd - _btStart) + "");
            }
            return result;
        }
    }
}
