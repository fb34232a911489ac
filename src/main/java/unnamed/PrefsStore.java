/*
 * Wraps one private SharedPreferences file, opened by name in the constructor. Writes go through
 * apply, and every typed read goes through saved, which takes the value from getAll and gives the
 * default when the key is missing or holds another type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称打开的 SharedPreferences 存储
 */
public class PrefsStore {
    private final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String get(String key) {
        return getString(key);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public String getString(String key) {
        return saved(key, String.class, null);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory value at once, so reads see it right away; the disk write
        // happens in the background.
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return saved(key, Boolean.class, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return saved(key, Integer.class, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return saved(key, Long.class, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** What is saved under [key] as [type]; [defValue] when nothing is, or a value of another kind (hidden keys share one slot). */
    private <T> T saved(String key, Class<T> type, T defValue) {
        // Example: after putLong("n", 5L), getInt("n") finds a Long rather than an Integer and
        // gives 0; getString on a missing key gives null.
        Object value = prefs.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }
}
