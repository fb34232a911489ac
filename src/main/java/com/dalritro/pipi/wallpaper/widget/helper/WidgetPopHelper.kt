package com.dalritro.pipi.wallpaper.widget.helper

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.os.Build

/**
 * 弹出系统的添加桌面小组件窗口（本应用登记的第一个小组件）
 */
object WidgetPopHelper {
    fun show(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = activity.getSystemService(AppWidgetManager::class.java) ?: return
        if (!manager.isRequestPinAppWidgetSupported) return
        val provider = manager.getInstalledProvidersForPackage(activity.packageName, null).firstOrNull() ?: return
        manager.requestPinAppWidget(provider.provider, null, null)
    }
}
