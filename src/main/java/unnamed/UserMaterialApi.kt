/*
 * Sends one request with an empty JSON body to this API's route. The caller's callback is given to
 * the builder before the builder is handed to the base class's dispatch.
 */
package unnamed

import org.json.JSONObject

/** The user's material info asked for at launch (LauncherPresenter). */
class UserMaterialApi : ApiBase() {
    private val path = StringDecoder.decrypt("")

    override fun getRouteName(): String = StringDecoder.decrypt("")

    fun fetchMaterial(callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        // The path goes through verify before it is set.
        builder.setPath(verify(path)).setBody(JSONObject())
        builder.execute(callback)
        dispatch(builder, true)
    }
}
