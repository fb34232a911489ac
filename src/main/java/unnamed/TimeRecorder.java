/*
 * Process-wide singleton that keeps the last recorded wall-clock time for each key in a
 * ConcurrentHashMap, so threads can record and read times without extra locking.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimeRecorder {
    private static volatile TimeRecorder instance;
    private Map<String, Long> timestamps = new ConcurrentHashMap<>();

    public static TimeRecorder getInstance() {
        if (instance == null) {
            synchronized (TimeRecorder.class) {
                if (instance == null) {
                    instance = new TimeRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * A null key is ignored. Recording the same key again overwrites the earlier time.
     */
    public void recordTimestamp(String mute) {
        if (mute != null) {
            timestamps.put(mute, System.currentTimeMillis());
        }
    }

    /**
     * A null or never-recorded key returns 0, which is indistinguishable from a stored 0.
     */
    public long getTimestamp(String mute) {
        if (mute == null) {
            return 0;
        }
        Long timestamp = timestamps.get(mute);
        return timestamp != null ? timestamp : 0;
    }
}
