/*
 * Logs the local class name of an activity that is finishing, prefixed by a decoded string.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.constants.Tag

/**
 * 页面栈：记下进入结束流程的页面
 */
object ActivityStack {
    fun markFinishing(activity: Activity) {
        Tag.logWithTag(CipherUtil.decrypt("") + activity.localClassName)
    }
}
