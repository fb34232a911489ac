/*
 * Keeps an ad strategy in two tiers: a soft-referenced entry in a concurrent in-memory map, and an
 * MMKV store where each strategy item is saved as JSON under its own strategy id next to a joined
 * list of those ids. putCache fills the memory entry and passes persistCache to TaskExecutor2,
 * which rewrites the id list and update time and prunes ids that left the list. persistCache
 * writes no item JSON; that comes only from syncAll and updateItem through writeItem. getCache
 * reads memory first and falls back to loadCache, which rebuilds a strategy from the id list.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdStrategy.AdStrategyItem;

public class SyncCacheManager {

    /**
     * MMKV instance name that every read and write in this class goes through.
     */
    public static final String mmkvStoreName = StringDecoder.decrypt("");
    /**
     * Removed at the start of each persist and not read anywhere here.
     */
    private static final String staleKey = StringDecoder.decrypt("");
    /**
     * The only key ever used in cacheMap.
     */
    public static final String cacheKey = StringDecoder.decrypt("");
    /**
     * Set to the current time in milliseconds on each successful persist; not read here.
     */
    public static final String lastUpdateKey = StringDecoder.decrypt("");
    /**
     * Holds the joined strategy ids; hasCache tests it and loadCache walks it.
     */
    private static final String idListKey = StringDecoder.decrypt("");

    /**
     * Soft references let the garbage collector drop the strategy under memory pressure, after
     * which getCache reloads it from MMKV.
     */
    private static final Map<String, SoftReference<Object>> cacheMap = new ConcurrentHashMap<>();

    /**
     * 异步将单个 item 写入 MMKV
     *
     * @param item 广告策略项
     */
    public static void syncAll(AdStrategyItem item) {
        final long startTime = System.currentTimeMillis();
        // Only the item JSON is written here; the id list and the memory entry are left as they
        // are, so loadCache finds this item only if its id is already in the list.
        TaskExecutor2.execute(() -> {
            final long taskStart = System.currentTimeMillis();
            writeItem(MmkvProvider.getMmkv(mmkvStoreName), item);
            final long taskEnd = System.currentTimeMillis();
            if (taskEnd - taskStart > 1743591895968L) {
                System.out.println((taskEnd - taskStart) + "");
            }
        });
        // Runs on the calling thread, so item and its groups must be non-null or this throws.
        Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + item.getStrategyId() + StringDecoder.decrypt("") + item.getGroups().size());
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895968L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 获取当前缓存的 AdStrategy（内存缓存优先，否则从 MMKV 读取）
     *
     * @return AdStrategy 对象或 null
     */
    public static AdStrategy getCache() {
        final long startTime = System.currentTimeMillis();
        // A missing entry, a cleared reference or a non-AdStrategy value all fall through to
        // loadCache.
        SoftReference<Object> sr = cacheMap.get(cacheKey);
        Object obj = sr != null ? sr.get() : null;
        if (obj instanceof AdStrategy) {
            final AdStrategy cached = (AdStrategy) obj;
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895968L) {
                System.out.println((endTime - startTime) + "");
            }
            return cached;
        }

        // 从持久化读取
        AdStrategy result = loadCache();
        // A null load is not stored, so each later call reads MMKV again until something is
        // cached.
        if (result != null) {
            // 放入内存缓存（使用软引用包装）
            cacheMap.put(cacheKey, new SoftReference<>(result));
        }
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895968L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 是否存在缓存（读取缓存key是否存在）
     *
     * @return true 表示存在缓存
     */
    public static boolean hasCache() {
        final long startTime = System.currentTimeMillis();
        String json = null;
        try {
            // Only the id list is tested, so a list naming ids with no stored JSON still counts as
            // cached.
            json = MmkvProvider.getMmkv(mmkvStoreName).decodeString(idListKey, null);
            return !TextUtils.isEmpty(json);
        } catch (Exception e) {
            // json stays null if decodeString itself threw; the error is reported and false
            // returned, and the finally block runs after either return.
            AdResponseError errorInfo = new AdResponseError();
            errorInfo.resultInfo = json;
            errorInfo.errorType = StringDecoder.decrypt("");
            AdReporter.reportJsonBean(errorInfo);
            return false;
        } finally {
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895968L) {
                System.out.println((endTime - startTime) + "");
            }
        }
    }

    /**
     * 将单个 AdStrategyItem 写入 MMKV（耗时，异步执行）
     *
     * @param mmkv   MMKV 实例
     * @param result 策略项
     */
    @WorkerThread
    private static void writeItem(MMKV mmkv, AdStrategyItem result) {
        final long startTime = System.currentTimeMillis();
        String json = JSON.toJSONString(result);
        // Keyed by strategy id, so a later write for the same id replaces the earlier JSON.
        mmkv.encode(result.getStrategyId(), json);
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895968L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public static void updateItem(AdStrategyItem item) {
        final long startTime = System.currentTimeMillis();
        // Whether getCache returned the memory copy or a freshly loaded one, that instance is now
        // in cacheMap, so the setGroups below changes the cached strategy in place.
        AdStrategy apiResult = getCache();
        // The HashSet merges items and extra items, dropping entries that compare equal; matching
        // below still goes by strategy id, so every item sharing item's id is updated.
        Set<AdStrategyItem> set = new HashSet<>();
        if (apiResult != null) {
            if (apiResult.getItems() != null) {
                set.addAll(apiResult.getItems());
            }
            if (apiResult.getExtraItems() != null) {
                set.addAll(apiResult.getExtraItems());
            }
        }
        if (set.size() > 0) {
            for (AdStrategyItem adStrategyItem : set) {
                if (item.getStrategyId().equals(adStrategyItem.getStrategyId())) {
                    adStrategyItem.setGroups(item.getGroups());
                    // Each match gets its own write task; with no cached strategy or no matching
                    // id nothing is written or logged.
                    TaskExecutor2.execute(() -> {
                        final long taskStart = System.currentTimeMillis();
                        writeItem(MmkvProvider.getMmkv(mmkvStoreName), adStrategyItem);
                        final long taskEnd = System.currentTimeMillis();
                        if (taskEnd - taskStart > 1743591895968L) {
                            System.out.println((taskEnd - taskStart) + "");
                        }
                    });
                    // item.getGroups() must be non-null here, as in syncAll.
                    Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adStrategyItem.getStrategyId() + StringDecoder.decrypt("") + item.getGroups().size());
                }
            }
        }
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895968L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 删除不在新 key 列表中的旧 key
     *
     * @param mmkv    MMKV 实例
     * @param oldKeys 旧 key 列表字符串
     * @param newKeys 新 key 列表字符串
     * @throws Exception 异常
     */
    private static void removeStaleKeys(MMKV mmkv, String oldKeys, String newKeys) throws Exception {
        final long startTime = System.currentTimeMillis();
        // With no previous id list there is nothing to prune.
        if (TextUtils.isEmpty(oldKeys)) {
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895968L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        // Both lists are split on the same separator persistCache joins with, so ids compare as
        // whole strings.
        String[] oldArr = oldKeys.split(StringDecoder.decrypt(""));
        String[] newArr = newKeys.split(StringDecoder.decrypt(""));
        // 将旧 key 与 新 key 列表进行对比，未出现在新列表中的就删除
        for (String old : oldArr) {
            boolean contains = false;
            for (String n : newArr) {
                if (old.equals(n)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                // 从 MMKV 删除
                mmkv.remove(old);
                // Besides the MMKV entry, the file DiskCleaner resolves for that id is deleted as
                // well.
                DiskCleaner diskCleaner = DiskCleaner.getInstance();
                diskCleaner.deleteFile(diskCleaner.findReadableFile(old));
            }
        }
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895968L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    public static void putCache(AdStrategy result) {
        final long startTime = System.currentTimeMillis();
        // A null strategy, or one without extra items, changes neither memory nor MMKV, so a
        // strategy holding only items is never cached.
        if (result == null) {
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895968L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        if (result.getExtraItems() == null || result.getExtraItems().isEmpty()) {
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895968L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        // Memory is updated before the persist task is handed off, so getCache returns the new
        // strategy even while the write is pending.
        cacheMap.put(cacheKey, new SoftReference<>(result));

        // 异步持久化
        TaskExecutor2.execute(() -> {
            final long taskStart = System.currentTimeMillis();
            persistCache(result);
            final long taskEnd = System.currentTimeMillis();
            if (taskEnd - taskStart > 1743591895968L) {
                System.out.println((taskEnd - taskStart) + "");
            }
        });
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895968L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 将 AdStrategy 持久化到 MMKV（会删除过时 key，耗时操作，异步执行）
     *
     * @param result AdStrategy 广告策略
     */
    @WorkerThread
    private static void persistCache(AdStrategy result) {
        final long startTime = System.currentTimeMillis();
        if (result == null) {
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895968L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        MMKV mmkv = MmkvProvider.getMmkv(mmkvStoreName);
        mmkv.remove(staleKey);

        StringBuilder builder = new StringBuilder();
        List<AdStrategyItem> all = new ArrayList<>();
        // Items come first and extra items after, and the ids are joined in that order with the
        // separator only between entries; a repeated id appears twice.
        if (result.getItems() != null) {
            all.addAll(result.getItems());
        }
        if (result.getExtraItems() != null) {
            all.addAll(result.getExtraItems());
        }

        try {
            for (int i = 0; i < all.size(); i++) {
                AdStrategyItem item = all.get(i);
                builder.append(item.getStrategyId());
                if (i != all.size() - 1) {
                    builder.append(StringDecoder.decrypt(""));
                }
            }
            // 删除过时 key
            String newKeys = builder.toString();
            String oldKeys = mmkv.decodeString(idListKey);
            // The new list and time are stored before pruning, so if pruning throws they stay
            // saved while some stale entries remain.
            mmkv.encode(idListKey, newKeys);
            mmkv.encode(lastUpdateKey, System.currentTimeMillis());
            removeStaleKeys(mmkv, oldKeys, newKeys);
            Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + newKeys);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.e(StringDecoder.decrypt(""), StringDecoder.decrypt("") + e);
        }
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895968L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 从持久化读取 AdStrategy 并返回（不在内存中缓存）
     *
     * @return AdStrategy 对象或 null；读取中途出错时返回已读取的部分
     */
    private static AdStrategy loadCache() {
        final long startTime = System.currentTimeMillis();
        MMKV mmkv = MmkvProvider.getMmkv(mmkvStoreName);
        // t1 is taken after getMmkv, so the logged load time covers only the reads and parsing.
        long t1 = System.currentTimeMillis();
        String idArrStr = null;
        AdStrategy result = null;
        try {
            idArrStr = mmkv.decodeString(idListKey);
            String[] idArr = null;
            // A missing or empty id list yields null, and getCache then caches nothing.
            if (!TextUtils.isEmpty(idArrStr)) {
                idArr = idArrStr.split(StringDecoder.decrypt(""));
            }
            if (idArr == null || idArr.length == 0) {
                return null;
            }

            result = new AdStrategy();
            List<AdStrategyItem> list = new ArrayList<>();
            result.setItems(list);

            // All reloaded items go into the items list, so the items and extra-items split is not
            // restored, and extra items stay unset.
            for (String key : idArr) {
                String itemStr = mmkv.decodeString(key);
                // Ids with no stored JSON are skipped, so the result can hold fewer items than
                // ids, even none, and is still non-null.
                if (TextUtils.isEmpty(itemStr)) {
                    continue;
                }
                AdStrategyItem item = JSON.parseObject(itemStr, AdStrategyItem.class);
                list.add(item);
            }
            return result;
        } catch (Exception e) {
            AdResponseError errorInfo = new AdResponseError();
            errorInfo.resultInfo = e.getMessage();
            errorInfo.errorType = StringDecoder.decrypt("");
            AdReporter.reportJsonBean(errorInfo);
            // Null if the failure came before the strategy was created; a partial result is cached
            // by getCache like a full one.
            return result;
        } finally {
            final long loadEnd = System.currentTimeMillis();
            // Runs on every exit, including the early null return, so every load is logged.
            Logger2.i(StringDecoder.decrypt(""), StringDecoder.decrypt("") + (loadEnd - t1));
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1743591895968L) {
                System.out.println((endTime - startTime) + "");
            }
        }
    }
}
