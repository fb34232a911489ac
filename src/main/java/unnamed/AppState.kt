/*
 * Tracks whether the app is in the foreground by counting started activities, and tells registered
 * listeners when that count leaves or returns to zero. Listeners stay for the life of the process.
 * The first addListener call registers the lifecycle callbacks on AppManager.application, so that
 * application must be set before then.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.json.JSONObject

/**
 * 应用当前状态：请求构建时读取其中的公共请求头（未设置时为空）；
 * 前后台切换时通知注册的监听
 */
object AppState {
    var headers: JSONObject? = null

    fun current() = this

    interface Listener {
        fun onForeground()
        fun onBackground()
    }

    private val listeners = mutableListOf<Listener>()
    private var startedCount = 0

    fun addListener(listener: Listener) {
        // Registering only when the list is empty keeps the callbacks from being added twice; this
        // object has no way to remove a listener, so the list never empties again.
        if (listeners.isEmpty()) {
            AppManager.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
        listeners.add(listener)
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // Post-increment means only the change from 0 to 1 fires onForeground; for example,
            // starting a second activity takes the count from 1 to 2 and fires nothing.
            if (startedCount++ == 0) listeners.forEach { it.onForeground() }
        }

        override fun onActivityStopped(activity: Activity) {
            // Pre-decrement means onBackground fires when the last started activity stops and the
            // count drops to 0.
            if (--startedCount == 0) listeners.forEach { it.onBackground() }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
