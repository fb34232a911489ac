/*
 * Wraps a Runnable so that no throwable escapes run; failures other than NoClassDefFoundError are
 * printed.
 */
package unnamed;

public class SafeRunnable implements Runnable {
    private Runnable runnable;
    public long delay;

    public SafeRunnable(Runnable runnable, long delay) {
        this.runnable = runnable;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            if (runnable != null) {
                runnable.run();
                // Cleared only after a normal return, so the task runs at most once, and a run
                // that throws can be retried by calling run again.
                runnable = null;
            }
        } catch (Throwable tr) {
            if (!(tr instanceof NoClassDefFoundError)) {
                tr.printStackTrace();
            }
        }
    }
}
