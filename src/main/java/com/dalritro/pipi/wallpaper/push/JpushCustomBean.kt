/*
 * Holds the fields of a push payload that Gson fills from JSON, and is the open base of
 * NotificationCustomBean; @Keep keeps the field names that the JSON keys must match.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.CipherUtil

@Keep
open class JpushCustomBean : Serializable {
    /**
     * 到达页面
     */
    var targetPage = 0
    /**
     * 消息ID
     */
    var messageId = ""
    /**
     * 背景图
     */
    var backgroundImage = ""
    /**
     * 背景颜色
     */
    var backgroundColor = ""
    /**文案ID*/
    var copywritingId = ""

    /**
     * 展示的图片列表
     */
    var imageArrList = arrayListOf<String>()

    /**
     * Builds one string with each field after its own decrypted label, targetPage last, closed by
     * a parenthesis.
     */
    override fun toString()= buildString {
        append(CipherUtil.decrypt(""))
        append(messageId)
        append(CipherUtil.decrypt(""))
        append(backgroundImage)
        append(CipherUtil.decrypt(""))
        append(backgroundColor)
        append(CipherUtil.decrypt(""))
        append(copywritingId)
        append(CipherUtil.decrypt(""))
        append(imageArrList)
        append(CipherUtil.decrypt(""))
        append(targetPage)
        append(")")
    }
}
