package unnamed;

/** One report filter that ReportManager runs (RateLimiter, DailyEventFilter). */
public interface RateLimitPolicy {
    void onConfigChanged(String adUnitId, String eventType, String outcome);

    int tryAcquire(String adUnitId, String eventType, String outcome, boolean skipLimit, boolean strict);

    void recordEvent(String adUnitId, String eventType, String outcome, int code, String reason);
}
