package unnamed

import android.content.Context
import java.io.File

/** Downloaded fonts, kept by file name in the app's files folder so each is fetched once. */
class FontCache(context: Context) {

    private val dir = File(context.filesDir, "fonts").apply { mkdirs() }

    fun getDirectory(): String = dir.absolutePath

    /** The cached font named [name], or null when it was never downloaded. */
    fun getFile(name: String): File? = File(dir, name).takeIf { name.isNotEmpty() && it.isFile }
}
