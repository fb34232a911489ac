package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiRequest.JsonRequestBuilder
import unnamed.ApiRequest.ResponseCallback

object MineWorkApi : ApiBase() {

    // Encrypted endpoint name and request paths
    private val endpoint = CipherUtil.decrypt("")

    private val PATH_QUERY = CipherUtil.decrypt("")
    private val PATH_FILTER = CipherUtil.decrypt("")
    private val PATH_BODY = CipherUtil.decrypt("")
    private val PATH_OPTIONS = CipherUtil.decrypt("")
    private val PATH_WORK_IDS = CipherUtil.decrypt("")
    private val PATH_PARAMS = CipherUtil.decrypt("")
    private val PATH_NO_PARAMS = CipherUtil.decrypt("")

    // Request with no parameters
    fun requestWithoutParams(callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(buildUrl(PATH_NO_PARAMS))
            .setParams(JSONObject())
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    // Request with parameters
    fun requestWithParams(params: JSONObject, callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(buildUrl(PATH_PARAMS))
            .setParams(params)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    // Request with body parameters
    fun requestWithBody(bodyParams: JSONObject, callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(buildUrl(PATH_BODY))
            .setParams(bodyParams)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    // Request with query parameters
    fun requestWithQuery(queryParams: JSONObject, callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(buildUrl(PATH_QUERY))
            .setParams(queryParams)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    // Request with filter parameters
    fun requestWithFilter(filterParams: JSONObject, callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(buildUrl(PATH_FILTER))
            .setParams(filterParams)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    // Request with options parameters
    fun requestWithOptions(options: JSONObject, callback: ResponseCallback) {
        val builder = JsonRequestBuilder()
        builder.setPath(buildUrl(PATH_OPTIONS))
            .setParams(options)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    // Request with work IDs array; works without an id are skipped
    fun requestWithWorkIds(workList: List<MineWorkBean>, callback: ResponseCallback) {
        val workIds = JSONArray()
        for (work in workList) {
            if (work.id != null) {
                workIds.put(Integer.valueOf(work.id!!.toInt()))
            }
        }
        val params = JSONObject().apply {
            put(CipherUtil.decrypt(""), workIds)
        }
        val builder = JsonRequestBuilder()
        builder.setPath(buildUrl(PATH_WORK_IDS))
            .setParams(params)
        builder.setCallback(callback)
        sendRequest(builder, true)
    }

    override fun getEndpoint(): String {
        return endpoint
    }
}
