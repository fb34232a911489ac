/*
 * Asks WidgetManager to pin the quick entry widget for the given activity, tagging the request
 * with QUICK_ENTRY's code.
 */
package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget

/**
 * 弹出系统的添加桌面小组件窗口（快捷入口小组件）
 */
object WidgetPopHelper {
    fun show(activity: Activity) {
        WidgetManager.requestPinWidget(activity, QuickEntryAppWidget::class.java, AddWidgetRequestCode.QUICK_ENTRY)
    }
}
