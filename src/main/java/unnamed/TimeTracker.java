/*
 * Stores the time of the last pause under one key of the session prefs store and reports a fixed
 * timeout. Comparing the two to decide on a new session is left to the caller.
 */
package unnamed;

import com.blankj.utilcode.util.Utils;

/**
 * 会话计时：记录最后一次离开页面的时间；超过超时时长后回到应用算作新会话
 */
public class TimeTracker {
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, that is 30 minutes.
     */
    private static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;
    private static final String PREFS = "sdk_session";
    private static final String KEY_LAST_ACTIVE = "last_active";
    private final PrefsStore prefs = new PrefsStore(Utils.getApp(), PREFS);

    public long getLastActiveTime() {
        return prefs.getLong(KEY_LAST_ACTIVE);
    }

    public long getTimeout() {
        return SESSION_TIMEOUT_MS;
    }

    public void recordPause(long time) {
        // Each call overwrites the previous time, so only the latest pause is kept.
        prefs.putLong(KEY_LAST_ACTIVE, time);
    }
}
