package unnamed

import org.json.JSONObject

/**
 * 应用当前状态：请求构建时读取其中的公共请求头（未设置时为空）
 */
object AppState {
    var headers: JSONObject? = null

    fun current() = this
}
