package com.brimelor.wallpaper.base.modify

import android.app.Activity
import android.graphics.Color
import android.graphics.PixelFormat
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
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.END }
        activity.windowManager.addView(view, params)
    }
}
