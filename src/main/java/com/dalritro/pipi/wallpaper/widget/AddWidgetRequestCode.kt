/*
 * Maps each widget add request to its request code; QUICK_ENTRY is 1.
 */
package com.dalritro.pipi.wallpaper.widget

/**
 * 请求添加桌面小组件的类型（PendingIntent 的 requestCode）
 */
enum class AddWidgetRequestCode(val code: Int) {
    QUICK_ENTRY(1)
}
