/*
 * Requests a sample task's video URL for a list item and hands it to a continuation.
 * fetchSampleTaskUrl builds a form body from combinedId and the item's id, and runs
 * postI2VSampleTask on the IO dispatcher. It then waits for the response, logs graphVideoUrl and
 * resumes the continuation with that URL.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import unnamed.ResponseConverter
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import unnamed.CipherUtil
import unnamed.FormParams
import unnamed.Logger2
import com.drake.net.Net
import com.drake.net.request.BaseRequest

/**
 * 获取示例任务视频url
 */
suspend fun CoroutineScope.fetchSampleTaskUrl(
    cont: Continuation<String>,
    combinedId: String,
    item: I2VListItem
) {
    val path = CipherUtil.decrypt("")
    // This setup is applied by Net.execute before sending. It installs the response converter and
    // sets the two form fields.
    val block: (BaseRequest) -> Unit = { request ->
        request.converter = ResponseConverter()
        request.setBody(
            FormParams(
                CipherUtil.decrypt("") to combinedId,
                CipherUtil.decrypt("") to item.id
            )
        )
    }
    // The fresh SupervisorJob detaches this request from the calling scope's job, so a failure
    // does not cancel that scope, but it is still rethrown by await.
    val i2vSampleTaskResp = NetDeferred(
        async(Dispatchers.IO + SupervisorJob()) {
            postI2VSampleTask(path, null, block)
        }
    ).await()

    Logger2.i(CipherUtil.decrypt(""), CipherUtil.decrypt("") + i2vSampleTaskResp.graphVideoUrl)

    cont.resume(i2vSampleTaskResp.graphVideoUrl)
}

/**
 * 以post方式请求示例任务
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postI2VSampleTask(
    path: String,
    tag: Any? = null,
    block: Function1<BaseRequest, Unit>? = null
): I2VSampleTaskResp {
    // Stops before sending if the coroutine has already been cancelled.
    coroutineContext.ensureActive()
    // the inlined body of Net's Post: sent and converted by the Net replacement
    return Net.execute(BaseRequest(path, Method.POST), typeOf<I2VSampleTaskResp>(), tag, block)
}
