package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import unnamed.CipherUtil
import unnamed.RequestBuilder
import unnamed.RequestTypes
import unnamed.ResponseConverters
import unnamed.ScopeKey

/**
 * 根据自定义post方式
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postI2VSubmitTask(
    path: String,
    tag: Any? = null,
    block: Function1<RequestBuilder, Unit>? = null
): I2VSubmitTaskResp {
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
        typeOf<I2VSubmitTaskResp>()
    )
    val request = requestBuilder.buildRequest()
    val response = requestBuilder.okHttpClient.newCall(request).execute()
    return try {
        ResponseConverters.converterOf(response.request)
            .convert(typeOf<I2VSubmitTaskResp>().javaType, response) as I2VSubmitTaskResp
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, CipherUtil.decrypt(""), e)
    }
}
