/*
 * Remembers the data URI of the first activity created after loadConfig runs. loadConfig registers
 * lifecycle callbacks on the Application; the first onActivityCreated reads that activity's intent
 * data and then unregisters. load calls back at once, on the caller's thread, with the stored
 * value, which is an empty string before any URI is seen.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * 启动来源：记录打开应用的链接（推送、广告落地页等带来的 data），远程配置返回后交给配置状态
 */
class RemoteConfigLoader private constructor() {
    /**
     * Volatile because the lifecycle callback writes it on the main thread while load may read it
     * from another thread.
     */
    @Volatile
    private var launchUrl: String = ""

    fun load(context: Context, callback: LoadCallback) {
        callback.onLoaded(launchUrl)
    }

    fun interface LoadCallback {
        fun onLoaded(url: String)
    }

    private fun watch(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val url = activity.intent?.dataString
                // An activity without data leaves the stored value unchanged.
                if (!url.isNullOrEmpty()) launchUrl = url
                app.unregisterActivityLifecycleCallbacks(this)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private val instance = RemoteConfigLoader()

        @JvmStatic
        fun getInstance(): RemoteConfigLoader = instance

        /** 应用启动时开始记录打开应用的链接 */
        @JvmStatic
        fun loadConfig() {
            AppCore.getApplication()?.let { instance.watch(it) }
        }
    }
}
