/*
 * Gives one shared entry point that fans report calls out to a fixed list of RateLimitPolicy
 * handlers: a RateLimiter followed by a DailyEventFilter. Config changes, recorded events and new
 * limits reach every handler, while resolveCode asks them in list order and stops at the first
 * positive code. getInstance builds the shared object lazily with double-checked locking.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {
    /**
     * Volatile, so a thread taking the unsynchronized first check in getInstance sees a fully
     * built object.
     */
    private static volatile ReportManager instance;
    private ArrayList<RateLimitPolicy> handlers = new ArrayList<>();

    public ReportManager() {
        // The order is significant: resolveCode consults the RateLimiter before the
        // DailyEventFilter.
        handlers.add(new RateLimiter());
        handlers.add(new DailyEventFilter());
    }

    public static ReportManager getInstance() {
        ReportManager localRef = instance;
        if (localRef == null) {
            synchronized (ReportManager.class) {
                localRef = instance;
                if (localRef == null) {
                    instance = localRef = new ReportManager();
                }
            }
        }
        return localRef;
    }



    public void logEvent(String eventKey, String eventType, String extra) {
        for (RateLimitPolicy handler : handlers) {
            handler.onConfigChanged(eventKey, eventType, extra);
        }
    }

    /**
     * Returns the first code above zero, in handler order. For example, if the RateLimiter gives 0
     * and the DailyEventFilter gives 3, the result is 3. Zero or negative codes are skipped, and 0
     * comes back when no handler gives a positive one.
     */
    public int resolveCode(String scope, String level, String key, boolean allowed, boolean forced) {
        for (RateLimitPolicy handler : handlers) {
            int code = handler.tryAcquire(scope, level, key, allowed, forced);
            if (code > 0) {
                return code;
            }
        }
        return 0;
    }
    public void logDebug(String tag, String message) {
        Logger2.debug(CipherUtil.decrypt("") + tag, message);
    }
    public void sendRecord(String eventKey, String eventType, String scope, int count, String extra) {
        for (RateLimitPolicy handler : handlers) {
            handler.recordEvent(eventKey, eventType, scope, count, extra);
        }
    }
    /**
     * rateLimit and durationSec go only to the RateLimiter, and dailyLimit and allowedTypes only
     * to the DailyEventFilter. Handlers of any other type are left unchanged.
     */
    public void notifyHandlers(int rateLimit, int durationSec, int dailyLimit, List<String> allowedTypes) {
        for (RateLimitPolicy handler : handlers) {
            if (handler instanceof RateLimiter) {
                ((RateLimiter) handler).configure(rateLimit, durationSec);
            } else if (handler instanceof DailyEventFilter) {
                ((DailyEventFilter) handler).setConfig(dailyLimit, allowedTypes);
            }
        }
    }
}
