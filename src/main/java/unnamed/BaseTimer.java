/*
 * Countdown driven by a main-thread Handler. start() records an end time on the elapsed-realtime
 * clock and posts a step. Each step reports the time left through onTick and reposts itself, and
 * the last step calls tick once with the full duration. stop, cancel and dispose all clear the
 * active flag and drop pending steps, and calling start again restarts from the full duration.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Count-down timer that RepeatingTimer extends: onTick(left) every interval, tick(total) when the time is up. */
public abstract class BaseTimer {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private boolean active;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            synchronized (BaseTimer.this) {
                // The step runs under the same lock as stop(), so once stop() returns, no further
                // onTick or tick follows.
                if (!active) return;
                // Elapsed realtime does not jump when the wall clock is changed, so the countdown
                // is unaffected by clock changes.
                long left = endTime - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    active = false;
                    tick(millisInFuture);
                } else {
                    onTick(left);
                    // Each wait is at most the time left. For example, 10000 ms with a 3000 ms
                    // interval ticks at about 10000, 7000, 4000 and 1000 ms left, then waits 1000
                    // ms and calls tick.
                    handler.postDelayed(this, Math.min(interval, left));
                }
            }
        }
    };

    public BaseTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.interval = countDownInterval;
    }

    public synchronized BaseTimer start() {
        active = true;
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        // Removing the pending step first keeps a restart from leaving two step chains running.
        handler.removeCallbacks(step);
        handler.post(step);
        return this;
    }

    public synchronized void stop() {
        active = false;
        handler.removeCallbacks(step);
    }

    public synchronized BaseTimer cancel() {
        stop();
        return this;
    }

    public synchronized void dispose() {
        stop();
    }

    public abstract void onTick(long deltaTime);

    public abstract void tick(long deltaTime);
}
