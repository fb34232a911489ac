/*
 * Supplies request parameters: the app's version name and code, the network type's name, and a
 * random UUID salt made fresh on each call.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.NetworkUtils
import java.util.UUID

/**
 * 请求参数里的应用版本、网络类型与随机盐
 */
object HashHelper {

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getVersionCode(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the 64-bit longVersionCode is read; older systems only have the int
        // versionCode, widened to Long.
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }

    fun getNetworkType(): String = NetworkUtils.getNetworkType().name

    fun getSalt(): String = UUID.randomUUID().toString()
}
