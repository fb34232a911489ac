package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Counts the user's operations (screens resumed); the count is sent with the ad config requests and kept by requestSync. */
public class RequestCounter {
    private static final String STORE = "request_counter";
    private static final String KEY_COUNT = "request_count";
    private static volatile RequestCounter instance;
    private final AtomicLong count;

    private RequestCounter() {
        count = new AtomicLong(KvStoreProvider.getStore(STORE).decodeLong(KEY_COUNT, 0L));
    }

    public static RequestCounter getInstance() {
        if (instance == null) {
            synchronized (RequestCounter.class) {
                if (instance == null) {
                    instance = new RequestCounter();
                }
            }
        }
        return instance;
    }

    public void incrementSentCount() {
        count.incrementAndGet();
    }

    public long getRequestCount() {
        return count.get();
    }

    /** Saves the count now, so that it survives a restart. */
    public void requestSync() {
        KvStoreProvider.getStore(STORE).encode(KEY_COUNT, count.get());
    }
}
