// Replacement for drake Net: its exceptions. The response (and tag) that callers hand in is not kept: nothing reads it.
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

open class NetException(message: String?, cause: Throwable?) : IOException(message, cause)

class ConvertException(response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(message, cause)

class ResponseException(response: Response, message: String?, cause: Throwable? = null, tag: Any? = null) :
    NetException(message, cause)

class RequestParamsException(response: Response, message: String?) : NetException(message, null)

class ServerResponseException(response: Response, message: String?) : NetException(message, null)
