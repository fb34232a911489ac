package unnamed

import org.json.JSONObject

/**
 * The push service's backend calls (the user's push tags, the user's info for the push service) and the launcher's
 * (the ad switch, the app config).
 */
class RequestSender2 : ApiBase() {
    private val pathTags = StringDecoder.decrypt("")
    private val pathUserInfo = StringDecoder.decrypt("")
    private val pathAdSwitch = StringDecoder.decrypt("")
    private val pathAppConfig = StringDecoder.decrypt("")

    override fun getRouteName(): String = StringDecoder.decrypt("")

    fun requestTags(callback: NetworkCallbacks.ResponseCallback) {
        send(pathTags, JSONObject(), callback)
    }

    fun sendUserInfo(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        send(pathUserInfo, body, callback)
    }

    fun requestAdSwitch(callback: NetworkCallbacks.ResponseCallback) {
        send(pathAdSwitch, JSONObject(), callback)
    }

    fun requestAppConfig(callback: NetworkCallbacks.ResponseCallback) {
        send(pathAppConfig, JSONObject(), callback)
    }

    private fun send(path: String, body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        builder.setPath(verify(path)).setBody(body)
        builder.execute(callback)
        dispatch(builder, true)
    }
}
