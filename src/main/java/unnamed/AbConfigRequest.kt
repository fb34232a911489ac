/*
 * Sends the A/B test configuration request: it fills a JSON request builder with the checked path
 * and the body, then executes and dispatches it.
 */
package unnamed

import org.json.JSONObject

/** The A/B test configuration call (AbTestConfigs). */
class AbConfigRequest : ApiBase() {
    private val path = StringDecoder.decrypt("")

    override fun getRouteName(): String = StringDecoder.decrypt("")

    fun request(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        // The path passes through verify before it is set on the builder.
        builder.setPath(verify(path)).setBody(body)
        builder.execute(callback)
        // dispatch comes after execute and receives the same builder.
        dispatch(builder, true)
    }
}
