/*
 * A closeable resource that can also be told to update.
 */
package unnamed

import java.io.Closeable

interface Updatable : Closeable {
    fun onUpdate()
}
