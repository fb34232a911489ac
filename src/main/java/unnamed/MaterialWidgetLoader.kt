/*
 * Loads a MaterialWidgetBean from the server and caches it, reusing the cached value unless a
 * refresh is forced.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import org.json.JSONObject

object MaterialWidgetLoader {
    var cachedBean: MaterialWidgetBean? = null

    fun fetchBean(force: Boolean = false, callback: (MaterialWidgetBean) -> Unit) {
        // When a bean is cached and force is false, the callback runs at once on the caller's
        // thread. Otherwise a request is sent, and the callback runs only when a bean is parsed,
        // never on failure or a null response.
        cachedBean?.takeUnless { force }?.let { callback(it) } ?: ApiRequests().run {
            requestSubmit(object : NetworkCallbacks.ResponseCallback {
                override fun onSuccess(obj: JSONObject?) {
                    // The bean is cached before the callback runs, so the callback sees it in
                    // cachedBean.
                    obj?.optString(StringDecoder.decode(""))
                        ?.let { GsonUtils.fromJson(it, MaterialWidgetBean::class.java) }
                        ?.also { cachedBean = it }
                        ?.also(callback)
                }

                override fun onFailure(obj: JSONObject?) {}
            })
        }
    }
}
