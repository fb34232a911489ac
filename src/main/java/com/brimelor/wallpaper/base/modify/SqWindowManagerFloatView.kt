/*
 * show adds a small translucent text label at the top right of the activity's window and registers
 * an application-wide lifecycle callback. When that same activity is destroyed, the callback
 * removes the label and unregisters itself. Each call to show adds another label and another
 * callback.
 */
package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

/**
 * 调试模式下悬浮在页面上的标记窗（AppManager.showFloatView 打开）
 */
class SqWindowManagerFloatView(private val activity: Activity) {
    fun show() {
        val view = TextView(activity).apply {
            text = "DEBUG"
            setTextColor(Color.WHITE)
            setBackgroundColor(0x99000000.toInt())
        }
        // TYPE_APPLICATION keeps the label inside this activity's window, and FLAG_NOT_FOCUSABLE
        // lets key input reach the page below.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.END }
        activity.windowManager.addView(view, params)
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                // The callback hears about every activity in the app, so it ignores all but the
                // one that showed the label.
                if (a !== activity) return
                activity.windowManager.removeViewImmediate(view)
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
    }
}
