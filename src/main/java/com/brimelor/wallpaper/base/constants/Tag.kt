/*
 * Every logging entry point here funnels into logMessage, which writes an info-level Log line and
 * can also show a short toast, but only while AppManager.isFloatViewEnabled is true. logWithTag
 * and logDefault differ only in which decrypted tag they pass.
 */
package com.brimelor.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.AppManager
import unnamed.CipherUtil

/**
 * 日志的 Tag，方便过滤; 规范书写
 */
object Tag {

    // 默认 Log Tag
    private val defaultTag = CipherUtil.decrypt("")

    private val fallbackTag = CipherUtil.decrypt("")
    private val infoTag = CipherUtil.decrypt("")
    private val messageTag = CipherUtil.decrypt("")

    /**
     * 发送日志消息,并更新在界面上显示
     */
    fun logMessage(
        message: String,
        tag: String = defaultTag,
        isShowToast: Boolean = false
    ) {
        // isShowToast：是或否展示ui上面
        if (AppManager.isFloatViewEnabled) {
            Log.i(tag, message)
            if (isShowToast) ToastUtils.showShort(message)
        }
    }

    /**
     * 发送日志消息,并更新在界面上显示
     * 请使用容错TAG
     */
    fun logWithTag(
        message: String,
        tagContent: String = fallbackTag,
        isShowToast: Boolean = false
    ) {
        logMessage(
            message = message,
            tag = tagContent,
            isShowToast = isShowToast
        )
    }

    /**
     * 发送日志消息,并更新在界面上显示
     */
    fun logDefault(message: String, isShowToast: Boolean = false) {
        logMessage(
            message = message,
            tag = infoTag,
            isShowToast = isShowToast
        )
    }
}
