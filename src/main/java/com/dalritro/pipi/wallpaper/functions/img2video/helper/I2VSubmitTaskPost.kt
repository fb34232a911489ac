/*
 * Sends a POST request to the given path and returns the response converted to I2VSubmitTaskResp.
 * When block is given, it configures the request before sending, and tag is passed through to
 * Net.execute.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import unnamed.CipherUtil
import com.drake.net.Net
import com.drake.net.request.BaseRequest

/**
 * 根据自定义post方式
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postI2VSubmitTask(
    path: String,
    tag: Any? = null,
    block: Function1<BaseRequest, Unit>? = null
): I2VSubmitTaskResp {
    // Throws if the coroutine is already cancelled, so no request is started for an abandoned
    // caller.
    coroutineContext.ensureActive()
    // the inlined body of Net's Post: sent and converted by the Net replacement
    return Net.execute(BaseRequest(path, Method.POST), typeOf<I2VSubmitTaskResp>(), tag, block)
}
