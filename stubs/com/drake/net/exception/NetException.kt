// Replacement for drake Net: its exceptions. The response (and tag) that callers hand in is not kept: nothing reads it.
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

open class NetException(message: String?, cause: Throwable?) : IOException(message, cause)

open class HttpResponseException(message: String?, cause: Throwable?) : NetException(message, cause)

class ConvertException(response: Response, message: String? = null, cause: Throwable? = null) :
    HttpResponseException(message, cause)

class ResponseException(response: Response, message: String?, cause: Throwable? = null, tag: Any? = null) :
    HttpResponseException(message, cause)

class RequestParamsException(response: Response, message: String?) : HttpResponseException(message, null)

class ServerResponseException(response: Response, message: String?) : HttpResponseException(message, null)
