/*
 * Builds an AndroidScope error handler that logs a failed submission and passes the throwable's
 * message to the listener's onFailed.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.CipherUtil
import unnamed.Logger2

internal fun submitTaskErrorHandler(listener: I2VHelper.TaskCallback): (AndroidScope, Throwable) -> Unit =
    { e, t -> // 提交任务失败
        Logger2.error(CipherUtil.decrypt(""), CipherUtil.decrypt("") + t.message)
        listener.onFailed(CipherUtil.decrypt(""), CipherUtil.decrypt("") + t.message)
    }
