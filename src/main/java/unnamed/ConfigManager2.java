/*
 * Keeps the app's ad configuration as a single shared instance. It holds a product-to-position
 * mapping, a sampling and filtering config, and a bid strategy. Each is read from a local cache
 * first and refreshed over the network. init() fills the mapping from the cache or a bundled asset
 * and then starts or defers its network fetch, and initConfig() either applies a recent cached
 * config or calls fetchConfig(). Strategy requests come from scheduleRefresh(), requestProduct()
 * and the expiry checks in checkSample(), while elapsed-time stamps and an in-flight flag decide
 * when a request is due and keep requests from overlapping.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

public class ConfigManager2 {

    /**
     * Refresh period shared by the strategy and the sampling config: 12 × 60 × 60 × 1000 =
     * 43,200,000 ms, compared against differences of SystemClock.elapsedRealtime().
     */
    private static final long REFRESH_INTERVAL_MS = 12 * 60 * 60 * 1000L;
    private static final long REQUEST_TIMEOUT_MS = 5 * 60 * 1000;

    /**
     * Guards localMap and remoteMap. The asset loader and the fetched-mapping callback write to
     * them, and containsProduct() and getPositionId() read them, possibly on different threads.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Filled by the network callback in requestBidConfig(). As soon as it has any entry, lookups
     * use it instead of remoteMap, and the same contents are handed to AdConfigCache.
     */
    private final Map<String, String> localMap = new HashMap<>();
    /**
     * Filled from AdConfigCache or, when that is empty, from the bundled asset. Lookups use it
     * only while localMap is empty, and it is cleared when a non-empty fetched mapping arrives.
     */
    private final Map<String, String> remoteMap = new HashMap<>();
    /**
     * Per-typeId settings merged from each applied config; getSource() returns a default for a
     * typeId with no entry.
     */
    private final Map<Integer, AdConfig3.PositionAdTypeConfig> sourceConfigs = new HashMap<>();
    /**
     * Product ids for which checkSample() returns true without a random draw; reset to an empty
     * list when a null config is applied.
     */
    public List<String> excludeList;
    /**
     * Elapsed-realtime stamp of the last applied sampling config. It is -1 before any config is
     * applied and 0 after a failed fetch, and checkSample() refetches once it is more than 12
     * hours old.
     */
    private long lastRequestTime = -1;
    /**
     * Elapsed-realtime stamp for the strategy. -1 means no request yet, 0 means the last request
     * failed, and a positive value is the time of a success or of a deliberate skip in
     * scheduleRefresh().
     */
    private long lastFetchTime = -1;
    /**
     * Threshold compared against a random draw in checkSample(); it is 100 unless the applied
     * config supplies a value.
     */
    public int sampleRate = 100;
    /**
     * Set from the applied config; getRetryTimes() turns any value below 1 into 3.
     */
    public int retryTimes = 3;
    /**
     * Loaded lazily from the SDK's source config and null until that lookup returns a config.
     */
    private Integer bidType;
    /**
     * Set by init() when the mapping fetch is deferred, and consumed once by
     * scheduleDelayedLoad().
     */
    private boolean needRefresh = false;
    /**
     * True while a strategy request is in flight. requestRemoteConfig() sets it with
     * compareAndSet, and either response callback clears it, so concurrent callers start at most
     * one request.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Static, so one set serves the whole process. requestProduct() adds ids and this class never
     * removes them, so each id triggers at most one strategy request.
     */
    private static final Set<String> requestedProducts = new HashSet<>();

    private String configId;
    /**
     * Once setForceLocal() sets it, it stays true, and shouldUseLocal() then returns true without
     * reading the config.
     */
    private boolean forceLocal;
    /**
     * Position ids taken from reqConfig.allowedItems of the last applied config, consulted by
     * isInAllowedList().
     */
    private List<String> allowedList;
    /**
     * Parsed from the applied config. It keeps its earlier value if parsing throws, and
     * getRatioDefault() sets it to 1 on first read while it is null.
     */
    private BigDecimal ratio;
    /**
     * Parsed from the applied config after ratio. It keeps its earlier value if parsing throws,
     * and getDefaultRatio() sets it to 1 on first read while it is null.
     */
    private BigDecimal defaultRatio;
    /**
     * Copied from reqConfig.fallbackEnabled; isInMatchList() returns it when the cached config has
     * no match list.
     */
    @Deprecated
    private boolean fallbackEnabled;

    private ConfigManager2() {
    }

    /**
     * Fills remoteMap synchronously from the cached mapping. When the cache is null or empty, the
     * asset parse runs on TaskExecutor so the caller does not wait, so lookups made right after
     * init() may still see an empty map.
     */
    private void loadCache() {
        long startTime = System.currentTimeMillis();
        Map<String, String> cached = AdConfigCache.getExtraParams();
        if (cached == null || cached.isEmpty()) {
            // Nothing cached yet, read the bundled mapping from assets instead
            TaskExecutor.runAsync(this::loadAssetMap);
        } else {
            remoteMap.putAll(cached);
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Parses the bundled asset as a JSON array of product/position pairs. A parse error is printed
     * and leaves list null and the map unchanged. Entries are added under the write lock because
     * this runs on a background thread while lookups may be reading.
     */
    private void loadAssetMap() {
        long startTime = System.currentTimeMillis();
        String json = ResourceUtils.readAssets2String(CipherUtil.decrypt(""));
        if (json != null) {
            List<AdProdID2PosAdIDBean> list = null;
            try {
                list = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null) {
                lock.writeLock().lock();
                try {
                    for (AdProdID2PosAdIDBean item : list) {
                        // A later entry with the same productID overwrites an earlier one.
                        remoteMap.put(item.productID, item.positionId);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Copies bidType from the SDK's source config. If no config is returned, the field keeps its
     * previous value, so while it stays null getBidType() repeats this lookup on every call.
     */
    private void loadBidType() {
        long startTime = System.currentTimeMillis();
        AdSourceIDConfig config = AdSdkManager.getInstance().getSourceConfig(CipherUtil.decrypt(""));
        if (config != null) {
            bidType = config.bidType;
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Fetches the product-to-position mapping through AdConfigLoader and reports the outcome with
     * a RecordSnapshot whose start time is taken here in uptime milliseconds. The callbacks run
     * later, so this method returns before either map changes.
     */
    private void requestBidConfig() {
        long startTime = System.currentTimeMillis();
        // Both callbacks capture this snapshot, so the start stamp set here and the end stamp set
        // there belong to the same request.
        RecordSnapshot record = new RecordSnapshot();
        record.setTimestamp2(SystemClock.uptimeMillis());
        AdConfigLoader.getInstance(AppCore.getApplication()).loadAdProdIdMapping(new Callback2<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> result) {
                long startTime = System.currentTimeMillis();
                applyProducts(result);
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1743591895971L) {
                    System.out.println(costTime + "");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                long startTime = System.currentTimeMillis();
                // On failure, state -1 is reported with the end time; both maps keep their
                // contents.
                record.setState(-1);
                record.setExpireTime(SystemClock.uptimeMillis());
                AdReporter.reportEmpty(record);
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1743591895971L) {
                    System.out.println(costTime + "");
                }
            }

            // An empty list returns before any report or map change, so an empty response neither
            // reports nor replaces the cached mapping.
            public void applyProducts(List<AdProdID2PosAdIDBean> list) {
                long startTime = System.currentTimeMillis();
                if (list.isEmpty()) {
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1743591895971L) {
                        System.out.println(costTime + "");
                    }
                    return;
                }
                // Success is reported as state 0 before the maps are touched.
                record.setExpireTime(SystemClock.uptimeMillis());
                record.setState(0);
                AdReporter.reportEmpty(record);
                lock.writeLock().lock();
                try {
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean item = list.get(i);
                        // localMap is not cleared first, so keys from an earlier fetch in the same
                        // process stay unless the new list overwrites them.
                        localMap.put(item.productID, item.positionId);
                    }
                    // The fetched mapping replaces the cached one
                    if (!localMap.isEmpty()) {
                        // Lookups have already moved to localMap because it is non-empty. The
                        // mapping is then passed to AdConfigCache.saveExtraParams, in the same
                        // cache class that loadCache() reads from.
                        remoteMap.clear();
                        AdConfigCache.saveExtraParams(localMap);
                    }
                } finally {
                    lock.writeLock().unlock();
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1743591895971L) {
                        System.out.println(costTime + "");
                    }
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Clears the in-flight flag so a new request can start, stores the strategy in AdConfigCache,
     * and stamps lastFetchTime so refreshIfExpired() waits another 12 hours.
     */
    private void onRequestSuccess(AdStrategy config) {
        long startTime = System.currentTimeMillis();
        if (Logger2.isDebugEnabled()) {
            Logger2.d(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + ErrorFormatter.serialize(config));
        }
        requesting.set(false);
        AdConfigCache.saveAdStrategy(config);
        lastFetchTime = SystemClock.elapsedRealtime();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Sets lastFetchTime to 0 to mark the failure, so the next refreshIfExpired() call requests
     * again at once instead of after 12 hours.
     */
    private void onRequestError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        Logger2.i(CipherUtil.decrypt(""),
                CipherUtil.decrypt("") + error.getMessage());
        requesting.set(false);
        lastFetchTime = 0;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Requests the strategy when the last request failed (0) or succeeded more than 12 hours ago.
     * -1 never triggers here, so the first request has to come from scheduleRefresh() or
     * requestProduct(). Example: lastFetchTime 1,000 and elapsedRealtime 43,201,001 give a gap of
     * 43,200,001 ms, just over the interval, so a request starts unless one is already in flight.
     */
    private void refreshIfExpired() {
        long startTime = System.currentTimeMillis();
        if (lastFetchTime == 0 || (lastFetchTime > 0 && SystemClock.elapsedRealtime() - lastFetchTime > REFRESH_INTERVAL_MS)) {
            Logger2.w(CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""));
            requestRemoteConfig();
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Reads reqConfig.enabled from the cached config on every call, so it follows the latest saved
     * config rather than the one applied to this instance; false when the config or reqConfig is
     * missing.
     */
    public static boolean isFreqEnabled() {
        long startTime = System.currentTimeMillis();
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        if (config == null || config.reqConfig == null) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        boolean enabled = config.reqConfig.enabled;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return enabled;
    }

    /**
     * Returns reqConfig.ecpmThreshold from the cached config, or null when the config or reqConfig
     * is missing, so callers must treat null both as "no config" and as "no threshold".
     */
    public static Double getRatio() {
        long startTime = System.currentTimeMillis();
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        if (config == null || config.reqConfig == null) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return null;
        }
        Double ecpmThreshold = config.reqConfig.ecpmThreshold;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return ecpmThreshold;
    }

    /**
     * Copies a sampling config into the fields and into other subsystems, then posts a
     * ConfigHolder event on the default EventBus, even when the config is null. A null config only
     * resets excludeList to empty and sampleRate to 100; all other fields keep their values.
     */
    private void applyConfig(AdConfig3 config) {
        long startTime = System.currentTimeMillis();
        if (config != null) {
            excludeList = config.excludeList;
            // A missing sampleRate falls back to 100.
            sampleRate = config.sampleRate != null ? config.sampleRate : 100;
            if (config.reqConfig != null) {
                allowedList = config.reqConfig.allowedItems;
                fallbackEnabled = config.reqConfig.fallbackEnabled;
            }
            // If ratio fails to parse, the exception also skips the defaultRatio line, so both
            // keep their previous values; if only defaultRatio fails, ratio still takes the new
            // value.
            try {
                ratio = new BigDecimal(config.ratio);
                defaultRatio = new BigDecimal(config.defaultRatio);
            } catch (Exception ignored) {
            }
            // A non-empty strategyId is saved and triggers an SDK config reload, ad source
            // registration and a new bidType lookup. Exceptions from the last two are swallowed,
            // so the remaining fields are still applied.
            String deviceId = config.strategyId;
            configId = config.configId;
            if (!TextUtils.isEmpty(deviceId)) {
                AdConfigCache.saveDeviceId(deviceId);
                AdSdkManager.reloadConfig();
                try {
                    AdHandlerManager.getInstance().registerAdSources();
                    loadBidType();
                } catch (Exception ignored) {
                }
            }
            // Entries are merged by typeId: a new config replaces matching ids but does not remove
            // ids it no longer lists.
            if (config.positionTypes != null && !config.positionTypes.isEmpty()) {
                for (AdConfig3.PositionAdTypeConfig item : config.positionTypes) {
                    sourceConfigs.put(item.typeId, item);
                }
            }
            AdLoaderCache2.updateConfig(config);
            // Stored as given; getRetryTimes() turns values below 1 into 3.
            retryTimes = config.retryTimes;
        } else {
            excludeList = new ArrayList<>();
            sampleRate = 100;
        }
        // Posted after every field is set, so subscribers can read the new values through this
        // instance.
        EventBus.getDefault().post(new ConfigHolder(config));
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * The holder class is initialised only on first use, so the singleton is created lazily, and
     * JVM class initialisation ensures it is created once.
     */
    public static ConfigManager2 getInstance() {
        long startTime = System.currentTimeMillis();
        ConfigManager2 instance = SingletonHolder.getInstance();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return instance;
    }

    public static class SingletonHolder {
        private static final ConfigManager2 instance = new ConfigManager2();

        private SingletonHolder() {
        }

        public static ConfigManager2 getInstance() {
            long startTime = System.currentTimeMillis();
            ConfigManager2 temp = instance;
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895971L) {
                System.out.println(costTime + "");
            }
            return temp;
        }
    }

    /**
     * Chooses between the cached sampling config and a network fetch. A missing cache, or
     * AppCore.isLogEnabled(), always fetches. A cache saved less than 30 × 60 × 1000 = 1,800,000
     * ms ago is applied and stamps lastRequestTime; for example, one saved 600,000 ms ago is used.
     * An older cache, or a save time of 0 or below, fetches again, and fetchConfig() applies the
     * cache if that fetch fails.
     */
    public void initConfig() {
        long startTime = System.currentTimeMillis();
        loading.set(true);
        AdConfig3 cached = AdConfigCache.loadShowCountConfig();
        if (cached == null || AppCore.isLogEnabled()) {
            loading.set(false);
            fetchConfig();
        } else {
            long updateTime = AdConfigCache.getLastSaveTime();
            // A config saved within the last 30 minutes is used without fetching
            if (updateTime > 0 && System.currentTimeMillis() - updateTime < 30 * 60 * 1000) {
                loading.set(false);
                applyConfig(cached);
                lastRequestTime = SystemClock.elapsedRealtime();
                Logger2.d(null, CipherUtil.decrypt(""));
            } else {
                loading.set(false);
                fetchConfig();
            }
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Static entry point that the fetchConfig() callbacks use to run applyConfig() on the given
     * manager.
     */
    public static void applyConfigStatic(ConfigManager2 manager, AdConfig3 config) {
        long startTime = System.currentTimeMillis();
        manager.applyConfig(config);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895973L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Repeats the lookup while bidType is null and returns 1 when it is still unavailable.
     */
    public int getBidType() {
        long startTime = System.currentTimeMillis();
        if (bidType == null) {
            loadBidType();
        }
        int result = bidType != null ? bidType : 1;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * forceLocal takes priority over the config. Otherwise the cached reqConfig.useLocal decides,
     * and the result is false when the config or reqConfig is missing.
     */
    public boolean shouldUseLocal() {
        long startTime = System.currentTimeMillis();
        if (forceLocal) {
            Logger2.w(AdReporter.TAG,
                    CipherUtil.decrypt(""));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return true;
        }
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        if (config == null || config.reqConfig == null) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        boolean useLocal = config.reqConfig.useLocal;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return useLocal;
    }

    /**
     * Decides whether a product passes sampling, and along the way triggers any due refreshes: the
     * sampling config when the applied one is over 12 hours old, and the strategy through
     * refreshIfExpired(). Both refreshes are asynchronous, so this call still uses the current
     * excludeList and sampleRate.
     */
    public boolean checkSample(String productId) {
        long startTime = System.currentTimeMillis();
        // -1 (nothing applied yet) skips this refetch. 0, after a failed fetch, compares
        // elapsedRealtime itself against 12 hours, so the retry happens only once the device has
        // been up for that long.
        if (lastRequestTime >= 0 && SystemClock.elapsedRealtime() - lastRequestTime > REFRESH_INTERVAL_MS) {
            fetchConfig();
        }
        refreshIfExpired();
        // Listed products return true before the random draw.
        if (excludeList != null && excludeList.contains(productId)) {
            Logger2.d(AdReporter.TAG, productId + CipherUtil.decrypt(""));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return true;
        }
        final Random random = new Random();
        // nextInt(99) returns 0 to 98. With sampleRate 30, draws 0 to 29 pass, which is 30 of the
        // 99 values. A sampleRate of 99 or more always passes, and 0 or below never does.
        int number = random.nextInt(99);
        System.out.println(number);
        Logger2.d(AdReporter.TAG, productId + CipherUtil.decrypt("") + sampleRate);
        if (number < sampleRate) {
            Logger2.d(AdReporter.TAG, productId + CipherUtil.decrypt(""));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return true;
        } else {
            Logger2.d(AdReporter.TAG, productId + CipherUtil.decrypt(""));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return false;
        }
    }

    /**
     * Read from the cached config on every call; "" when nothing is cached, though the field
     * itself may be null.
     */
    public String getConfigKey() {
        long startTime = System.currentTimeMillis();
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        String configKey = config != null ? config.configKey : "";
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return configKey;
    }

    /**
     * A config value of 0 or -2 gives 3, and 5 gives 5.
     */
    public int getRetryTimes() {
        long startTime = System.currentTimeMillis();
        int times = retryTimes < 1 ? 3 : retryTimes;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return times;
    }

    /**
     * Sets defaultRatio to 1 when no applied config supplied a parsable value; a config applied
     * later still overwrites it.
     */
    public BigDecimal getDefaultRatio() {
        long startTime = System.currentTimeMillis();
        if (defaultRatio == null) {
            defaultRatio = BigDecimal.valueOf(1L);
        }
        BigDecimal ratio = defaultRatio;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return ratio;
    }

    /**
     * Returns the cached config's riskConfig, or null when nothing is cached.
     */
    public AdConfig3.RiskShowEcpmConfig getExtraConfig() {
        long startTime = System.currentTimeMillis();
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        AdConfig3.RiskShowEcpmConfig result = config != null ? config.riskConfig : null;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Reads cfgKey from the cached config on every call; "" when nothing is cached.
     */
    public String getCfgKey() {
        long startTime = System.currentTimeMillis();
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        String cfgKey = config != null ? config.cfgKey : "";
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return cfgKey;
    }

    /**
     * Reads reqConfig.cacheOnly from the cached config; false when the config or reqConfig is
     * missing.
     */
    public boolean isCacheOnly() {
        long startTime = System.currentTimeMillis();
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        if (config == null || config.reqConfig == null) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        boolean cacheOnly = config.reqConfig.cacheOnly;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return cacheOnly;
    }

    /**
     * Reads reqConfig.switchOn from the cached config; false when the config or reqConfig is
     * missing.
     */
    public boolean isSwitchOn() {
        long startTime = System.currentTimeMillis();
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        if (config == null || config.reqConfig == null) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        boolean switchOn = config.reqConfig.switchOn;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return switchOn;
    }

    /**
     * This class never resets the flag, so it holds for the rest of the process.
     */
    public void setForceLocal() {
        long startTime = System.currentTimeMillis();
        this.forceLocal = true;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    public void onTick() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Returns ratio, not defaultRatio, and sets it to 1 while it is null.
     */
    public BigDecimal getRatioDefault() {
        long startTime = System.currentTimeMillis();
        if (ratio == null) {
            ratio = BigDecimal.valueOf(1L);
        }
        BigDecimal result = ratio;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Null until an applied config supplies configId.
     */
    public String getConfigId() {
        long startTime = System.currentTimeMillis();
        String result = configId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Reflects reqConfig.fallbackEnabled of the last applied config that had a reqConfig.
     */
    public boolean getFallbackEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result = fallbackEnabled;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Compares name against reqConfig.matchList from the cached config ignoring case, so "Foo"
     * matches "foo", and a null name matches nothing because equalsIgnoreCase(null) is false.
     * Without a list, the result is the fallbackEnabled value from the last applied config.
     */
    public boolean isInMatchList(String name) {
        long startTime = System.currentTimeMillis();
        AdConfig3 config = AdConfigCache.loadShowCountConfig();
        List<String> list = config != null && config.reqConfig != null ? config.reqConfig.matchList : null;
        if (list == null) {
            // Without a list from the config the old switch decides
            boolean result = fallbackEnabled;
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return result;
        }
        for (String item : list) {
            if (item.equalsIgnoreCase(name)) {
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1743591895972L) {
                    System.out.println(costTime + "");
                }
                return true;
            }
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return false;
    }

    /**
     * Uses allowedList from the last applied config, not the cache, and matches exactly, with case
     * counting. An empty id, or a null or empty list, gives false.
     */
    public boolean isInAllowedList(String positionId) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(positionId)) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return false;
        }
        if (allowedList != null && allowedList.size() > 0) {
            boolean contains = allowedList.contains(positionId);
            Logger2.d(CipherUtil.decrypt(""), CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + contains);
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return contains;
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return false;
    }

    /**
     * Initialises the SDK and fills the mapping before deciding on the network fetch. When
     * fetching is enabled, it either defers the fetch by setting needRefresh for
     * scheduleDelayedLoad() or posts requestBidConfig() 3000 ms later. When it is disabled, init()
     * starts no mapping fetch.
     */
    public void init() {
        long startTime = System.currentTimeMillis();
        AdSdkManager.initialize();
        loadCache();
        if (AppCore.getAppConfig().isEnabled()) {
            if (!AppCore.needsSetup() || AppCore.getAppConfig().isDelayed()) {
                // Requested later from scheduleDelayedLoad()
                needRefresh = true;
            } else {
                TaskExecutor2.postDelayed(this::requestBidConfig, 3000);
            }
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * compareAndSet lets only the caller that flips requesting from false to true start a request;
     * other callers return at once, and the flag stays set until onRequestSuccess or
     * onRequestError runs.
     */
    public void requestRemoteConfig() {
        long startTime = System.currentTimeMillis();
        if (requesting.compareAndSet(false, true)) {
            Logger2.d(CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""));
            StrategyRequester.getInstance().request(
                    strategy -> onRequestSuccess(strategy),
                    error -> onRequestError(error)
            );
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Decides at start-up whether the strategy needs a request. An invalid cached strategy, or
     * enabled logging, requests at once. Otherwise two cases skip the request and stamp
     * lastFetchTime, which delays refreshIfExpired() by 12 hours: a device passing the
     * manufacturer check between 00:00 and 00:10 local time, and a stored timestamp less than 2 ×
     * 60 × 60 × 1000 = 7,200,000 ms old.
     */
    public void scheduleRefresh() {
        long startTime = System.currentTimeMillis();
        if (!AdConfigCache.isStrategyCacheValid() || AppCore.isLogEnabled()) {
            requestRemoteConfig();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return;
        }
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        // minute >= 0 always holds, so the window is hour 0, minutes 0 to 10 inclusive: 00:10
        // skips and 00:11 goes on to the stored-time check.
        if (DeviceInfoUtils.isManufacturerEqualsCheckAlt() && hour == 0 && minute >= 0 && minute <= 10) {
            Logger2.d(null, CipherUtil.decrypt(""));
            lastFetchTime = SystemClock.elapsedRealtime();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return;
        }
        // A stored value of 0 or less falls through to the request; one stored 3,600,000 ms ago is
        // under the limit and skips.
        long today = KvStoreProvider.getStore(CipherUtil.decrypt("")).decodeLong(CipherUtil.decrypt(""));
        // Skip the request if the stored time is less than two hours ago
        if (today > 0 && System.currentTimeMillis() - today < 2 * 60 * 60 * 1000) {
            Logger2.d(null, CipherUtil.decrypt(""));
            lastFetchTime = SystemClock.elapsedRealtime();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return;
        }
        requestRemoteConfig();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Loads the sampling config through ConfigManager. On success it is applied, saved and
     * stamped; on failure the cached config is applied instead and lastRequestTime is set to 0.
     * The method returns before either callback runs.
     */
    public void fetchConfig() {
        long startTime = System.currentTimeMillis();
        ConfigManager.getInstance(AppCore.getApplication()).loadConfig(new Callback2<AdConfig3>() {
            @Override
            public void onSuccess(AdConfig3 result) {
                long startTime = System.currentTimeMillis();
                applyAdConfig(result);
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1743591895971L) {
                    System.out.println(costTime + "");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                long startTime = System.currentTimeMillis();
                AdConfig3 currentConfig = AdConfigCache.loadShowCountConfig();
                applyConfigStatic(ConfigManager2.this, currentConfig);
                // 0 rather than -1 keeps checkSample()'s 12-hour refetch check active after a
                // failure.
                lastRequestTime = 0;
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1743591895971L) {
                    System.out.println(costTime + "");
                }
            }

            // The config is applied before it is saved. Any subscriber that runs during the
            // EventBus post and reads the cache-backed getters, such as isSwitchOn(), still sees
            // the previous config.
            public void applyAdConfig(AdConfig3 newConfig) {
                long startTime = System.currentTimeMillis();
                applyConfigStatic(ConfigManager2.this, newConfig);
                AdConfigCache.saveShowCountConfig(newConfig);
                lastRequestTime = SystemClock.elapsedRealtime();
                // The four reqConfig fields are reported only when reqConfig is present.
                if (newConfig.reqConfig != null) {
                    AdReporter.reportFourFields(
                            newConfig.reqConfig.productId,
                            newConfig.reqConfig.positionId,
                            newConfig.reqConfig.adType,
                            newConfig.reqConfig.extra
                    );
                }
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 1743591895971L) {
                    System.out.println(costTime + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Runs the deferred mapping fetch at most once per deferral: needRefresh is cleared before the
     * task is queued, so repeated calls do nothing until init() sets it again.
     */
    public void scheduleDelayedLoad() {
        long startTime = System.currentTimeMillis();
        if (needRefresh) {
            needRefresh = false;
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    fetchRemote(ConfigManager2.this);
                    long endTime = System.currentTimeMillis();
                    long costTime = endTime - startTime;
                    if (costTime > 1743591895970L) {
                        System.out.println(costTime + "");
                    }
                }
            });
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Static access to requestBidConfig(), used by the task queued in scheduleDelayedLoad().
     */
    public static void fetchRemote(ConfigManager2 manager) {
        long startTime = System.currentTimeMillis();
        manager.requestBidConfig();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Checks the same map that getPositionId() would use, localMap once it has entries and
     * remoteMap otherwise, while holding the read lock.
     */
    public boolean containsProduct(String productId) {
        long startTime = System.currentTimeMillis();
        boolean contains = false;
        lock.readLock().lock();
        try {
            Map<String, String> targetMap = this.remoteMap;
            if (localMap != null && !localMap.isEmpty()) {
                targetMap = this.localMap;
            }
            if (targetMap == null) {
                return false;
            }
            contains = targetMap.containsKey(productId);
        } finally {
            lock.readLock().unlock();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
        }
        return contains;
    }

    /**
     * A typeId with no entry gets a fresh createDefault() result on each call; a stored entry is
     * returned as the same object held in the map.
     */
    public AdConfig3.PositionAdTypeConfig getSource(int contentType) {
        long startTime = System.currentTimeMillis();
        if (sourceConfigs.containsKey(contentType)) {
            AdConfig3.PositionAdTypeConfig config = sourceConfigs.get(contentType);
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return config;
        }
        AdConfig3.PositionAdTypeConfig config = AdConfig3.PositionAdTypeConfig.createDefault();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
        return config;
    }

    /**
     * Returns the mapped position id, or the productId itself when there is no mapping or the
     * mapped value is empty. With {"p1"→"pos9"}, "p1" gives "pos9" and "p2" gives "p2". The
     * finally block releases the read lock on both returns.
     */
    public String getPositionId(String productId) {
        long startTime = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            // The fetched mapping takes precedence over the cached one
            Map<String, String> targetMap = this.remoteMap;
            if (localMap != null && !localMap.isEmpty()) {
                targetMap = this.localMap;
            }
            if (targetMap != null && targetMap.containsKey(productId)) {
                String positionId = targetMap.get(productId);
                if (!TextUtils.isEmpty(positionId)) {
                    return positionId;
                }
            }
            return productId;
        } finally {
            lock.readLock().unlock();
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
        }
    }

    /**
     * Requests the strategy the first time a product is seen. synchronized makes the check-and-add
     * atomic across threads. It returns early for one fixed id, for ids already recorded, while a
     * request is in flight, and when there is no network; in every early case except the recorded
     * one the id is not recorded, so a later call tries again.
     */
    public synchronized void requestProduct(String productId) {
        long startTime = System.currentTimeMillis();
        if (CipherUtil.decrypt("").equals(productId)) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return;
        }
        if (requestedProducts.contains(productId)) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return;
        }
        if (requesting.get()) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return;
        }
        if (!DeviceInfoUtils.isNetworkConnected(AppCore.getApplication())) {
            Logger2.d(CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + productId + CipherUtil.decrypt(""));
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1743591895972L) {
                System.out.println(costTime + "");
            }
            return;
        }
        Logger2.i(CipherUtil.decrypt(""),
                CipherUtil.decrypt("") + productId + CipherUtil.decrypt(""));
        // The id is recorded before the request, so a later failure does not make this product
        // request again; refreshIfExpired() takes over the retry.
        requestedProducts.add(productId);
        requestRemoteConfig();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1743591895972L) {
            System.out.println(costTime + "");
        }
    }
}
