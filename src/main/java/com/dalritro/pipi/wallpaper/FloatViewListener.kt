/*
 * On a reported crash, it logs one line joining a decrypted prefix, the crashing thread's name and
 * the error's full stack trace.
 */
package com.dalritro.pipi.wallpaper

import android.util.Log
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.CipherUtil
import unnamed.FloatViewManager

/**
 * 调试模式下的崩溃记录：把崩溃堆栈写进日志
 */
class FloatViewListener : FloatViewManager.Listener {
    override fun onCrash(thread: Thread, error: Throwable) {
        Tag.logWithTag(CipherUtil.decrypt("") + thread.name + Log.getStackTraceString(error))
    }
}
