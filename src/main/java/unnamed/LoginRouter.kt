/*
 * Restarts the app from its launch entry: it resets the session and closes open pages, then starts
 * the launcher Activity in a fresh task.
 */
package unnamed

import android.app.Activity
import android.content.Intent

/**
 * 退出流程中再次进入应用：结束残留页面并从启动入口重新开始
 */
object LoginRouter {
    fun routeToLogin(activity: Activity) {
        UserSessionManager.finishAllActivitiesAndReset()
        // With no launch intent it returns after the reset and starts nothing.
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
