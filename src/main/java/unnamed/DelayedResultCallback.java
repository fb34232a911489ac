/*
 * Wraps a ResultCallback2 so that a fixed result is delivered after a delay unless a result
 * arrives first. The constructor posts a task to TaskExecutor2. When that task fires, it routes
 * the stored result through onResult and then runs the optional completion Runnable. Every call to
 * onResult first asks TaskExecutor2 to remove the posted task, then forwards to the delegate.
 */
package unnamed;

public class DelayedResultCallback<T> implements ResultCallback2<T> {

    private Runnable onComplete;

    private final ResultCallback2<T> delegate;

    private final Runnable postedTask;

    public DelayedResultCallback(ResultCallback2<T> callback, int delay, T result) {
        this.delegate = callback;
        // The lambda is kept in a field so that onResult can remove this same Runnable instance;
        // it must be assigned before it is posted.
        this.postedTask = () -> dispatchResult(result);
        TaskExecutor2.postDelayed(postedTask, delay);
    }

    private void dispatchResult(Object result) {
        long elapsedTime2 = System.currentTimeMillis();
        onResult((T) result);
        Runnable task;
        // onComplete runs only on the delayed path, after the delegate has been called. A direct
        // onResult call skips it, so setOnComplete has an effect only if it is called before the
        // delay ends.
        if ((task = onComplete) != null) task.run();
        long elapsedTime3 = System.currentTimeMillis() - elapsedTime2;
        if (elapsedTime3 > 1743591896059L) {
            System.out.println(elapsedTime3 + "ms)");
        }
    }

    @Override
    public void onResult(T t) {
        long elapsedTime = System.currentTimeMillis();
        TaskExecutor2.removeCallbacks(postedTask);
        ResultCallback2<T> callback;
        if ((callback = delegate) != null) {
            callback.onResult(t);
        }
        long elapsedTime2 = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime2 > 1743591896059L) {
            System.out.println(elapsedTime2 + "ms)");
        }
    }

    public void setOnComplete(Runnable runnable) {
        long elapsedTime = System.currentTimeMillis();
        this.onComplete = runnable;
        long elapsedTime2 = System.currentTimeMillis() - elapsedTime;
        if (elapsedTime2 > 1743591896059L) {
            System.out.println(elapsedTime2 + "ms)");
        }
    }
}
