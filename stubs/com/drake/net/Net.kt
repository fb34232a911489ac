// Replacement for drake Net: the coroutine request functions (Get, Post), run on OkHttp in Dispatchers.IO.
package com.drake.net

import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BaseRequest
import com.drake.net.request.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (BaseRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO + SupervisorJob()) { Net.execute(BaseRequest(path, Method.GET), typeOf<M>(), tag, block) }

inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BaseRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO + SupervisorJob()) { Net.execute(BaseRequest(path, Method.POST), typeOf<M>(), tag, block) }

object Net {
    /** Sends the request and converts its response with the request's converter. */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun <M> execute(request: BaseRequest, type: KType, tag: Any?, block: (BaseRequest.() -> Unit)?): M {
        request.setTag(tag)
        block?.invoke(request)
        val okRequest = request.buildRequest(type)
        val call = request.okHttpClient.newCall(okRequest)
        val response = suspendCancellableCoroutine<okhttp3.Response> { cont ->
            cont.invokeOnCancellation { call.cancel() }
            try {
                cont.resumeWith(Result.success(call.execute()))
            } catch (e: IOException) {
                // Every IOException becomes a plain NetException here, while drake Net raises
                // narrower subclasses such as NetSocketTimeoutException or
                // NetUnknownHostException.
                cont.resumeWith(Result.failure(NetException(e.message, e)))
            }
        }
        @Suppress("UNCHECKED_CAST")
        return try {
            request.converter.onConvert<M>(type.javaType, response) as M
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, e.message, e)
        }
    }
}
