/*
 * A deprecated singleton whose event methods keep nothing. getInstance creates the one instance
 * lazily with double-checked locking on a volatile field. trackEvent and flush only read the clock
 * and store no events.
 */
package unnamed;

import android.content.Context;

@Deprecated
public class EventTracker {
    /**
     * This field is volatile so that a thread seeing a non-null reference also sees a fully
     * constructed object under double-checked locking.
     */
    private static volatile EventTracker instance;

    private EventTracker(Context context) {
        // 禁止外部实例化
    }

    /**
     * The Context of the first call is passed to the constructor, which ignores it. Later calls
     * return the same instance whatever context they pass.
     */
    public static EventTracker getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker(context);
                }
            }
        }
        EventTracker localInstance = instance;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895699L) {
            System.out.println(endTime - startTime + "ms)");
        }
        return localInstance;
    }

    public void trackEvent(String event) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895699L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    public void flush() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895699L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }
}
