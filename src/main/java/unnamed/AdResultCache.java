/*
 * Keeps RecordSnapshot results by string key in one lazily created shared instance; results stay
 * until overwritten, and lookups with a null or empty key return null.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

public class AdResultCache {
    private LinkedTreeMap<String, RecordSnapshot> results;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AdResultCache instance;

    public static AdResultCache getInstance() {
        long start = System.currentTimeMillis();
        AdResultCache result;
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (AdResultCache.class) {
                if (instance == null) {
                    instance = new AdResultCache();
                }
            }
            result = instance;
        }else {
            result=instance;
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895967L) {
            System.out.println(cost + "ms)");
        }
        return result;

    }

    /**
     * The constructor is public, so instances separate from the shared one can also be created.
     */
    public AdResultCache() {
        results = new LinkedTreeMap<>();
    }

    public void putResult(String key, RecordSnapshot result) {
        long start = System.currentTimeMillis();
        // A later put with the same key replaces the earlier result.
        results.put(key, result);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895967L) {
            System.out.println(cost + "ms)");
        }
    }

    public RecordSnapshot getResult(String key) {
        long start = System.currentTimeMillis();
        // TextUtils.isEmpty covers both null and "", so neither reaches the map.
        if (TextUtils.isEmpty(key)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895967L) {
                System.out.println(cost + "ms)");
            }
            return null;
        }
        RecordSnapshot result = results.get(key);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895967L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }
}
