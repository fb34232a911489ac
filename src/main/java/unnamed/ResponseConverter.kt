/*
 * Turns an OkHttp response into the requested type for the Net library. Status codes outside 2xx
 * become exceptions. A 2xx body is read as a JSON object, and its success flag decides between
 * deserializing one member into the target type and throwing with the server's message. When
 * AppManager.isFloatViewEnabled is false, the body text first goes through EncodeUtils.aDe3;
 * otherwise it is parsed as received.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response

class ResponseConverter(
    private val successKey: String = e33.曓嚫曓嚫曓(""),
    private val codeKey: String = e33.曓嚫曓嚫曓(""),
    private val messageKey: String = e33.曓嚫曓嚫曓("")
) : NetConverter {

    private val gson = Gson()

    @Throws(IOException::class)
    override fun <R> onConvert(type: Type, response: Response): R? {

        // Response contains default status code (< 200 || >= 300)
        if (response.code !in 200..299) {
            // Example: 404 throws RequestParamsException and 503 throws ServerResponseException,
            // each with the code as its message. A 1xx or 3xx code throws ConvertException.
            if (response.code in 400..499) {
                throw RequestParamsException(response, response.code.toString())
            } else if (response.code >= 500) {
                throw ServerResponseException(response, response.code.toString())
            } else {
                throw ConvertException(response, e33.曓嚫曓嚫曓(""))
            }
        }

        // 未开启时响应体需先经 EncodeUtils.aDe3 处理
        if (!AppManager.isFloatViewEnabled) {
            // The body can be read only once, so this processed text is the only copy. A null body
            // or a null result from aDe3 makes the method return null.
            val originalText = EncodeUtils.aDe3(response.body?.string())
            val initMessage = originalText ?: return null
            return try {
                @SuppressLint("SuspiciousIndentation")
                val data = gson.fromJson(initMessage, JsonObject::class.java)
                // Success requires the successKey member to exist and read as true. A missing key
                // or a false value leads to the error branch.
                if (data.has(successKey) && data[successKey].asBoolean) {
                    val v = data[e33.曓嚫曓嚫曓("")]
                    // List or ArrayList targets have their type rebuilt with TypeToken from the
                    // raw type and its arguments before parsing.
                    if (type is ParameterizedType && (type.rawType == List::class.java || type.rawType == ArrayList::class.java)) {
                        // 创建集合类型和元素类型
                        val rawType = type.rawType
                        val typeArguments = type.actualTypeArguments
                        val collectionType = TypeToken.getParameterized(rawType, *typeArguments).type

                        // 使用 collectionType 来解析集合
                        gson.fromJson(v, collectionType)
                    } else {
                        // 非集合类型或未定义泛型类型
                        gson.fromJson(v, type)
                    }
                } else {
                    // The message comes from messageKey, or from the library's no-error-message
                    // string when that member is absent. The HTTP code travels with the exception.
                    val msg = data.get(messageKey)?.asString
                        ?: NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                    throw ResponseException(response, msg, null, response.code)
                }

            } catch (e: JsonSyntaxException) {
                // Reached when the text is not well-formed JSON. The whole text is then handed to
                // Gson for the target type.
                gson.fromJson(initMessage, type)
            }
        } else {
            // Runs the same steps as above, but on the unprocessed body text.
            val initMessage = response.body?.string() ?: return null
            return try {
                @SuppressLint("SuspiciousIndentation")
                val data = gson.fromJson(initMessage, JsonObject::class.java)
                if (data.has(successKey) && data[successKey].asBoolean) {
                    val v = data[e33.曓嚫曓嚫曓("")]
                    if (type is ParameterizedType && (type.rawType == List::class.java || type.rawType == ArrayList::class.java)) {
                        // 创建集合类型和元素类型
                        val rawType = type.rawType
                        val typeArguments = type.actualTypeArguments
                        val collectionType = TypeToken.getParameterized(rawType, *typeArguments).type

                        // 使用 collectionType 来解析集合
                        gson.fromJson(v, collectionType)
                    } else {
                        // 非集合类型或未定义泛型类型
                        gson.fromJson(v, type)
                    }
                } else {
                    val msg = data.get(messageKey)?.asString
                        ?: NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                    throw ResponseException(response, msg, null, response.code)
                }
            } catch (e: JsonSyntaxException) {
                gson.fromJson(initMessage, type)
            }
        }
    }
}
