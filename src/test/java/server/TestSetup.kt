package server

import android.app.Application
import android.os.Bundle
import android.provider.Settings
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.main.MainTabHelper
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import unnamed.ApiHost
import unnamed.NativeAdManager
import unnamed.OssUploader

/**
 * Every test starts as a fresh install. Robolectric runs the test classes in one sandbox, so what a test leaves in
 * statics outlives it; this runs before each test's application is made (registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin) and drops it.
 */
class FreshInstall : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // utilcode keeps the SharedPreferences it handed out (the app's preferences) and the app they came from
        SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").run { isAccessible = true; (get(null) as MutableMap<*, *>).clear() }
        Utils::class.java.getDeclaredField("sApp").run {
            isAccessible = true
            (get(null) as Application?)?.let { old -> // its activity list and callbacks go with it, as Utils.init does
                Class.forName("com.blankj.utilcode.util.UtilsBridge").getDeclaredMethod("unInit", Application::class.java)
                    .run { isAccessible = true; invoke(null, old) }
            }
            set(null, null) // the next getApp() takes the new test's application
        }
        // OssUploader keeps its client, and so the endpoint of the server that made it
        OssUploader::class.java.getDeclaredField("ossClient").run { isAccessible = true; set(OssUploader, null) }
        // the launch gate keeps the backend's last answer (an app marked unusable closes the splash)
        NativeAdManager::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
        EffectsDetailAct.currentMaterialList = null // the detail's list outlives its screen
        // main's tabs: MainTabHelper keeps the last main screen's fragments, which a new main can't add again
        MainTabHelper::class.java.getDeclaredField("tabList\$delegate").run {
            isAccessible = true
            (get(null) as Lazy<*>).takeIf { it.isInitialized() }?.let { tabs ->
                val defaults = MainTabHelper::class.java.getDeclaredMethod("getDefaultTabs").apply { isAccessible = true }
                @Suppress("UNCHECKED_CAST")
                (tabs.value as MutableList<Any?>).run { clear(); addAll(defaults.invoke(MainTabHelper) as List<*>) }
            }
        }
    }
}

/** Points the app at [url] (its api_host setting, read where the host is read) and sets its network up again. */
fun pointAppAt(app: Application, url: String) {
    val meta = app.applicationInfo.metaData ?: Bundle().also { app.applicationInfo.metaData = it }
    meta.putString(ApiHost.SETTING, url)
    NetConfigHelper.init(app)
}

/**
 * As [pointAppAt], for a test that uploads: the device gets an id (it names the upload folder; an empty one makes the
 * object key start with "/", which OSS refuses).
 */
fun pointUploadsAt(app: Application, url: String) {
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    pointAppAt(app, url)
}

/** Runs the main looper until [result] gives a value, failing with [what] after 10 s. */
fun <T : Any> awaitMain(what: String = "nothing came", result: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        result()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError(what)
}
