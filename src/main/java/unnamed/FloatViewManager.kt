/*
 * Runs registered crash listeners before the process's previous default uncaught-exception
 * handler.
 */
package unnamed

/**
 * 调试悬浮窗的崩溃收集：注册的监听在应用崩溃时先收到异常，再交给原来的处理者
 */
object FloatViewManager {

    fun interface Listener {
        fun onCrash(thread: Thread, error: Throwable)
    }

    private val listeners = mutableListOf<Listener>()

    fun addListener(listener: Listener) {
        // The handler is installed only on the first add, so the previous handler is chained once.
        if (listeners.isEmpty()) {
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                listeners.forEach { it.onCrash(thread, error) }
                // If there was no previous handler, the crash goes no further after the listeners.
                previous?.uncaughtException(thread, error)
            }
        }
        listeners.add(listener)
    }
}
