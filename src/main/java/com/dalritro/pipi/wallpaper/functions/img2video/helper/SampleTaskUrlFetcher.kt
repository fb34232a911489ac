package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import unnamed.CipherUtil
import unnamed.FormParams
import unnamed.Logger2
import unnamed.RequestBuilder
import unnamed.RequestTypes
import unnamed.ResponseConverters
import unnamed.ScopeKey

/**
 * 获取示例任务视频url
 */
suspend fun CoroutineScope.fetchSampleTaskUrl(
    cont: Continuation<String>,
    combinedId: String,
    item: I2VListItem
) {
    val path = CipherUtil.decrypt("")
    val block: (RequestBuilder) -> Unit = { request ->
        request.setBody(
            FormParams(
                CipherUtil.decrypt("") to combinedId,
                CipherUtil.decrypt("") to item.id
            )
        )
    }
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
    block: Function1<RequestBuilder, Unit>? = null
): I2VSampleTaskResp {
    coroutineContext.ensureActive()
    val requestBuilder = RequestBuilder()
    requestBuilder.setPath(path)
    requestBuilder.setMethod(Method.POST)
    requestBuilder.setScope(coroutineContext[ScopeKey.Key])
    requestBuilder.setTag(tag)
    block?.invoke(requestBuilder)
    NetConfig.渆垜垜曓垜嚫曓渆嚫垜()?.intercept(requestBuilder)
    RequestTypes.setResponseType(
        requestBuilder.okHttpBuilder,
        typeOf<I2VSampleTaskResp>()
    )
    val request = requestBuilder.buildRequest()
    val response = requestBuilder.okHttpClient.newCall(request).execute()
    return try {
        ResponseConverters.converterOf(response.request)
            .convert(typeOf<I2VSampleTaskResp>().javaType, response) as I2VSampleTaskResp
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, CipherUtil.decrypt(""), e)
    }
}
