// Replacement for drake Net: the converter that turns an OkHttp response into the requested type.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import okhttp3.Response
import java.io.File
import java.lang.reflect.Type

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    /** The default: String, and a File a download was written to. */
    companion object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? = when (succeed) {
            String::class.java -> response.body?.string() as R?
            File::class.java -> com.drake.net.request.BaseRequest.download(response) as R
            else -> throw ConvertException(response, "An exception occurred while converting the NetConverter.DEFAULT")
        }
    }
}
