/*
 * Each public method gives write an extension and a fill step. write creates a timestamp-named
 * file in the DCIM app folder, fills it, asks the media scanner to index it, and reports success.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Environment
import com.blankj.utilcode.util.AppUtils
import java.io.File

/** Puts a result into the device gallery: a file under DCIM/<app name>, handed to the media scanner. */
object GalleryWriter {
    @JvmStatic
    fun saveToGallery(context: Context, path: String): Boolean {
        // Decodes only the image header, so the MIME type is found without loading pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // Files of an unknown type or that cannot be decoded leave outMimeType unset and are saved
        // with jpg.
        val ext = when (options.outMimeType) {
            "image/png" -> "png"
            "image/webp" -> "webp"
            else -> "jpg"
        }
        // Copies the source bytes unchanged, overwriting any file with the same name.
        return write(context, ext) { File(path).copyTo(it, true) }
    }

    @JvmStatic
    fun saveToGallery(context: Context, bitmap: Bitmap): Boolean =
        write(context, "png") { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }

    @JvmStatic
    fun writeVideo(context: Context, path: String): Boolean = write(context, "mp4") { File(path).copyTo(it, true) }

    private fun write(context: Context, ext: String, block: (File) -> Unit): Boolean = try {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppUtils.getAppName())
        dir.mkdirs()
        val file = File(dir, "${System.currentTimeMillis()}.$ext")
        block(file)
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
        // True only when the written file is not empty. Any exception, such as an unwritable
        // folder, gives false. The scan request is started before this check.
        file.length() > 0
    } catch (e: Exception) {
        false
    }
}
