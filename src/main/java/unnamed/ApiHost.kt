package unnamed

import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils

/**
 * The backend's host: the one MainApplication gives AppInfo, or when that is empty the setting, the `api_host`
 * meta-data of the app's manifest (AndroidManifest.xml), read from the application's info each time, so that a run
 * can point it at its own server.
 */
object ApiHost {
    const val SETTING = "api_host"

    @JvmStatic
    fun getHost(): String = AppInfo.getApiHost().ifEmpty { setting() }

    private fun setting(): String {
        val app = Utils.getApp()
        val meta = app.applicationInfo.metaData
            ?: app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        return meta?.getString(SETTING) ?: ""
    }
}
