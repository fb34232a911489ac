package unnamed

import org.json.JSONObject

/** The push service's backend calls: the user's push tags, and the user's info for the push service. */
class RequestSender2 : ApiBase() {
    private val pathTags = StringDecoder.decrypt("")
    private val pathUserInfo = StringDecoder.decrypt("")

    override fun getRouteName(): String = StringDecoder.decrypt("")

    fun requestTags(callback: NetworkCallbacks.ResponseCallback) {
        send(pathTags, JSONObject(), callback)
    }

    fun sendUserInfo(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        send(pathUserInfo, body, callback)
    }

    private fun send(path: String, body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        builder.setPath(verify(path)).setBody(body)
        builder.execute(callback)
        dispatch(builder, true)
    }
}
