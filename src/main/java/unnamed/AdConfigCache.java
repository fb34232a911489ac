/*
 * Caches ad configuration and ad show-count statistics in memory and in MMKV stores, serialized as
 * fastjson strings. Per-position configs go through a 20-entry LRU cache that falls back to the
 * position-config MMKV store on a miss, with a separate in-memory map of fallback configs behind
 * both. The show-count config and the high-eCPM config are held in volatile static fields, filled
 * lazily from MMKV or set directly when saved. Show-count stats per position, type and source are
 * written to MMKV on a background executor and read back with empty defaults, and strategy calls
 * are handed to SyncCacheManager. Most read failures are sent to AdReporter as an AdResponseError
 * carrying the raw stored string, and most methods time themselves and print the elapsed
 * milliseconds when they exceed a fixed threshold.
 */
package unnamed;

import androidx.core.text.util.AESUtils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All state is static and shared by every caller in the process, so there is nothing to construct
 * or initialize before calling any method.
 */
public class AdConfigCache {
    /**
     * The first two constants name MMKV instances; the rest are keys inside those instances,
     * except KEY_EXTRA_PARAMS, which saveExtraParams and getExtraParams use both as the instance
     * name and as the key.
     */
    private static final String MMKV_POSITION_CONFIG = CipherUtil.decrypt("");
    private static final String MMKV_AD_CONFIG = CipherUtil.decrypt("");
    private static final String KEY_SHOW_COUNT_CONFIG = CipherUtil.decrypt("");
    private static final String KEY_LAST_SAVE_TIME = CipherUtil.decrypt("");
    private static final String KEY_EXTRA_PARAMS = CipherUtil.decrypt("");
    private static final String KEY_AD_SOURCE_ID_CONFIG = CipherUtil.decrypt("");
    private static final String KEY_DEVICE_ID = CipherUtil.decrypt("");
    private static final String KEY_HIGH_ECPM_POSITION_CONFIG = CipherUtil.decrypt("");
    private static final String KEY_POSITION_SHOW_COUNT = CipherUtil.decrypt("");
    private static final String KEY_TYPE_SHOW_COUNT = CipherUtil.decrypt("");
    private static final String KEY_SOURCE_SHOW_COUNT = CipherUtil.decrypt("");
    public static final String SHARED_CONFIG_KEY = CipherUtil.decrypt("");
    /**
     * Set only by initDeviceId from AdReporter; saveDeviceId writes to MMKV but never updates this
     * field.
     */
    private static String deviceId;
    /**
     * Written by loadShowCountConfig and saveShowCountConfig; getShowCountConfig reads it but
     * never stores into it.
     */
    private static volatile AdConfig3 showCountConfig = null;
    private static volatile HighEcpmPositionConfigBean highEcpmPositionConfig = null;
    /**
     * Held only in memory, so registrations are lost when the process restarts.
     */
    private static final Set<String> registeredPositions = new HashSet<>();
    /**
     * Consulted only by getPositionConfigOrFallback, and only after both the LRU cache and MMKV
     * return nothing.
     */
    private static final Map<String, PositionConfigBean> fallbackPositionConfigs = new HashMap<>();
    /**
     * Holds at most 20 positions; putting a 21st key evicts the least recently used one. Entries
     * written through the save methods can be reloaded from MMKV after eviction, but entries added
     * by cachePositionConfig cannot.
     */
    private static volatile LruCache<String, PositionConfigBean> positionConfigCache = new LruCache<>(20);

