package unnamed

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonParseException
import org.json.JSONException
import org.json.JSONObject

/** The app's JSON requests to its backend, sent with Volley, and the callback that gets their replies. */
object NetworkCallbacks {

    /** The reply's code key (a reply is served when its code is 0). */
    private val codeKey = StringDecoder.decrypt("")

    /** The SDK's one Volley queue. */
    private val queue: RequestQueue get() = RequestQueueProvider.getQueue(Utils.getApp())

    /**
     * Gets a served reply in [onSuccess]; a reply with another code in [onFailure], or null there when no
     * reply came (no network, HTTP error without a JSON body). A served reply whose data [onSuccess] can't parse
     * (Gson) goes on to [onFailure] too.
     */
    interface ResponseCallback {
        fun onSuccess(json: JSONObject?)
        fun onFailure(json: JSONObject?)
    }

    /** One JSON POST: its URL, body and callback. */
    class JsonRequestBuilder {
        private var url = ""
        private var body = JSONObject()
        private var callback: ResponseCallback? = null

        fun setPath(url: String): JsonRequestBuilder = apply { this.url = url }

        fun setBody(body: JSONObject): JsonRequestBuilder = apply { this.body = body }

        /** Names the callback the reply goes to; ApiBase.dispatch sends the request. */
        fun execute(callback: ResponseCallback) {
            this.callback = callback
        }

        internal fun send(shouldCache: Boolean) {
            val request = JsonObjectRequest(Request.Method.POST, url, body, { reply ->
                if (reply.optInt(codeKey) == 0) {
                    try {
                        callback?.onSuccess(reply)
                    } catch (e: JsonParseException) {
                        callback?.onFailure(reply)
                    }
                } else {
                    callback?.onFailure(reply)
                }
            }, { error ->
                val data = error.networkResponse?.data
                callback?.onFailure(data?.let { try { JSONObject(String(it)) } catch (e: JSONException) { null } })
            })
            request.setShouldCache(shouldCache)
            queue.add(request)
        }
    }
}
