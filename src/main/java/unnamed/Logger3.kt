/*
 * Wraps android.util.Log so that every call logs only when the enabled flag is set, and passes the
 * tag through resolveTag. logVerboseChunked also splits long messages into pieces of 1000
 * characters.
 */
package unnamed

import android.util.Log

/**
 * Logger - 日志记录工具类
 */
object Logger3 {
    /**
     * Read once from AppManager when the object is first initialised, so later changes to that
     * setting do not reach this flag.
     */
    private var enabled: Boolean = AppManager.isFloatViewEnabled

    fun logVerboseChunked(tag: String, message: String) {
        if (enabled) {
            try {
                val chunkSize = 1000 // 每个片段的最大长度
                val length = message.length
                // Worked example: for 2500 characters, pieces 0–1000 and 1000–2000 are logged,
                // then the remaining 500 are logged and the loop returns.
                if (length > chunkSize) {
                    var i = 0
                    while (true) {
                        val end = i + chunkSize
                        val chunk = message.substring(i, end)
                        Log.v(tag, chunk)
                        if (length - end < chunkSize) {
                            Log.v(tag, message.substring(end, length))
                            return
                        }
                        i = end
                    }
                }
                // Messages of 1000 characters or fewer are logged whole.
                Log.v(tag, message)
            } catch (e: Exception) {
                Log.v(tag, StringDecoder.decrypt(""))
            }
        }
    }


    fun logVerbose(tag: String, message: String) {
        if (enabled) {
            Log.v(resolveTag(tag), message)
        }
    }

    fun logInfo(tag: String, message: String) {
        if (enabled) {
            Log.i(resolveTag(tag), message)
        }
    }

    fun logDebug(tag: String, message: String) {
        if (enabled) {
            Log.d(resolveTag(tag), message)
        }
    }

    fun logWarn(tag: String, message: String) {
        if (enabled) {
            Log.w(resolveTag(tag), message)
        }
    }

    fun logError(tag: String, message: String) {
        if (enabled) {
            Log.e(resolveTag(tag), message)
        }
    }

    /**
     * Returns the tag unchanged.
     */
    private fun resolveTag(tag: String): String {
        return tag
    }
}
