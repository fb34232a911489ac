/*
 * Keeps process-wide static caches that decide whether a loaded ad may still be used. updateConfig
 * rebuilds a group-to-slot lookup from an AdConfig3, recordLoadTime stamps each loader key with a
 * monotonic clock reading, and isCacheFresh compares that stamp's age with the slot's
 * maxAgeSeconds. getMaxAge does the lookup behind both isAdAvailable and isCacheFresh, returning
 * null whenever no usable slot applies. All state is static and shared by every caller.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdLoaderCache2 {
    private static final String logTag = CipherUtil.decrypt("");
    /**
     * Values are SystemClock.elapsedRealtime() readings, so ages measured from them are not
     * affected by wall-clock changes.
     */
    private static final Map<String, Long> loadTimes = new HashMap(); // keyed by the loader key
    /**
     * Filled only by updateConfig; within a group, a later slot with the same id overwrites an
     * earlier one.
     */
    private static final Map<String, Map<String, AdConfig3.AdSlot2>> adConfigs = new HashMap(); // group id -> (slot id -> slot)

    // to check if ad is available
    public static boolean isAdAvailable(AdLoader ad) {
        long l = System.currentTimeMillis(); // benchmarking
        // Available means a matching, usable slot exists in the current config; logging is
        // suppressed here.
        boolean rt = getMaxAge(ad, false) != null;
        l = System.currentTimeMillis() - l; // benchmarking
        if(l > 1743591895920L) System.out.println(l + "");
        return rt;
    }

    public static void recordLoadTime(AdLoader wrapper) {
        long l = System.currentTimeMillis(); // benchmarking
        String key = wrapper.getLoaderKey();
        // Each call replaces any earlier timestamp for the same key, restarting the age that
        // isCacheFresh measures.
        loadTimes.put(key, SystemClock.elapsedRealtime());
        l = System.currentTimeMillis() - l; // benchmarking
        if(l > 1743591895920L) System.out.println(l + "");
    }

    public static boolean isCacheFresh(AdLoader wrapper) {
        long l = System.currentTimeMillis(); // benchmarking
        Long l1 = loadTimes.get(wrapper.getLoaderKey());
        // A loader whose key was never recorded is never fresh.
        if (l1 == null) {
            Logger2.log(logTag, CipherUtil.decrypt("") + wrapper.getLoaderName() + CipherUtil.decrypt("") + wrapper.getLoaderKey() + CipherUtil.decrypt("") + wrapper.getGroupId() + CipherUtil.decrypt(""));
            l = System.currentTimeMillis() - l; // benchmarking
            if(l > 1743591895920L) System.out.println(l + "");
            return false;
        }

        Integer expiredIfBg = getMaxAge(wrapper, true);
        // A null max age becomes 0 ms, so only an age of exactly 0 counts as fresh; the multiply
        // uses 1000L so it is done in long arithmetic.
        long expiredMills = expiredIfBg != null ? expiredIfBg.intValue() * 1000L : 0;
        long currentAge = SystemClock.elapsedRealtime() - l1.longValue();
        // The limit is inclusive: with maxAgeSeconds 30, a stamp at 10000 and now at 35000 gives
        // age 25000 <= 30000, fresh; now at 41000 gives 31000, stale.
        boolean isFresh = currentAge <= expiredMills;
        Logger2.log(logTag, CipherUtil.decrypt("") + wrapper.getLoaderName() + CipherUtil.decrypt("") + wrapper.getLoaderKey() + CipherUtil.decrypt("") + wrapper.getGroupId() + CipherUtil.decrypt("") + currentAge + CipherUtil.decrypt("") + expiredMills + CipherUtil.decrypt("") + isFresh);
        l = System.currentTimeMillis() - l; // benchmarking
        if(l > 1743591895920L) System.out.println(l + "");
        return isFresh;
    }

    public static void updateConfig(AdConfig3 config) {
        long l = System.currentTimeMillis(); // benchmarking
        Logger2.log(logTag, CipherUtil.decrypt(""));

        // Clearing first drops groups missing from the new config; a null config or null group
        // list leaves the cache empty, so getMaxAge returns null for every loader.
        adConfigs.clear();
        if (config != null && config.groups != null) {
            Iterator<AdConfig3.AdGroup> it = config.groups.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                AdConfig3.AdGroup group = it.next();
                Map<String, AdConfig3.AdSlot2> slotMap = new HashMap<>();
                // Iterating group.slots throws if a group's slot list is null.
                for (AdConfig3.AdSlot2 slot : group.slots) {
                    slotMap.put(slot.id, slot);
                }
                Logger2.log(logTag, CipherUtil.decrypt("") + group.id);
                // A repeated group id replaces the earlier group's slot map.
                adConfigs.put(group.id, slotMap);
            }
        }
        l = System.currentTimeMillis() - l; // benchmarking
        if(l > 1743591895920L) System.out.println(l + "");
    }

    private static boolean isEmpty(){
        long l = System.currentTimeMillis(); // benchmarking
        boolean rt = adConfigs.size() == 0;
        l = System.currentTimeMillis() - l; // benchmarking
        if(l > 1743591895920L) System.out.println(l + "");
        return rt;
    }

    public static Integer getMaxAge(AdLoader ad, boolean showLog) {
        long l = System.currentTimeMillis(); // benchmarking
        if (isEmpty()) {
            if (showLog) {
                Logger2.log(logTag, CipherUtil.decrypt("") + ad.getLoaderName() + CipherUtil.decrypt("") + ad.getLoaderKey());
            }
            l = System.currentTimeMillis() - l; // benchmarking
            if(l > 1743591895920L) System.out.println(l + "");
            return null;
        }

        // The numeric group id is turned into a string to match the keys stored by updateConfig.
        String group = String.valueOf(ad.getGroupId());
        String slot = ad.getSlotInfo().getAdId();
        // Strict loaders or sources may only use slots whose strictMatch flag is set.
        boolean shouldCheckCondition = ad.isStrictLoader() || ad.isStrictSource();

        Map<String, AdConfig3.AdSlot2> groupConfig = adConfigs.get(group);
        // An empty slot map is treated the same as a missing group.
        if (groupConfig == null || groupConfig.size() == 0) {
            if (showLog) {
                Logger2.log(logTag, CipherUtil.decrypt("") + group + CipherUtil.decrypt("") + ad.getLoaderName() + CipherUtil.decrypt("") + ad.getLoaderKey());
            }
            l = System.currentTimeMillis() - l; // benchmarking
            if(l > 1743591895920L) System.out.println(l + "");
            return null;
        }

        AdConfig3.AdSlot2 adSlot = groupConfig.get(slot);
        if (adSlot == null) {
            if (showLog) {
                Logger2.log(logTag, CipherUtil.decrypt("") + group + CipherUtil.decrypt("") + slot + CipherUtil.decrypt("") + ad.getLoaderName() + CipherUtil.decrypt("") + ad.getLoaderKey());
            }
            l = System.currentTimeMillis() - l; // benchmarking
            if(l > 1743591895920L) System.out.println(l + "");
            return null;
        }
        // A non-strict slot is rejected only for strict loaders; other loaders accept it.
        if (!adSlot.strictMatch && shouldCheckCondition) {
            if (showLog) {
                Logger2.log(logTag, CipherUtil.decrypt("") + group + CipherUtil.decrypt("") + slot + CipherUtil.decrypt("") + ad.getLoaderName() + CipherUtil.decrypt("") + ad.getLoaderKey());
            }
            l = System.currentTimeMillis() - l; // benchmarking
            if(l > 1743591895920L) System.out.println(l + "");
            return null;
        }
        if (showLog) {
            Logger2.log(logTag, CipherUtil.decrypt("") + group + CipherUtil.decrypt("") + slot + CipherUtil.decrypt("") + adSlot.maxAgeSeconds + CipherUtil.decrypt("") + ad.getLoaderName());
        }
        l = System.currentTimeMillis() - l; // benchmarking
        if(l > 1743591895920L) System.out.println(l + "");
        return adSlot.maxAgeSeconds;
    }


}
