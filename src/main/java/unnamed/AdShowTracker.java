/*
 * Tracks how long a chosen activity stays in the foreground and how many times it is paused per
 * day of year, keeping the daily count in a PrefsStore. Activity callbacks drive it: the first
 * resume of the activity whose canonical name equals activityName creates a CountdownTimer
 * scheduled with a TimeoutTask, START_DELAY_MS and INTERVAL_MS. When the timer runs that task, it
 * reports the current session length and daily count through a ReportTask and then posts showTask,
 * which opens a new measuring window. firstShowTime, sessionDuration and pendingReset are shared
 * by these paths: onActivityExit with source 0 sets pendingReset and pauses the timer, and the
 * next non-excluded resume clears it and resumes the timer.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

public class AdShowTracker {
    /**
     * Used as the log tag for every Logger2 call in this class.
     */
    public static final String KEY_PREFS = StringDecoder.decrypt("");
    public static final String KEY_DATE = StringDecoder.decrypt("");
    public static final String KEY_COUNT = StringDecoder.decrypt("");
    /**
     * Both values are passed to CountdownTimer.schedule in onActivityResumed.
     */
    private static final int START_DELAY_MS = 60000;
    private static final int INTERVAL_MS = 180000;
    private final String activityName;
    private final Runnable showTask;
    /**
     * Simple activity names containing any of these substrings cannot open a measuring window;
     * with the empty array shown, isExcluded returns false for every name.
     */
    public static final String[] EXCLUDED_NAMES = new String[0];

    /**
     * Null until the target activity first resumes; its presence gates the session logic of
     * onActivityResumed and all of onActivityExit.
     */
    private CountdownTimer timer;
    /**
     * Start of the current measuring window in epoch millis; 0 means the window was closed by
     * restartTimer after an exit.
     */
    private long firstShowTime;
    private long sessionDuration;
    /**
     * Set by onActivityExit with source 0; cleared by the next non-excluded resume or by
     * restartTimer.
     */
    private boolean pendingReset;
    private PrefsStore prefs;
    /**
     * Pause count for the day of year held in savedDay.
     */
    private int showCount;
    private int savedDay;

    public AdShowTracker(String activityName) {
        this.activityName = activityName;
        // Built once, so getShowTask hands out the same Runnable instance every time.
        this.showTask = () -> onShowTimeout();
        this.firstShowTime = 0;
        this.sessionDuration = 0;
        this.pendingReset = false;
        loadState();
    }

    /**
     * Stores showCount and then savedDay; each caller runs updateDailyCount first, so the pair is
     * written after the day rollover.
     */
    private void saveCounts() {
        long startTime = System.currentTimeMillis();
        prefs.putInt(StringDecoder.decrypt(""), showCount);
        prefs.putInt(StringDecoder.decrypt(""), savedDay);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
    }

    /**
     * On the same day of year it adds one only when increment is true; on a new day it sets the
     * count to 1 even when increment is false. Example: savedDay 100, today 101, the call from
     * reportSession with false gives showCount 1 and savedDay 101.
     */
    private void updateDailyCount(boolean increment) {
        long startTime = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DAY_OF_YEAR);
        if (savedDay == today) {
            if (increment) showCount++;
        } else {
            showCount = 1;
            savedDay = today;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
    }

    /**
     * Restores count and day, but a stored day other than today resets the count to 0, whereas
     * updateDailyCount restarts at 1.
     */
    private void loadState() {
        long startTime = System.currentTimeMillis();
        prefs = new PrefsStore(AppCore.getApplication(), StringDecoder.decrypt(""));
        showCount = prefs.getInt(StringDecoder.decrypt(""));
        savedDay = prefs.getInt(StringDecoder.decrypt(""));
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DAY_OF_YEAR);
        // A stored count from another day no longer applies.
        if (savedDay != today) {
            showCount = 0;
            savedDay = today;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
    }

    /**
     * Truncating division: a sessionDuration of 125900 ms gives 125.
     */
    private int getSessionSeconds() {
        long startTime = System.currentTimeMillis();
        int result = (int) (sessionDuration / 1000);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
        return result;
    }

    private long getElapsedMillis() {
        long startTime = System.currentTimeMillis();
        long result = System.currentTimeMillis() - firstShowTime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Compares against the fully qualified canonical name, so activityName must be given in that
     * form rather than as the simple name.
     */
    private boolean isTargetActivity(Activity activity) {
        long startTime = System.currentTimeMillis();
        boolean result = activity.getClass().getCanonicalName().equals(activityName);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Calls reportSession directly on the calling thread.
     */
    public static void reportSessionAsync(AdShowTracker tracker) {
        long startTime = System.currentTimeMillis();
        tracker.reportSession();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
    }

    /**
     * Body of showTask: logs, then opens a new measuring window through restartTimer.
     */
    private void onShowTimeout() {
        long startTime = System.currentTimeMillis();
        Logger2.info(KEY_PREFS, StringDecoder.decrypt(""));
        restartTimer();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
    }

    /**
     * After an exit, firstShowTime is zeroed so the next resume opens a fresh window; otherwise a
     * new window starts now. In both cases the duration restarts at 0.
     */
    private void restartTimer() {
        long startTime = System.currentTimeMillis();
        if (pendingReset) {
            pendingReset = false;
            firstShowTime = 0;
        } else {
            firstShowTime = System.currentTimeMillis();
        }
        sessionDuration = 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
    }

    private boolean isExcluded(String activityName) {
        long startTime = System.currentTimeMillis();
        for (String name : EXCLUDED_NAMES) {
            if (activityName.contains(name)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591895667L) System.out.println(elapsed + "");
                return true;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
        return false;
    }

    private boolean hasTimer() {
        long startTime = System.currentTimeMillis();
        boolean result = timer != null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Measures up to now, rolls the day over without counting a pause, saves, and hands the
     * duration and count to a ReportTask through TaskExecutor.runAsync.
     */
    private void reportSession() {
        long startTime = System.currentTimeMillis();
        sessionDuration = getElapsedMillis();
        updateDailyCount(false);
        saveCounts();
        TaskExecutor.runAsync(new ReportTask(sessionDuration, showCount));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
    }

    public static Runnable getShowTask(AdShowTracker tracker) {
        long startTime = System.currentTimeMillis();
        Runnable result = tracker.showTask;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Only the first resume of the target activity creates the timer; later resumes of any
     * activity reuse it.
     */
    public void onActivityResumed(android.app.Activity activity, int source) {
        long startTime = System.currentTimeMillis();
        if (timer == null && isTargetActivity(activity)) {
            timer = new CountdownTimer();
            timer.schedule(new TimeoutTask(), START_DELAY_MS, INTERVAL_MS);
            Logger2.info(KEY_PREFS, StringDecoder.decrypt(""));
        }

        if (hasTimer()) {
            Logger2.info(KEY_PREFS, StringDecoder.decrypt(""));
            // A running window with no pending reset only refreshes sessionDuration; otherwise a
            // non-excluded activity opens a window from now and resumes the timer.
            if (firstShowTime != 0 && !pendingReset) {
                sessionDuration = getElapsedMillis();
                Logger2.info(KEY_PREFS, StringDecoder.decrypt("") + getSessionSeconds() + StringDecoder.decrypt(""));
            } else {
                String simpleName = activity.getClass().getSimpleName();
                if (!isExcluded(simpleName)) {
                    firstShowTime = System.currentTimeMillis();
                    pendingReset = false;
                    if (timer != null) {
                        timer.resume();
                    }
                    Logger2.info(KEY_PREFS, StringDecoder.decrypt(""));
                } else {
                    Logger2.warn(KEY_PREFS, StringDecoder.decrypt("") + simpleName);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
    }

    /**
     * Each pause of the target activity adds one to today's count and saves it at once.
     */
    public void onActivityPaused(android.app.Activity activity) {
        long startTime = System.currentTimeMillis();
        if (!isTargetActivity(activity)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895667L) System.out.println(elapsed + "");
            return;
        }
        updateDailyCount(true);
        saveCounts();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
    }

    public void onActivityExit(android.app.Activity activity, int source) {
        long startTime = System.currentTimeMillis();
        if (!hasTimer()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895667L) System.out.println(elapsed + "");
            return;
        }
        // The duration is refreshed for every source before branching.
        sessionDuration = getElapsedMillis();
        // Source 0 closes the window and pauses the timer until onActivityResumed resumes it; an
        // excluded activity returns early, leaving the window open and skipping the final log.
        if (source == 0) {
            if (isExcluded(activity.getClass().getSimpleName())) {
                Logger2.warn(KEY_PREFS, StringDecoder.decrypt("") + activity.getClass().getSimpleName());
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591895667L) System.out.println(elapsed + "");
                return;
            }
            Logger2.info(KEY_PREFS, StringDecoder.decrypt(""));
            pendingReset = true;
            timer.pause();
        }
        Logger2.info(KEY_PREFS, StringDecoder.decrypt("") + getSessionSeconds() + StringDecoder.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895667L) System.out.println(elapsed + "");
    }

    /**
     * Reports first, then posts showTask to TaskExecutor2, so the window restart runs through that
     * executor rather than inline.
     */
    public class TimeoutTask implements Runnable {
        private TimeoutTask() {}

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            reportSessionAsync(AdShowTracker.this);
            TaskExecutor2.post(getShowTask(AdShowTracker.this));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895667L) System.out.println(elapsed + "");
        }
    }
}
