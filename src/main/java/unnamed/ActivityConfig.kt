/*
 * Switches the status bar icon style of an activity through BarUtils.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.BarUtils

/**
 * 页面状态栏配置
 */
object ActivityConfig {
    /** dark: 状态栏用深色图标（浅色背景页面） */
    fun setStatusBarDark(activity: Activity, dark: Boolean) {
        // Passing true sets light mode, and false clears it.
        BarUtils.setStatusBarLightMode(activity, dark)
    }
}
