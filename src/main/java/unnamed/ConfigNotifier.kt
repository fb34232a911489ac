/*
 * Passes a received config JSON to each registered listener in the order they were added.
 */
package unnamed

import org.json.JSONObject

/**
 * 应用配置返回后通知关注配置的 SDK 服务
 */
object ConfigNotifier {
    private val listeners = mutableListOf<(JSONObject) -> Unit>()

    fun addListener(listener: (JSONObject) -> Unit) {
        listeners.add(listener)
    }

    fun dispatch(config: JSONObject) {
        // Iterates over a copy, so a listener added during dispatch cannot break the loop.
        listeners.toList().forEach { it(config) }
    }
}
