/*
 * Sliding-window limiter. Timestamps hold the elapsed-realtime moments of counted events, and
 * records holds pending keys built from ad unit and event type. onConfigChanged adds a key when
 * the outcome matches. recordEvent moves a matching key into timestamps. tryAcquire evicts expired
 * timestamps, then returns 6 once pending plus windowed entries reach maxCount. Until configure is
 * called with positive values, every method does nothing.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class RateLimiter implements RateLimitPolicy {
    private int windowSeconds = 0;
    private int maxCount = 0;
    /**
     * Pending keys; as a set, a repeated key counts only once.
     */
    private Set records = new HashSet<String>();
    /**
     * Oldest first: offer appends at the tail and evictExpired drains from the head.
     */
    private LinkedList<Long> timestamps = new LinkedList();
    private boolean enabled = false;

    private String buildKey(String str, String token) {
        return str + CipherUtil.decrypt("") + token;
    }

    private void evictExpired() {
        Long first;
        // elapsedRealtime is monotonic, so wall-clock changes do not affect expiry. For example,
        // with windowSeconds 60, entries at least 60000 ms old are dropped.
        while ((first = timestamps.peekFirst()) != null && (SystemClock.elapsedRealtime() - first) >= windowSeconds * 1000) {
            timestamps.poll();
        }
    }

    @Override
    public void onConfigChanged(String adUnitId, String eventType, String outcome) {
        if (!enabled) return;
        if (!CipherUtil.decrypt("").equals(outcome)) return;
        records.add(buildKey(adUnitId, eventType));
    }

    public void configure(int windowSecs, int maxRequests) {
        this.windowSeconds = windowSecs;
        this.maxCount = maxRequests;
        // A zero or negative value for either argument disables the limiter, so tryAcquire returns
        // 0 and the other methods do nothing.
        this.enabled = windowSecs > 0 && maxRequests > 0;

        ReportManager.getInstance().logDebug(CipherUtil.decrypt(""), (CipherUtil.decrypt("")) + windowSecs
                + (CipherUtil.decrypt("")) + maxRequests
                + (CipherUtil.decrypt("")) + (enabled ? CipherUtil.decrypt("") : CipherUtil.decrypt("")) + (CipherUtil.decrypt("")));
    }

    /**
     * @return 0=允许, 6=超限
     */
    @Override
    public int tryAcquire(String adUnitId, String eventType, String outcome, boolean skipLimit, boolean strict) {
        if (!enabled) return 0;
        if (!CipherUtil.decrypt("").equals(eventType)) return 0;
        if (skipLimit) return 0;

        evictExpired();

        // Pending records count toward the limit too. For example, maxCount 5 with 3 timestamps
        // and 2 records gives 5, so the call returns 6.
        int totalWindow = timestamps.size() + records.size();
        StringBuffer sb = new StringBuffer(CipherUtil.decrypt(""));
        sb.append(adUnitId)
                .append(CipherUtil.decrypt(""))
                .append(timestamps.size())
                .append(CipherUtil.decrypt(""))
                .append(CipherUtil.decrypt(""))
                .append(records.size())
                .append(CipherUtil.decrypt(""));
        if (totalWindow >= maxCount) {
            sb.append(CipherUtil.decrypt(""));
            ReportManager.getInstance().logDebug(CipherUtil.decrypt(""), sb.toString());
            return 6;
        }
        ReportManager.getInstance().logDebug(CipherUtil.decrypt(""), sb.toString());
        return 0;
    }

    @Override
    public void recordEvent(String adUnitId, String eventType, String outcome, int tokensUsed, String reason) {
        if (!enabled) return;
        if (!CipherUtil.decrypt("").equals(outcome)) return;
        // A timestamp is added only when a pending key existed, so events never announced through
        // onConfigChanged are not counted.
        if (records.remove(buildKey(adUnitId, eventType))) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
    }
}
