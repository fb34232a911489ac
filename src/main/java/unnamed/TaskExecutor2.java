/*
 * Sends Runnables either to a shared cached thread pool or to the main thread's Handler, with
 * delayed posting and cancellation for main-thread work.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程调度：后台线程池与主线程（可延迟）
 */
public final class TaskExecutor2 {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so tasks running at the same
     * time each get their own thread.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskExecutor2() {
    }

    /** 在后台线程执行 */
    public static void execute(Runnable task) {
        WORKER.execute(task);
    }

    /** mainThread 为 true 时投递到主线程，否则在后台线程执行 */
    public static void execute(Runnable task, boolean mainThread) {
        if (mainThread) {
            post(task);
        } else {
            execute(task);
        }
    }

    /** 投递到主线程 */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** 延迟后在主线程执行 */
    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** 取消尚未执行的主线程任务 */
    public static void removeCallbacks(Runnable task) {
        // Affects only work posted through post or postDelayed, and pool tasks cannot be removed
        // here.
        MAIN.removeCallbacks(task);
    }
}
