package unnamed

import org.json.JSONObject

/** The photo conversion call of the nature mode (an image in Base64, the converted one back). */
class ConvertApi : ApiBase() {
    private val path = StringDecoder.decrypt("")

    override fun getRouteName(): String = StringDecoder.decrypt("")

    fun convertImage(base64: String, callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        builder.setPath(verify(path)).setBody(JSONObject().put(StringDecoder.decrypt(""), base64))
        builder.execute(callback)
        dispatch(builder, true)
    }
}
