/*
 * Wraps a daemon java.util.Timer that runs the stored task at a fixed rate. pause cancels that
 * Timer, and resume starts a new one. All public methods lock the instance.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/** A periodic timer that can be paused and resumed (AdShowTracker's page-time ticks). */
public class CountdownTimer {
    private Runnable task;
    private long period;
    private Timer timer;

    public synchronized void schedule(Runnable task, long delay, long period) {
        // Cancels any running Timer first, so at most one Timer per object runs.
        pause();
        this.task = task;
        this.period = period;
        start(delay);
    }

    public synchronized void pause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized void resume() {
        if (timer == null && task != null) {
            // The first delay is not kept, so resume waits one full period before the next run.
            start(period);
        }
    }

    private void start(long delay) {
        timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, delay, period);
    }
}
