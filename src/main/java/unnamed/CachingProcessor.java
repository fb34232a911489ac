/*
 * Transforms content by looking it up in an LruJsonCache created with 8. A MethodScanner is used
 * as the converter that produces the values.
 */
package unnamed;

import org.json.JSONObject;

import unnamed.Cache.Converter;

/**
 * 通过缓存获取转换结果的处理器。
 */
public class CachingProcessor implements Transformer {
    private final Cache<JSONObject> cache;
    private final Converter<JSONObject> converter;

    public CachingProcessor() {
        cache = new LruJsonCache(8);
        converter = new MethodScanner();
    }

    @Override
    public Object transform(Object content) {
        long start = System.currentTimeMillis();
        try {
            // The converter is handed to the cache on every call, so the cache itself can build a
            // missing entry.
            return cache.get(content, converter);
        } finally {
            long c = System.currentTimeMillis()-start;
            if(c>1743591896062L) System.out.println(c+"ms)");
        }
    }
}
