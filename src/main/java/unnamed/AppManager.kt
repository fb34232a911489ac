/*
 * Holds the Application and AppInfo2 passed to init as process-wide singleton state and exposes
 * them through getters that throw RuntimeException until init has run. Config fields are read
 * through config, while a string and a version code are read from or written to the preferences
 * store returned by BitmapUtils3.getSpUtils(). init may post a toast on the main looper, and
 * showFloatView shows a floating view at most once.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.widget.Toast

import com.brimelor.wallpaper.base.modify.SqWindowManagerFloatView

object AppManager {
    private var currentConfig: AppInfo2? = null
    private var currentApplication: Application? = null
    val context: Context
        get() {
            val context = if (currentApplication == null) null else currentApplication!!.applicationContext
            if (context == null) {
                throw RuntimeException(CipherUtil.decrypt(""))
            }
            return context
        }

    /**
     * Only the first call stores its arguments; later calls return at once because currentConfig
     * is already set.
     */
    fun init(application: Application, appInfo: AppInfo2) {
        if (currentConfig != null) {
            return
        }
        currentApplication = application
        currentConfig = appInfo
        if (isFloatViewEnabled || appInfo.versionCode == 0) {
            // Posted to the application's main looper so the toast is created on the main thread.
            Handler(application.mainLooper).post { showToast(application) }
        }
    }

    private fun showToast(application: Application) {
        Toast.makeText(application.applicationContext, CipherUtil.decrypt(""), Toast.LENGTH_SHORT).show()
    }

    /**
     * Set before the view is shown so that repeated calls from other activities do not add a
     * second view.
     */
    private var floatViewShown = false
    fun showFloatView(activity: Activity) {
        if (!floatViewShown && isFloatViewEnabled) {
            floatViewShown = true
            SqWindowManagerFloatView(activity).show()
        }
    }

    val application: Application
        get() {
            if (currentApplication == null) {
                throw RuntimeException(CipherUtil.decrypt(""))
            }
            return currentApplication!!
        }
    val isKeyEmpty: Boolean
        get() = appKey == CipherUtil.decrypt("")
    val isKeyUnset: Boolean
        get() = appKey == CipherUtil.decrypt("")
    val appKey: String
        get() {
            val s = AppHelper.getProcessName(application)
            return s
        }
    val savedVersionCode: Int
        get() {
            return if (isFloatViewEnabled) {
                // -1 is the default for a missing entry, in which case the version code from
                // config is used instead.
                var versionCode = BitmapUtils3.getSpUtils().getInt(CipherUtil.decrypt(""), -1)
                if (versionCode == -1) {
                    versionCode = config.versionCode
                }
                versionCode
            } else {
                config.versionCode
            }
        }
    val isFloatViewEnabled: Boolean
        get() = false

    val config: AppInfo2
        get() {
            if (currentConfig == null) {
                throw RuntimeException(CipherUtil.decrypt(""))
            }
            return currentConfig!!
        }
    val configKey: String
        get() = config.key
    val configValue: String
        get() = config.value
    val configId: String
        get() = config.id
    val configToken: String
        get() = config.token
    val savedString: String
        get() = BitmapUtils3.getSpUtils().getString(CipherUtil.decrypt(""), "")

    fun saveValue(s: String) {
        BitmapUtils3.getSpUtils().put(CipherUtil.decrypt(""), s)
    }
}
