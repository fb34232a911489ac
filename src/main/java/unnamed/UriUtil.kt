package unnamed

import android.net.Uri
import java.io.File

/** A file path as a file:// Uri; null when there is no path. */
object UriUtil {
    fun fromPath(path: String?): Uri? = if (path.isNullOrEmpty()) null else Uri.fromFile(File(path))
}
