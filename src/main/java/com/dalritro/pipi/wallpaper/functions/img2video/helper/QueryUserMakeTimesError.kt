/*
 * Error handler for the quota query that only logs the throwable's message, leaving the scope and
 * I2VHelper state untouched.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.CipherUtil
import unnamed.Logger2

object QueryUserMakeTimesError : (AndroidScope, Throwable) -> Unit {

    override operator fun invoke(scope: AndroidScope, error: Throwable) {
        Logger2.e(
            CipherUtil.decrypt(""),
            CipherUtil.decrypt("") + error.message
        )
    }

}
