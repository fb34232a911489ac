package unnamed

import java.nio.charset.Charset

/** The charset for text and cache keys. */
object CharsetConstants {
    @JvmField
    val UTF_8: Charset = Charsets.UTF_8
}
