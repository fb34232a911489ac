/*
 * Keeps string key/value pairs in a thread-safe map. The put methods store each value as a string,
 * then log the key and value and call report. writeTo copies all pairs into a caller's JSONObject
 * as one nested object under a fixed key. Writing the same key again replaces the earlier value.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyStore {
    /**
     * ConcurrentHashMap allows puts from several threads at once, but it rejects null keys and
     * values with NullPointerException.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    /**
     * Logs once when configuration is loading and once more when ad preloading is running; both
     * messages appear if both are true.
     */
    private void report(String key, Object value) {
        long start = System.currentTimeMillis();
        if (ConfigManager.isLoading()) {
            String tag = CipherUtil.decrypt("");
            String message = CipherUtil.decrypt("");
            Logger2.log(tag, message);
        }
        if (AdPreloader.getInstance().isPreloading()) {
            String tag = CipherUtil.decrypt("");
            String message = CipherUtil.decrypt("");
            Logger2.log(tag, message);
        }
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591896045L) {
            System.out.println(elapsed + "");
        }
    }

    public void putBoolean(String key, boolean value) {
        long start = System.currentTimeMillis();
        // Stored as "true" or "false"; for example, putBoolean("a", true) leaves "true" under "a".
        values.put(key, String.valueOf(value));
        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + key + CipherUtil.decrypt("") + value);
        report(key, value);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591896045L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean hasEntries() {
        long start = System.currentTimeMillis();
        // Becomes false again after the last key is removed.
        boolean hasEntries = values.size() > 0;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591896045L) {
            System.out.println(elapsed + "");
        }
        return hasEntries;
    }

    public Map<String, String> getValues() {
        long start = System.currentTimeMillis();
        // Returns the live map rather than a copy, so changes made through it alter the store
        // itself.
        Map<String, String> values = this.values;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591896045L) {
            System.out.println(elapsed + "");
        }
        return values;
    }

    public void remove(String key) {
        long start = System.currentTimeMillis();
        // Removing a key that is not present changes nothing.
        values.remove(key);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591896045L) {
            System.out.println(elapsed + "");
        }
    }

    public void putInt(String key, int value) {
        long start = System.currentTimeMillis();
        // For example, putInt("n", 42) stores the string "42".
        values.put(key, String.valueOf(value));
        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + key + CipherUtil.decrypt("") + value);
        report(key, value);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591896045L) {
            System.out.println(elapsed + "");
        }
    }

    public void writeTo(JSONObject json) {
        long start = System.currentTimeMillis();
        // Nothing is written when the store is empty, so the target JSON gets no key at all rather
        // than an empty object.
        if (values.size() > 0) {
            try {
                // new JSONObject(Map) copies the current entries, and put replaces any existing
                // value under that key. A JSONException leaves the target unchanged.
                json.put(CipherUtil.decrypt(""), new JSONObject(values));
            } catch (JSONException e) {
                // Ignore
            }
        }
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591896045L) {
            System.out.println(elapsed + "");
        }
    }

    public void putString(String key, String value) {
        long start = System.currentTimeMillis();
        // A null key or value throws from the map here, before anything is logged or reported.
        values.put(key, value);
        Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + key + CipherUtil.decrypt("") + value);
        report(key, value);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591896045L) {
            System.out.println(elapsed + "");
        }
    }
}
