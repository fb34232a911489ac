/*
 * Builds and sends JSON requests, one public method per remote call, each filling a
 * NetworkCallbacks.JsonRequestBuilder with a route and a body and handing it to the inherited
 * dispatch. Routes come from decoded path fields; most methods pass a field through verify, while
 * three join a separately decoded prefix with a field through joinPath. Calls with no caller body
 * send a new empty JSONObject. Every call gives true as the cache flag, and every call passes the
 * callback to execute before dispatch receives the builder.
 */
package unnamed

import org.json.JSONObject

class ApiRequests : ApiBase() {
    // Builds a request for the resolved path, using an empty body when none is given
    private fun sendRequest(path: String, body: JSONObject?, callback: NetworkCallbacks.ResponseCallback, checkCache: Boolean) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        builder.setPath(verify(path)).setBody(body ?: JSONObject())
        // The callback is set through execute before the builder reaches dispatch; every method in
        // this class keeps that order.
        builder.execute(callback)
        dispatch(builder, checkCache)
    }

    /**
     * Each route is decoded once, when an instance is constructed, and reused for every call. The
     * field a method passes, not the method's own name, decides the route sent.
     */
    private val pathHome = StringDecoder.decrypt("")
    private val pathProfile = StringDecoder.decrypt("")
    private val pathSettings = StringDecoder.decrypt("")
    private val pathLogin = StringDecoder.decrypt("")
    private val pathLogout = StringDecoder.decrypt("")
    private val pathRefresh = StringDecoder.decrypt("")
    private val pathList = StringDecoder.decrypt("")
    private val pathDetail = StringDecoder.decrypt("")
    private val pathCreate = StringDecoder.decrypt("")
    private val pathUpdate = StringDecoder.decrypt("")
    private val pathBlock = StringDecoder.decrypt("")
    private val pathFollow = StringDecoder.decrypt("")
    private val pathShare = StringDecoder.decrypt("")
    private val pathSearch = StringDecoder.decrypt("")
    private val pathSync = StringDecoder.decrypt("")
    private val pathUpload = StringDecoder.decrypt("")
    private val pathRegister = StringDecoder.decrypt("")
    private val pathVerify = StringDecoder.decrypt("")
    private val pathCancel = StringDecoder.decrypt("")
    private val pathReset = StringDecoder.decrypt("")
    private val pathSubmit = StringDecoder.decrypt("")
    private val pathFeedback = StringDecoder.decrypt("")
    private val pathConfirm = StringDecoder.decrypt("")
    private val pathReport = StringDecoder.decrypt("")

    /**
     * Passing null lets sendRequest substitute an empty JSONObject, as in every request method
     * here that takes no body.
     */
    fun requestHome(callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathList, null, callback, true)
    }

    fun requestProfile(callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathCancel, null, callback, true)
    }

    fun postLogin(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathRegister, body, callback, true)
    }

    fun requestLogout(callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathRefresh, null, callback, true)
    }

    fun postSettings(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathVerify, body, callback, true)
    }

    fun postRefresh(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathUpdate, body, callback, true)
    }

    /**
     * Builds the request inline instead of calling sendRequest because the path is joinPath of a
     * freshly decoded prefix and pathSubmit, not verify of a single field; the caller's body is
     * sent unchanged.
     */
    fun postList(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        builder.setPath(joinPath(StringDecoder.decrypt(""), pathSubmit))
            .setBody(body)
        builder.execute(callback)
        dispatch(builder, true)
    }

    fun requestFeedback(callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathUpload, null, callback, true)
    }

    fun postNotify(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathCreate, body, callback, true)
    }

    fun postRate(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathDetail, body, callback, true)
    }

    fun postShare(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathShare, body, callback, true)
    }

    fun postFollow(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathSearch, body, callback, true)
    }

    /**
     * Repeats sendRequest's steps inline with an empty body and the cache flag true, so the
     * outcome matches sendRequest(pathHome, null, callback, true).
     */
    fun requestBlock(callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        builder.setPath(verify(pathHome))
            .setBody(JSONObject())
        builder.execute(callback)
        dispatch(builder, true)
    }

    fun postHide(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathBlock, body, callback, true)
    }

    fun postUpdate(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathFollow, body, callback, true)
    }

    fun postFeedback(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathReport, body, callback, true)
    }

    fun postUpload(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathConfirm, body, callback, true)
    }

    /**
     * Uses the same joinPath form as postList, with pathReset as the second part.
     */
    fun postCreate(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        builder.setPath(joinPath(StringDecoder.decrypt(""), pathReset))
            .setBody(body)
        builder.execute(callback)
        dispatch(builder, true)
    }

    fun requestReport(callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        // Another inline copy of the bodiless sendRequest path, here routed through
        // verify(pathLogout).
        builder.setPath(verify(pathLogout))
            .setBody(JSONObject())
        builder.execute(callback)
        dispatch(builder, true)
    }

    fun postSync(body: JSONObject, callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        // Uses the joinPath form again, with pathLogin joined to the decoded prefix.
        builder.setPath(joinPath(StringDecoder.decrypt(""), pathLogin))
            .setBody(body)
        builder.execute(callback)
        dispatch(builder, true)
    }

    fun requestSearch(callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        builder.setPath(verify(pathSettings))
            .setBody(JSONObject())
        builder.execute(callback)
        dispatch(builder, true)
    }

    fun requestConfirm(callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathFeedback, null, callback, true)
    }

    fun requestSubmit(callback: NetworkCallbacks.ResponseCallback) {
        sendRequest(pathSync, null, callback, true)
    }

    /**
     * The route name is decoded again on every call, since the expression body stores no result.
     */
    override fun getRouteName(): String = StringDecoder.decrypt("")

    /**
     * Like requestBlock, this is an inline copy of the bodiless sendRequest path, here for
     * pathProfile.
     */
    fun requestStatus(callback: NetworkCallbacks.ResponseCallback) {
        val builder = NetworkCallbacks.JsonRequestBuilder()
        builder.setPath(verify(pathProfile))
            .setBody(JSONObject())
        builder.execute(callback)
        dispatch(builder, true)
    }

}
