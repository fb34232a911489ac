package unnamed

import androidx.core.text.util.EncodeUtils
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SessionRequestFactory(private val sessionId: String) {
    // Log tag carries the session ID
    private val sessionTag = "${StringDecoder.decode("")}$sessionId"

    /**
     * Build headers for all requests from the current app state
     */
    private fun buildHeaders(): Headers {
        val headers = Headers.Builder()
        val stateHeaders = AppState.current().headers

        Logger3.logVerbose(sessionTag, "${StringDecoder.decode("")}$stateHeaders")

        if (stateHeaders != null) {
            headers.addUnsafeNonAscii(
                StringDecoder.decode(""),
                stateHeaders.toString()
            )
        }

        return headers.build()
    }

    /**
     * Wrap the payload in a JSON object and serialize it.
     * When encoding is requested, the text goes through EncodeUtils and a trailing suffix is trimmed.
     * Falls back to the plain payload if anything fails.
     */
    private fun serializeJson(data: JSONObject, forJoinRequest: Boolean): String {
        return try {
            val wrappedData = JSONObject()
            wrappedData.put(StringDecoder.decode(""), data)

            if (forJoinRequest) {
                EncodeUtils.aEn3(wrappedData.toString())
                    .let {
                        // Trim a trailing suffix from the encoded text
                        if (it.endsWith(StringDecoder.decode(""))) {
                            it.substring(0, it.length - 2)
                        } else if (it.endsWith(StringDecoder.decode(""))) {
                            it.substring(0, it.length - 1)
                        } else {
                            it
                        }
                    }
            } else {
                wrappedData.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            data.toString()
        }
    }

    /**
     * Build request body; the media type depends on whether the body is encoded
     */
    private fun buildBody(data: JSONObject, isJoinRequest: Boolean): RequestBody {
        Logger3.logVerbose(sessionTag, "${StringDecoder.decode("")}${data}")

        val content = serializeJson(data, isJoinRequest)
        val mediaType = if (isJoinRequest) {
            StringDecoder.decode("").toMediaTypeOrNull()
        } else {
            StringDecoder.decode("").toMediaTypeOrNull()
        }

        Logger3.logVerbose(sessionTag, "${StringDecoder.decode("")}$content")
        return content.toRequestBody(mediaType)
    }

    /**
     * Build a POST request
     */
    fun post(url: String, data: JSONObject, isJoinRequest: Boolean): Request {
        Logger3.logVerbose(sessionTag, StringDecoder.decode(""))
        Logger3.logVerbose(sessionTag, "${StringDecoder.decode("")}$url")

        return Request.Builder()
            .url(url)
            .headers(buildHeaders())
            .post(buildBody(data, isJoinRequest))
            .build()
    }

    /**
     * Build a POST request with plain JSON serialization
     */
    fun postJson(url: String, data: JSONObject): Request {
        Logger3.logVerbose(sessionTag, StringDecoder.decode(""))
        Logger3.logVerbose(sessionTag, "${StringDecoder.decode("")}$url")

        return Request.Builder()
            .url(url)
            .headers(buildHeaders())
            .post(buildBody(data, false))
            .build()
    }

    /**
     * Build a GET request
     */
    fun get(url: String): Request {
        Logger3.logVerbose(sessionTag, StringDecoder.decode(""))
        Logger3.logVerbose(sessionTag, "${StringDecoder.decode("")}$url")

        return Request.Builder()
            .url(url)
            .headers(buildHeaders())
            .get()
            .build()
    }
}
