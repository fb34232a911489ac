package unnamed;

import android.util.LruCache;

import org.json.JSONObject;

/** Keeps the JSON found for the last few objects; the least recently used goes first. */
public class LruJsonCache implements Cache<JSONObject> {
    private final LruCache<Object, JSONObject> entries;

    public LruJsonCache(int maxSize) {
        entries = new LruCache<>(maxSize);
    }

    @Override
    public JSONObject get(Object content, Converter<JSONObject> converter) {
        if (content == null) {
            return null;
        }
        JSONObject value = entries.get(content);
        // The object's class, then each superclass, until one gives a value; classes the converter skips are passed over
        for (Class<?> clazz = content.getClass(); value == null && clazz != null; clazz = clazz.getSuperclass()) {
            if (!converter.skips(clazz)) {
                try {
                    value = converter.invokeFor(content, clazz);
                } catch (Exception e) {
                    Logger2.e(LruJsonCache.class.getSimpleName(), clazz.getName(), e);
                }
            }
        }
        if (value != null) {
            entries.put(content, value);
        }
        return value;
    }
}
