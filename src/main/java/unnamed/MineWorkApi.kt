/*
 * Singleton that sends JSON requests about the user's works under the route name it reports
 * through getRouteName. Every public method follows the same sequence. It creates a fresh
 * JsonRequestBuilder, sets a path passed through verify, and sets a JSON body. It then calls
 * execute with the caller's callback and finally calls dispatch with that builder and true. The
 * route and paths are decrypted once, when the object is initialized, and are shared by all calls.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.NetworkCallbacks.JsonRequestBuilder
import unnamed.NetworkCallbacks.ResponseCallback

object MineWorkApi : ApiBase() {

    // Encrypted endpoint name and request paths
    private val endpoint = CipherUtil.decrypt("")

    /**
     * Each request method reads exactly one of these paths; they differ only in which path the
     * builder gets.
     */
    private val PATH_QUERY = CipherUtil.decrypt("")
    private val PATH_FILTER = CipherUtil.decrypt("")
    private val PATH_BODY = CipherUtil.decrypt("")
    private val PATH_OPTIONS = CipherUtil.decrypt("")
    private val PATH_WORK_IDS = CipherUtil.decrypt("")
    private val PATH_PARAMS = CipherUtil.decrypt("")
    private val PATH_NO_PARAMS = CipherUtil.decrypt("")

    // Request with no parameters
    fun requestWithoutParams(callback: ResponseCallback) {
        // A new builder per call, so no builder is shared between requests.
        val builder = JsonRequestBuilder()
        builder.setPath(verify(PATH_NO_PARAMS))
            .setBody(JSONObject())
        builder.execute(callback)
        // The callback is handed to execute before dispatch is called; every method here keeps
        // this order.
        dispatch(builder, true)
    }

    // Request with parameters
    fun requestWithParams(params: JSONObject, callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(verify(PATH_PARAMS))
            .setBody(params)
        builder.execute(callback)
        dispatch(builder, true)
    }

    // Request with body parameters
    fun requestWithBody(bodyParams: JSONObject, callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(verify(PATH_BODY))
            .setBody(bodyParams)
        builder.execute(callback)
        dispatch(builder, true)
    }

    // Request with query parameters
    fun requestWithQuery(queryParams: JSONObject, callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(verify(PATH_QUERY))
            .setBody(queryParams)
        builder.execute(callback)
        dispatch(builder, true)
    }

    // Request with filter parameters
    fun requestWithFilter(filterParams: JSONObject, callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(verify(PATH_FILTER))
            .setBody(filterParams)
        builder.execute(callback)
        dispatch(builder, true)
    }

    // Request with options parameters
    fun requestWithOptions(options: JSONObject, callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(verify(PATH_OPTIONS))
            .setBody(options)
        builder.execute(callback)
        dispatch(builder, true)
    }

    // Request with work IDs array; works without an id are skipped
    fun requestWithWorkIds(workList: List<MineWorkBean>, callback: ResponseCallback) {
        val workIds = JSONArray()
        for (work in workList) {
            // Example: works with ids 3, null and 7 produce the array [3, 7].
            if (work.id != null) {
                workIds.put(Integer.valueOf(work.id!!.toInt()))
            }
        }
        val params = JSONObject().apply {
            // The array is put under a decrypted key. An empty list or all-null ids still send an
            // empty array.
            put(CipherUtil.decrypt(""), workIds)
        }
        val builder = JsonRequestBuilder()
        builder.setPath(verify(PATH_WORK_IDS))
            .setBody(params)
        builder.execute(callback)
        dispatch(builder, true)
    }

    /**
     * Supplies the decrypted endpoint as this API's route name.
     */
    override fun getRouteName(): String {
        return endpoint
    }
}
