/*
 * An error callback for a network scope: it logs the failure message as a warning and resumes the
 * waiting continuation with an empty string instead of propagating the error.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.CipherUtil
import unnamed.Logger2

class SampleTaskErrorHandler(
    private val cont: Continuation<String>
) : Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, error: Throwable) {
        Logger2.w(CipherUtil.decrypt(""), CipherUtil.decrypt("") + error.message)
        // The continuation may be resumed only once, so the empty string becomes the caller's
        // final result.
        cont.resume("")
    }
}
