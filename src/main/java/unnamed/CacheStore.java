package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The day's record of which loader key was cached under which group key (AdCache): AdLoaderGroup.verifyCached asks it;
 * AdCache flushes it when the day turns.
 */
public class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();
    private final Map<String, String> entries = new ConcurrentHashMap<>();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public void save(String key, String value, String extra) {
        entries.put(key + "\n" + value, extra == null ? "" : extra);
    }

    public boolean contains(String key, String value) {
        return entries.containsKey(key + "\n" + value);
    }

    public int size() {
        return entries.size();
    }

    /** Drops the entries of the day that ended. */
    public void flush() {
        entries.clear();
    }
}
