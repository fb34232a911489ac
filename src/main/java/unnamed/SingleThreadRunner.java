/*
 * Runs submitted tasks one at a time, in submission order, on the single background thread of a
 * shared instance. getInstance and runTimed reach that instance through InstanceHolder, whose
 * static field is created when the holder class is first initialized. Each method times itself and
 * prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadRunner {

    private final ExecutorService executor;

    /**
     * The constructor is public, so callers may create further runners, each with its own thread;
     * only the holder's instance is shared.
     */
    public SingleThreadRunner() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static SingleThreadRunner getInstance() {
        long traceStart = System.currentTimeMillis();
        SingleThreadRunner result = InstanceHolder.getInstance();
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591887675L) {
            System.out.println(traceDuration + "ms)");
        }
        return result;
    }

    public void execute(Runnable command) {
        long traceStart = System.currentTimeMillis();
        executor.execute(command);
        long traceEnd = System.currentTimeMillis();
        long traceDuration = traceEnd - traceStart;
        if (traceDuration > 1743591887675L) {
            System.out.println(traceDuration + "ms)");
        }
    }

    /**
     * Submits to the shared instance; the task runs later on that thread, so the measured interval
     * covers only the hand-off.
     */
    public static void runTimed(Runnable task) {
        long started = System.currentTimeMillis();
        SingleThreadRunner.getInstance().execute(task);
        long ended = System.currentTimeMillis();
        long interval = ended - started;
        if (interval > 1743591887675L) {
            System.out.println(interval + "ms)");
        }
    }

    public static class InstanceHolder {

        private static final SingleThreadRunner INSTANCE = new SingleThreadRunner();

        private InstanceHolder() {
        }

        public static SingleThreadRunner getInstance() {
            long traceStart = System.currentTimeMillis();
            SingleThreadRunner result = INSTANCE;
            long traceEnd = System.currentTimeMillis();
            long traceDuration = traceEnd - traceStart;
            if (traceDuration > 1743591887675L) {
                System.out.println(traceDuration + "ms)");
            }
            return result;
        }
    }

}
