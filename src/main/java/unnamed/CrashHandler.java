/*
 * Installs one process-wide handler for uncaught exceptions. It hands each throwable to a
 * registered listener and then forwards it to whatever default handler was installed before. init
 * must be called to register the listener and install the handler. It saves the previous default
 * handler only when that handler is not this instance, so calling init again never makes the
 * handler forward to itself.
 */
package unnamed;

import android.content.Context;

/**
 * 自定义全局异常处理器。用于捕获未处理的异常并将其传递给外部监听器处理。
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static volatile CrashHandler INSTANCE;    // 单例实例
    private Context context;                            // 上下文
    private Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的异常处理器
    private CrashListener crashListener;                // 异常监听器

    private CrashHandler() {
    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance
     * without taking the lock after the first call.
     */
    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            synchronized (CrashHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashHandler();
                }
            }
        }
        return INSTANCE;
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        if (crashListener != null) {
            crashListener.onCrash(ex);
        }
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable with a saved handler goes straight to that handler. Otherwise onCrash
        // runs for a non-null throwable, then onCrashDetailed, then the saved handler if one
        // exists.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            if (crashListener != null) {
                crashListener.onCrashDetailed(context, thread, ex);
            }
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    public void init(Context context, CrashListener crashListener) {
        this.context = context;
        this.crashListener = crashListener;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would store this instance as defaultHandler, and
        // uncaughtException would call itself endlessly.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public interface CrashListener {
        void onCrash(Throwable throwable);

        void onCrashDetailed(Context context, Thread thread, Throwable throwable);
    }
}
