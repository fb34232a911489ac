package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.brimelor.wallpaper.base.expand.executeOnCached
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.File
import java.io.FileOutputStream

/**
 * Compresses images to JPEG in a target folder: each loaded path that passes the filter is decoded (halved while
 * larger than 1280 px a side), written at the given quality under the rename listener's name, and handed to the
 * listener on the main thread; a path the filter turns away is handed to it as it is.
 */
class ImageCompressor private constructor(private val context: Context) {
    private val paths = ArrayList<String>()
    private var quality = 75
    private var targetDir: String? = null
    private var filter: CompressFilter? = null
    private var renameListener: RenameListener? = null
    private var listener: CompressCallback? = null

    companion object {
        @JvmStatic
        fun with(context: Context) = ImageCompressor(context)
        @JvmStatic
        fun create(context: Context) = ImageCompressor(context)
    }

    fun load(list: List<String>) = apply { paths.addAll(list) }
    fun setQuality(quality: Int) = apply { this.quality = quality }
    fun setTargetDir(dir: String) = apply { targetDir = dir }
    fun filter(filter: CompressFilter) = apply { this.filter = filter }
    fun setRenameListener(listener: RenameListener) = apply { renameListener = listener }
    fun setCompressListener(listener: CompressCallback) = apply { this.listener = listener }

    fun launch() {
        val callback = listener
        callback?.onStart()
        executeOnCached {
            for (path in paths) {
                if (filter?.apply(path) == false) { runOnMain { callback?.onSuccess(File(path)) }; continue } // handed back as it is
                try {
                    val file = compress(path)
                    runOnMain { callback?.onSuccess(file) }
                } catch (e: Throwable) {
                    runOnMain { callback?.onError(e) }
                }
            }
        }
    }

    private fun compress(path: String): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not an image: $path")
        val dir = File(targetDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
        val name = renameListener?.rename(path)?.takeIf { it.isNotEmpty() } ?: File(path).name
        val out = File(dir, name)
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return out
    }
}
