/*
 * Converts HTTP responses into typed results for the network library. It first tries the library's
 * default conversion and falls back to its own handling only when that fails. A 2xx body may be a
 * wrapper object: a success flag holds, and an inner field carries the payload, which is decoded
 * by kotlinx.serialization into the request's KType. A body that is not such a wrapper is decoded
 * whole. Other status codes become request, server or conversion exceptions.
 */
package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.net.request.kType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppManager
import unnamed.CipherUtil
import java.lang.reflect.Type
import kotlin.reflect.KType

/**
 * `successKey` names the boolean success field and `message` names the error text field in the
 * wrapper object.
 */
class SerializationConverter(
    val successKey: String = CipherUtil.decrypt(""),
    val code: String = CipherUtil.decrypt(""),
    val message: String = CipherUtil.decrypt("")
) : NetConverter {
    
    companion object {
        /**
         * Lenient parsing that ignores unknown keys, so extra server fields do not fail decoding.
         */
        val jsonDecoder = Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }
    
    /**
     * The serializer is looked up by KType in the default Json module and then run with the
     * lenient decoder; the cast to R is unchecked.
     */
    private fun <R> decode(unit: String, type: KType): R {
        val deserializationStrategy = Json.serializersModule.serializer(type)
        @Suppress("UNCHECKED_CAST")
        return jsonDecoder.decodeFromString(deserializationStrategy, unit) as R
    }
    
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        try {
            return NetConverter.onConvert<R>(succeed, response)
        } catch (e: ConvertException) {
            // When the AppManager flag is set, the raw body is used; otherwise it is passed
            // through `EncodeUtils.aDe3` first.
            if (response.code in 200..299) {
                val content = if (AppManager.isFloatViewEnabled) {
                    response.body?.string()
                } else {
                    EncodeUtils.aDe3(response.body?.string())
                }
                    ?: return null// 内容为空，返回null
                // Without the request's KType there is no serializer to look up, so conversion
                // fails.
                val type = response.request.kType() ?: throw ConvertException(response, CipherUtil.decrypt(""))
                return try {
                    val json = JSONObject(content)
                    // `getBoolean` and `getString` throw JSONException for a missing or mistyped
                    // key, which sends the body to whole-content decoding below. ResponseException
                    // is not a JSONException, so it propagates to the caller.
                    if (json.getBoolean(successKey)) {
                        val result = json.getString(CipherUtil.decrypt(""))
                        decode(result, type)
                    } else {
                        /* 自行处理 Success=false 时的异常抛出 */
                        val error =
                            json.optString(message, NetConfig.app.getString(com.drake.net.R.string.no_error_message))
                        throw ResponseException(response, error, null, response.code)
                    }
                } catch (e: JSONException) {
                    // For example, an array body such as "[1,2]" fails `JSONObject` and is decoded
                    // directly into the target type.
                    decode(content, type)
                }
            }
            if (response.code in 400..499) {
                // A 404 becomes RequestParamsException with message "404".
                throw RequestParamsException(response, response.code.toString())
            }
            // Codes of 500 and above are server errors; codes below 200 or in 300..399 reach the
            // final ConvertException.
            if (response.code >= 500) {
                throw ServerResponseException(response, response.code.toString())
            }
            // 其余的Code异常
            throw ConvertException(response, CipherUtil.decrypt(""))
        }
    }
}