    /**
     * Updates memory first, on the calling thread, so a getPositionConfig right after this call
     * sees the new bean even before the background write has finished.
     */
    public static void savePositionConfig(String str, PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        positionConfigCache.put(str, positionConfigBean);
        // Serialization and the MMKV write run on TaskExecutor, and any exception is swallowed, so
        // a failed write leaves memory updated and disk holding the previous value.
        TaskExecutor.runAsync(()-> {
            long taskStartTime = System.currentTimeMillis();
            try {
                MMKV mmkv = MmkvProvider.getMmkv(MMKV_POSITION_CONFIG);
                String jsonString = JSON.toJSONString(positionConfigBean);
                // Logs the full JSON that is about to be stored.
                Logger2.logDetail(CipherUtil.decrypt(""),CipherUtil.decrypt("")+jsonString);
                mmkv.encode(str, jsonString);
            } catch (Exception ignored) {
            }
            long taskEndTime = System.currentTimeMillis();
            // The same timing pattern recurs throughout: elapsed milliseconds are printed only
            // when they exceed this constant, and nothing else depends on the measurement.
            if (taskEndTime - taskStartTime > 1743591895965L) {
                System.out.println((taskEndTime - taskStartTime)+"");
            }
        });
        // Measures only the cache put and the enqueue, not the background write.
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /**
     * Same as savePositionConfig, but the write runs on TaskExecutor2 and the runnable is
     * scheduled once the write attempt ends.
     */
    public static void savePositionConfigAsync(String str, PositionConfigBean positionConfigBean, Runnable runnable) {
        long startTime = System.currentTimeMillis();
        positionConfigCache.put(str, positionConfigBean);
        TaskExecutor2.execute(()-> {
            long taskStartTime = System.currentTimeMillis();
            try {
                MmkvProvider.getMmkv(MMKV_POSITION_CONFIG).encode(str, JSON.toJSONString(positionConfigBean));
            } catch (Exception ignored) {
            } finally {
                // Placed in finally so the callback is posted whether the encode succeeded or
                // threw; the caller cannot tell which happened.
                TaskExecutor2.post(runnable);
                long taskEndTime = System.currentTimeMillis();
                if (taskEndTime - taskStartTime > 1743591895965L) {
                    System.out.println((taskEndTime - taskStartTime)+"");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /**
     * Lookup order is LRU cache, then MMKV, then JSON parse. A key missing from both returns null
     * without a report, while a parse failure is reported and also returns null.
     */
    public static PositionConfigBean getPositionConfig(String str) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean positionConfigBean = positionConfigCache.get(str);
        if (positionConfigBean == null) {
            String str2 = null;
            try {
                // The null default makes an absent key produce a null string, which skips parsing.
                str2 = MmkvProvider.getMmkv(MMKV_POSITION_CONFIG).decodeString(str, null);
                positionConfigBean = str2 != null ? JSON.parseObject(str2, PositionConfigBean.class) : null;
            } catch (Exception e) {
                // The report carries the position id and the raw stored string so the bad entry
                // can be identified.
                AdResponseError adResponseError = new AdResponseError();
                adResponseError.adposId = str;
                adResponseError.resultInfo = str2;
                adResponseError.errorType = CipherUtil.decrypt("");
                AdReporter.reportJsonBean(adResponseError);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1743591895965L) {
                    System.out.println((endTime - startTime)+"");
                }
                // Returns before the bean stamping and the cache put below, so a corrupt entry is
                // never cached and is re-read and re-reported on every call.
                return null;
            }
        }
        // Runs for memory hits as well as disk loads, so a bean saved through savePositionConfig
        // is also marked as from cache on its first read, on the very instance the caller passed
        // in.
        if (positionConfigBean != null) {
            positionConfigBean.setConfigFromCache(true);
            positionConfigBean.setAdPosId(str);
            // Putting the bean back refreshes its LRU recency and keeps a disk-loaded bean in
            // memory for later calls.
            positionConfigCache.put(str, positionConfigBean);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return positionConfigBean;
    }

    /** Keeps a position's config in memory only (not stored). */
    public static void cachePositionConfig(String str, PositionConfigBean positionConfigBean) {
        // An entry added here is lost once the LRU evicts it, because nothing was written to MMKV.
        positionConfigCache.put(str, positionConfigBean);
    }

    public static void clearPositionConfig(String str) {
        // Removes only the memory entry; the next getPositionConfig for this key reloads it from
        // MMKV if it was stored.
        positionConfigCache.remove(str);
    }

    public static void putFallbackPositionConfig(String str, PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        // A later put for the same key replaces the earlier fallback.
        fallbackPositionConfigs.put(str, positionConfigBean);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /** Looks up the stored config first, then the in-memory fallback configs. */
    public static PositionConfigBean getPositionConfigOrFallback(String str) {
        long startTime = System.currentTimeMillis();
        // A cached or stored config always wins; the fallback is used only when getPositionConfig
        // returns null, which includes the case of a corrupt stored entry.
        PositionConfigBean positionConfig = getPositionConfig(str);
        if (positionConfig != null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895965L) {
                System.out.println((endTime - startTime)+"");
            }
            return positionConfig;
        }
        PositionConfigBean fallbackConfig = fallbackPositionConfigs.get(str);
        if (fallbackConfig != null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895965L) {
                System.out.println((endTime - startTime)+"");
            }
            return fallbackConfig;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        // Only reached when the fallback is also absent, so this returns null.
        return fallbackConfig;
    }

    /**
     * Storage and any sync behaviour of the strategy are left entirely to
     * SyncCacheManager.putCache.
     */
    public static void saveAdStrategy(AdStrategy adStrategy) {
        long startTime = System.currentTimeMillis();
        SyncCacheManager.putCache(adStrategy);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /**
     * Reads the per-position show counts stored under KEY_POSITION_SHOW_COUNT, the counterpart of
     * saveStrategyToCache, and never returns null or a null map.
     */
    @NonNull
    public static PositionShowCountStat getAdStrategy() {
        long startTime = System.currentTimeMillis();
        PositionShowCountStat positionShowCountStat = null;
        String ret = null;
        try {
            ret = MmkvProvider.getMmkv(MMKV_AD_CONFIG).decodeString(KEY_POSITION_SHOW_COUNT);
            // A missing or empty stored string skips parsing and falls through to the fresh
            // default below.
            if (!TextUtils.isEmpty(ret)) {
                positionShowCountStat = JSON.parseObject(ret, PositionShowCountStat.class);
            }
        } catch (Exception e) {
            AdResponseError adResponseError = new AdResponseError();
            adResponseError.resultInfo= ret;
            adResponseError.errorType = CipherUtil.decrypt("");
            AdReporter.reportJsonBean(adResponseError);
        }
        // Covers a missing key, an empty string and a parse failure alike. The default is stamped
        // with the current time but not written back; it persists only when the caller passes it
        // to saveStrategyToCache.
        if (positionShowCountStat == null) {
            positionShowCountStat = new PositionShowCountStat();
            positionShowCountStat.creationTime = System.currentTimeMillis();
            positionShowCountStat.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Stored JSON may lack the map field, which leaves it null after parsing.
        if (positionShowCountStat.adPositionCurrentShowCountMap == null) {
            positionShowCountStat.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return positionShowCountStat;
    }

    public static void saveAdStrategyItem(AdStrategy.AdStrategyItem adStrategyItem) {
        long startTime = System.currentTimeMillis();
        // The item update itself is done by SyncCacheManager.updateItem.
        SyncCacheManager.updateItem(adStrategyItem);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /**
     * The object is serialized on the TaskExecutor thread, not at call time, so changes made to it
     * after this call returns may end up in the stored JSON.
     */
    public static void saveStrategyToCache(PositionShowCountStat positionShowCountStat) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.runAsync(()->{
            long taskStartTime = System.currentTimeMillis();
            try {
                MmkvProvider.getMmkv(MMKV_AD_CONFIG).encode(KEY_POSITION_SHOW_COUNT, JSON.toJSONString(positionShowCountStat));
            } catch (Exception ignored) {
            }
            long taskEndTime = System.currentTimeMillis();
            if (taskEndTime - taskStartTime > 1743591895965L) {
                System.out.println((taskEndTime - taskStartTime)+"");
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    public static void saveAdStrategyItemSync(AdStrategy.AdStrategyItem adStrategyItem) {
        long startTime = System.currentTimeMillis();
        // Delegates to SyncCacheManager.syncAll with this single item.
        SyncCacheManager.syncAll(adStrategyItem);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    public static AdStrategy getStrategyConfig() {
        long startTime = System.currentTimeMillis();
        // Returns whatever SyncCacheManager holds, which may be null.
        AdStrategy adStrategy = SyncCacheManager.getCache();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return adStrategy;
    }

    public static boolean isStrategyCacheValid() {
        long startTime = System.currentTimeMillis();
        // Validity is decided entirely by SyncCacheManager.hasCache.
        boolean valid = SyncCacheManager.hasCache();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return valid;
    }

    /**
     * Returns the config's strategy id only when its limit-strategy field is null or empty. For
     * example, a config with limitStg "x" yields null even if stgId is set, and so does a position
     * with no config at all.
     */
    public static String getStrategyId(String str) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean positionConfig = getPositionConfig(str);
        if (positionConfig != null && TextUtils.isEmpty(positionConfig.getLimitStg())) {
            String stgId = positionConfig.getStgId();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895965L) {
                System.out.println((endTime - startTime)+"");
            }
            return stgId;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return null;
    }

    /**
     * Returns the in-memory config when one is set; otherwise it parses MMKV on every call without
     * storing the result, so repeated calls keep re-reading disk until loadShowCountConfig or
     * saveShowCountConfig fills the field.
     */
    public static AdConfig3 getShowCountConfig() {
        long startTime = System.currentTimeMillis();
        if (showCountConfig!= null) {
            AdConfig3 adConfig3 = showCountConfig;
            if (adConfig3 != null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1743591895965L) {
                    System.out.println((endTime - startTime)+"");
                }
                return showCountConfig;
            }
        }
        AdConfig3 adConfig32 = null;
        try {
            adConfig32 = JSON.parseObject(MmkvProvider.getMmkv(MMKV_AD_CONFIG).decodeString(KEY_SHOW_COUNT_CONFIG, null), AdConfig3.class);
        } catch (Exception e) {
            // Failures here are only logged, and only in debug mode; unlike loadShowCountConfig,
            // nothing is reported.
            if (Logger2.isDebugMode()) {
                e.printStackTrace();
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + e.getMessage());
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return adConfig32;
    }

    /** Like {@link #getShowCountConfig()}, but keeps the parsed config in memory and reports parse failures. */
    public static AdConfig3 loadShowCountConfig() {
        long startTime = System.currentTimeMillis();
        // Reads the volatile field once, so the null check and the return use the same value even
        // if another thread writes in between.
        AdConfig3 cachedConfig = showCountConfig;
        if (cachedConfig != null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895965L) {
                System.out.println((endTime - startTime)+"");
            }
            return cachedConfig;
        }
        AdConfig3 loadedConfig = null;
        String ret = null;
        try {
            ret = MmkvProvider.getMmkv(MMKV_AD_CONFIG).decodeString(KEY_SHOW_COUNT_CONFIG, null);
            loadedConfig = JSON.parseObject(ret, AdConfig3.class);
            // A null parse result is stored as well, leaving the field null so the next call reads
            // MMKV again.
            showCountConfig = loadedConfig;
        } catch (Exception e) {
            AdResponseError adResponseError = new AdResponseError();
            adResponseError.resultInfo= ret;
            adResponseError.errorType = CipherUtil.decrypt("");
            // The report carries the raw stored string that failed to parse.
            AdReporter.reportJsonBean(adResponseError);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return loadedConfig;
    }

    public static void saveShowCountConfig(AdConfig3 adConfig3) {
        long startTime = System.currentTimeMillis();
        // A null config or one with null or empty configItems is ignored, leaving both the field
        // and MMKV unchanged.
        if (adConfig3 != null && adConfig3.configItems!= null && !adConfig3.configItems.isEmpty()) {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(MMKV_AD_CONFIG);
                String jSONString = JSON.toJSONString(adConfig3);
                // The field is set before the disk writes, so if an encode throws, memory holds
                // the new config while MMKV still holds the old one.
                showCountConfig = adConfig3;
                mmkv.encode(KEY_SHOW_COUNT_CONFIG, jSONString);
                // Stores the save time in epoch milliseconds for getLastSaveTime.
                mmkv.encode(KEY_LAST_SAVE_TIME, System.currentTimeMillis());
            } catch (Exception ignored) {
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895965L) {
                System.out.println((endTime - startTime)+"");
            }
            return;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /**
     * Fetches the id from AdReporter only while the field is null or empty; once it is set, later
     * calls leave it unchanged and only log.
     */
    private static void initDeviceId(){
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AdReporter.getDeviceId();
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + deviceId);
        } else {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /**
     * Returns null until refreshDeviceId has run and AdReporter has supplied a value.
     */
    public static String getDeviceId(){
        long startTime = System.currentTimeMillis();
        String str = deviceId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return str;
    }

    public static void refreshDeviceId(){
        long startTime = System.currentTimeMillis();
        // Because initDeviceId skips non-empty ids, this fills a missing id but never replaces an
        // existing one.
        initDeviceId();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /**
     * A null or empty id is skipped. Otherwise the AES-encrypted id is written under
     * KEY_DEVICE_ID; nothing in this class reads that key back, and the in-memory deviceId is not
     * changed.
     */
    public static void saveDeviceId(String str) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(str)) {
            try {
                MMKV mmkv = MmkvProvider.getMmkv(MMKV_AD_CONFIG);
                String encrypted = AESUtils.encrypt(str);
                mmkv.encode(KEY_DEVICE_ID, encrypted);
            } catch (Exception ignored) {
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    public static long getLastSaveTime() {
        long startTime = System.currentTimeMillis();
        // MMKV returns 0 for an absent key, so 0 means saveShowCountConfig has never written
        // successfully.
        long decodeLong = MmkvProvider.getMmkv(MMKV_AD_CONFIG).decodeLong(KEY_LAST_SAVE_TIME);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return decodeLong;
    }

    public static void registerPosition(String str) {
        long startTime = System.currentTimeMillis();
        // Adding an id that is already present has no effect.
        registeredPositions.add(str);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    public static boolean isPositionRegistered(String str) {
        long startTime = System.currentTimeMillis();
        boolean contains = registeredPositions.contains(str);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return contains;
    }

    public static void saveExtraParams(Map<String, String> map) {
        long startTime = System.currentTimeMillis();
        try {
            // Runs synchronously on the calling thread; a failing write is silently dropped.
            MMKV mmkv = MmkvProvider.getMmkv(KEY_EXTRA_PARAMS);
            mmkv.encode(KEY_EXTRA_PARAMS, JSON.toJSONString(map));
        } catch (Exception ignored) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    public static Map<String, String> getExtraParams() {
        long startTime = System.currentTimeMillis();
        Map<String, String> map = null;
        String str = null;
        try {
            // The TypeReference makes fastjson build a HashMap of strings rather than a generic
            // JSON object.
            str =  MmkvProvider.getMmkv(KEY_EXTRA_PARAMS).decodeString(KEY_EXTRA_PARAMS,null);
            map  =( JSON.parseObject(str, new TypeReference<HashMap<String, String>>() {
            }));
        } catch (Exception e) {
            // Any read or parse failure is reported with the raw string, and the method returns
            // null.
            AdResponseError adResponseError = new AdResponseError();
            adResponseError.resultInfo= str;
            adResponseError.errorType = CipherUtil.decrypt("");
            AdReporter.reportJsonBean(adResponseError);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return map;
    }

    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        long startTime = System.currentTimeMillis();
        try {
            // The bean is serialized on TaskExecutor and the MMKV write is then posted through
            // TaskExecutor2. The try covers only the scheduling, so an exception inside either
            // task is not caught here.
            TaskExecutor.runAsync(()->{
                long taskStartTime = System.currentTimeMillis();
                String s = JSON.toJSONString(highEcpmPositionConfigBean);
                TaskExecutor2.post(()->{
                    long innerStartTime = System.currentTimeMillis();
                    MmkvProvider.getMmkv(MMKV_AD_CONFIG).encode(KEY_HIGH_ECPM_POSITION_CONFIG, s);
                    long innerEndTime = System.currentTimeMillis();
                    if (innerEndTime - innerStartTime > 1743591895965L) {
                        System.out.println((innerEndTime - innerStartTime)+"");
                    }
                });
                long taskEndTime = System.currentTimeMillis();
                if (taskEndTime - taskStartTime > 1743591895965L) {
                    System.out.println((taskEndTime - taskStartTime)+"");
                }
            });
            // The field is set on the calling thread right after scheduling, so readers see the
            // new config before it reaches disk.
            highEcpmPositionConfig = highEcpmPositionConfigBean;
        } catch (Exception ignored) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /**
     * Returns the in-memory config when set; otherwise it loads from MMKV and stores the result in
     * the field, which stays null if nothing was stored.
     */
    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        long startTime = System.currentTimeMillis();
        if (highEcpmPositionConfig!= null) {
            HighEcpmPositionConfigBean highEcpmPositionConfigBean = highEcpmPositionConfig;
            if (highEcpmPositionConfigBean != null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1743591895965L) {
                    System.out.println((endTime - startTime)+"");
                }
                return highEcpmPositionConfig;
            }
        }
        HighEcpmPositionConfigBean positionConfigBean = null;
        String ret = null;
        try {
            ret = MmkvProvider.getMmkv(MMKV_AD_CONFIG).decodeString(KEY_HIGH_ECPM_POSITION_CONFIG,null);
            // Runs on the calling thread; a corrupt entry is reported below and yields null.
            positionConfigBean = JSON.parseObject(ret, HighEcpmPositionConfigBean.class);
            highEcpmPositionConfig = positionConfigBean;
        } catch (Exception e) {
            AdResponseError adResponseError = new AdResponseError();
            adResponseError.resultInfo= ret;
            adResponseError.errorType = CipherUtil.decrypt("");
            AdReporter.reportJsonBean(adResponseError);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return positionConfigBean;
    }

    /**
     * Parses the stored array and keys each entry by its platform in upper case; entries with a
     * null platform are skipped. For example, platforms "abc" and "Abc" both map to "ABC", so the
     * later entry wins. A missing key or a parse failure yields an empty map, never null.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigMap() {
        long startTime = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> map = new HashMap<>();
        try {
            List asList = JSON.parseArray(MmkvProvider.getMmkv(MMKV_AD_CONFIG).decodeString(KEY_AD_SOURCE_ID_CONFIG), AdSourceIDConfig.class);
            if (asList != null) {
                Iterator it = asList.iterator();
                while (it.hasNext()) {
                    AdSourceIDConfig adSourceIDConfig = (AdSourceIDConfig) it.next();
                    String str = adSourceIDConfig.platform;
                    if (str != null) {
                        map.put(str.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
           
        } catch (Exception ignored) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return map;
    }

    /**
     * The JSONField names fix the stored JSON keys, so renaming these Java fields keeps
     * already-stored data readable.
     */
    public static class PositionShowCountStat {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * Counts are keyed by integer type, with separate maps for today, for today under an exclusion
     * and for all time.
     */
    public static class TypeShowCountStat {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }

    /**
     * Counts for today are keyed by source name.
     */
    public static class SourceShowCountStat {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }

    /**
     * The background counterpart of getSourceShowCountStat; as with the other async savers,
     * serialization happens on the worker thread and failures are swallowed.
     */
    public static void saveShowCountMap(SourceShowCountStat sourceShowCountStat) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.runAsync(()->{
            long taskStartTime = System.currentTimeMillis();
            try {
                MmkvProvider.getMmkv(MMKV_AD_CONFIG).encode(KEY_SOURCE_SHOW_COUNT, JSON.toJSONString(sourceShowCountStat));
            } catch (Exception ignored) {
            }
            long taskEndTime = System.currentTimeMillis();
            if (taskEndTime - taskStartTime > 1743591895965L) {
                System.out.println((taskEndTime - taskStartTime)+"");
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /**
     * Never returns null: a missing, unreadable or corrupt entry yields a fresh stat stamped with
     * the current time, and parse failures are also reported.
     */
    public static SourceShowCountStat getSourceShowCountStat() {
        long startTime = System.currentTimeMillis();
        SourceShowCountStat sourceShowCountStat = null;
        String ret = null;
        try {
           ret = MmkvProvider.getMmkv(MMKV_AD_CONFIG).decodeString(KEY_SOURCE_SHOW_COUNT);
            sourceShowCountStat = JSON.parseObject(ret, SourceShowCountStat.class);
        } catch (Exception e) {
            AdResponseError adResponseError = new AdResponseError();
            adResponseError.resultInfo= ret;
            adResponseError.errorType = CipherUtil.decrypt("");
            AdReporter.reportJsonBean(adResponseError);
        }
        if (sourceShowCountStat == null) {
            sourceShowCountStat = new SourceShowCountStat();
            sourceShowCountStat.creationTime = System.currentTimeMillis();
            sourceShowCountStat.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        // Stored JSON without the map field would otherwise leave it null.
        if (sourceShowCountStat.todaySourcesShowCountMap == null) {
            sourceShowCountStat.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return sourceShowCountStat;
    }

    /**
     * Written under KEY_TYPE_SHOW_COUNT on TaskExecutor, for getTypeShowCountStat to read back.
     */
    public static void saveTypeShowCount(TypeShowCountStat typeShowCountStat) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.runAsync(()-> {
            long taskStartTime = System.currentTimeMillis();
            try {
                MmkvProvider.getMmkv(MMKV_AD_CONFIG).encode(KEY_TYPE_SHOW_COUNT, JSON.toJSONString(typeShowCountStat));
            } catch (Exception ignored) {
            }
            long taskEndTime = System.currentTimeMillis();
            if (taskEndTime - taskStartTime > 1743591895965L) {
                System.out.println((taskEndTime - taskStartTime)+"");
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
    }

    /**
     * Never returns null; a failed read is reported and replaced by a fresh stat with three empty
     * maps.
     */
    public static TypeShowCountStat getTypeShowCountStat() {
        long startTime = System.currentTimeMillis();
        TypeShowCountStat typeShowCountStat = null;
        String ret = null;
        try {
            ret = MmkvProvider.getMmkv(MMKV_AD_CONFIG).decodeString(KEY_TYPE_SHOW_COUNT);
            typeShowCountStat = JSON.parseObject(ret, TypeShowCountStat.class);
        } catch (Exception e) {
            AdResponseError adResponseError = new AdResponseError();
            adResponseError.resultInfo= ret;
            adResponseError.errorType = CipherUtil.decrypt("");
            AdReporter.reportJsonBean(adResponseError);
        }
        if (typeShowCountStat == null) {
            typeShowCountStat = new TypeShowCountStat();
            typeShowCountStat.creationTime = System.currentTimeMillis();
            typeShowCountStat.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCountStat.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCountStat.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Each map is checked separately, so stored JSON that lacks any one of them still comes
        // back with an empty map in its place.
        if (typeShowCountStat.todayTypeShowCountMap == null) {
            typeShowCountStat.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountStat.totalTypeShowCountMap == null) {
            typeShowCountStat.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountStat.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCountStat.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895965L) {
            System.out.println((endTime - startTime)+"");
        }
        return typeShowCountStat;
    }
}
