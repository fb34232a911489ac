/*
 * Crops a view's on-screen area out of the window image and saves bitmaps as JPEG files in a "diy"
 * folder under external DCIM. saveWithPermission asks for storage permissions first. Once they are
 * granted, saveBitmap writes the file, recycles the bitmap and broadcasts a media scan, and the
 * result goes to onSuccess or onFail.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.core.view.drawToBitmap
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import java.io.File
import java.io.FileOutputStream

object ScreenshotSaver {

    private fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String): Boolean {
        var isSuccess = false
        try {
            // A name "photo" becomes DCIM/diy/photo.jpg, and an existing file with that name is
            // overwritten.
            val path = getSavePath(fileName)
            val fout = FileOutputStream(path)
            // 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)
            fout.flush()
            fout.close()

            //回收
            if (!bitmap.isRecycled) {
                // The bitmap is recycled after a successful write, so the caller must not draw it
                // again.
                bitmap.recycle()
            }

            // 扫描文件
            val uri = Uri.parse("file://$path")
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = uri
            }
            context.sendBroadcast(scannerIntent)
            // This is reached only if every step succeeded; any exception leaves it false, which
            // leads to onFail.
            isSuccess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isSuccess
    }

    private fun getSavePath(name: String): String {
        val seperator = File.separator
        val file = File(PathUtils.getExternalDcimPath() + seperator + "diy")
        file.mkdirs()
        return file.absolutePath + seperator + name + ".jpg"
    }


    /** 截取 view 在屏幕上对应区域，生成 Bitmap */
    fun captureView(activity: Activity, view: View): Bitmap {
        // 1. 获取 decorView 并生成 Bitmap
        val decorView = activity.window.decorView
        // drawToBitmap throws if the decor view has not been laid out yet.
        val bitmap = decorView.drawToBitmap()

        // 2. 计算 view 在全局屏幕中的坐标
        val w = view.width
        val h = view.height
        val intArray = IntArray(2)
        // Screen coordinates are used as offsets into the decor bitmap, so a view at (0, 200)
        // sized 1080x600 is cut from rows 200 to 799. createBitmap throws if that rectangle goes
        // past the bitmap's edges.
        view.getLocationOnScreen(intArray)

        // 3. 在 decorView 的 Bitmap 上，只取出 view 对应的矩形区域
        return Bitmap.createBitmap(
            bitmap,
            intArray[0], // left
            intArray[1], // top
            w,
            h
        )
    }

    fun saveWithPermission(context: Context, bitmap: Bitmap, title: String,onSuccess: () -> Unit,onFail: () -> Unit) {
        try {
            // If building or sending the request throws, the exception is only printed and neither
            // callback runs.
            PermissionUtils.permission(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        if (saveBitmap(context, bitmap, title)) onSuccess() else onFail()
                    }
                    override fun onDenied() {
                        onFail()
                    }
                })
                .request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
