/*
 * Serializable description of one home-screen widget instance: its app widget id, image URLs,
 * code, text color, name and row and column counts, with toString joining each field after a
 * decrypted label.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.CipherUtil

@Keep
class WidgetBean(var appWidgetId: Int = -1) : Serializable {
    var coverUrl: String? =""
    var previewUrl: String? =""
    var code: String? = ""
    var textColor: String? = ""//字体颜色
    var name: String? = ""
    var rowNum = 0
    var colNum = 0
    override fun toString(): String {
        return "${CipherUtil.decrypt("")}$appWidgetId" +
                "${CipherUtil.decrypt("")}$code" +
                "${CipherUtil.decrypt("")}$name" +
                "${CipherUtil.decrypt("")}$coverUrl" +
                "${CipherUtil.decrypt("")}$rowNum" +
                "${CipherUtil.decrypt("")}$colNum" +
                "${CipherUtil.decrypt("")}$previewUrl)"
    }
}
