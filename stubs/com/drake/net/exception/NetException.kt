// Replacement for drake Net: its exceptions.
package com.drake.net.exception

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

open class NetException(open val request: Request, message: String? = null, cause: Throwable? = null) :
    IOException(message, cause)

open class HttpResponseException(
    open val response: Response,
    message: String? = null,
    cause: Throwable? = null,
    val tag: Any? = null
) : NetException(response.request, message, cause)

class ConvertException(response: Response, message: String? = null, cause: Throwable? = null, tag: Any? = null) :
    HttpResponseException(response, message, cause, tag)

class ResponseException(response: Response, message: String? = null, cause: Throwable? = null, tag: Any? = null) :
    HttpResponseException(response, message, cause, tag)

class RequestParamsException(response: Response, message: String? = null, cause: Throwable? = null, tag: Any? = null) :
    HttpResponseException(response, message, cause, tag)

class ServerResponseException(response: Response, message: String? = null, cause: Throwable? = null, tag: Any? = null) :
    HttpResponseException(response, message, cause, tag)
