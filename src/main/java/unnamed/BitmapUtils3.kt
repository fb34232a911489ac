/*
 * Bitmap and file helpers for image loading, blurring, compositing, saving and copying, plus a
 * center-crop transform for TextureView video. createThumbnail chains the image helpers. It
 * decodes with downsampling and stretches a copy to a square whose side is the longer edge. It
 * blurs that copy, draws the original centered on it, and scales the result to 2048x2048. File
 * helpers never overwrite an existing destination and report true in that case. The only state is
 * defaultLabel, computed once when the object is first used.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.renderscript.RSRuntimeException
import android.text.TextUtils
import android.view.TextureView
import com.blankj.utilcode.util.SPUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * description: bitmap工具类
 */
object BitmapUtils3 {

    /**
     * JvmField exposes this as a plain static field to Java callers.
     */
    @JvmField
    val defaultLabel = CipherUtil.decrypt("")

    /**
     * 文件是否存在
     *
     * @param path
     * @return
     */
    fun fileExists(path: String): Boolean {
        val file = File(path)
        return file.exists()
    }

    /**
     * 加载图片，长边超过2048时按比例采样
     *
     * @param pathName
     * 图片路径
     * @return
     */
    fun decodeSampledBitmap(pathName: String?): Bitmap? {
        // Null or empty paths return null before any file access.
        if (TextUtils.isEmpty(pathName)) {
            return null
        }
        var outWidth: Int
        var outHeight: Int
        val options = BitmapFactory.Options()
        // Disables density scaling so the decoded size follows only inSampleSize.
        options.inScaled = false
        val newOpts = BitmapFactory.Options()
        // This pass reads only the dimensions and allocates no pixels.
        newOpts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(pathName, newOpts)
        outHeight = newOpts.outHeight
        outWidth = newOpts.outWidth
        // Uses the longer side with integer division: 5000x3000 gives 5000/2048 = 2, which is not
        // above 2, so inSampleSize is 2. 9000x4000 gives 4. Images up to 2048 on both sides decode
        // at full size.
        if (outHeight > 2048 || outWidth > 2048) {
            if (outHeight > outWidth) {
                outWidth = outHeight
            }
            val radio = outWidth / 2048
            if (radio > 2) {
                options.inSampleSize = radio
            } else {
                options.inSampleSize = 2
            }
        }
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(pathName, options)
    }

    /**
     * 缩放图片
     *
     * @param originBitmap
     * @return
     */
    fun scaleBitmap(originBitmap: Bitmap, width: Int, height: Int): Bitmap? {
        val originWidth = originBitmap.width
        val originHeight = originBitmap.height
        val matrix = Matrix()
        // X and y scale separately, so aspect ratio is not kept; 1000x500 to 2048x2048 scales x by
        // 2.048 and y by 4.096.
        matrix.postScale(
            1f * width / originWidth, 1f * height / originHeight, 0f, 0f
        )
        // RGB_565 has no alpha channel, so transparent areas become opaque.
        val desBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(desBitmap)
        val paint = Paint()
        canvas.drawBitmap(originBitmap, matrix, paint)
        return desBitmap
    }

    /**
     * 高斯模糊处理
     *
     * @param context
     * @param sentBitmap
     * @param radius
     * 范围
     * @return
     */
    fun blurBitmap(context: Context, sentBitmap: Bitmap?, radius: Int): Bitmap? {
        if (sentBitmap == null) {
            return null
        }
        var bitmap: Bitmap?
        bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                BitmapBlur.blurBitmap(context, sentBitmap, radius)
            } catch (t: RSRuntimeException) {
                JavaBlurHelper.blur(sentBitmap, radius, true)
            }
        } else {
            JavaBlurHelper.blur(sentBitmap, radius, true)
        }
        return bitmap
    }

    /**
     * 拼接两张图片
     *
     * @param originBitmap
     * @param targetBitmap
     * @return
     */
    fun overlayCenter(originBitmap: Bitmap?, targetBitmap: Bitmap?): Bitmap? {
        // Either input null returns null; the output always has the origin's size.
        if (originBitmap != null && targetBitmap != null) {
            val bitmap = Bitmap.createBitmap(
                originBitmap.width, originBitmap.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            //1.绘制原始背景
            canvas.drawBitmap(originBitmap, 0f, 0f, null)
            //2.在画布中心绘制目标图片 ,图片的宽或高取决于原图的宽或高
            return if (originBitmap.height > targetBitmap.width) {
                val left = (originBitmap.width - targetBitmap.width) / 2f
                canvas.drawBitmap(targetBitmap, left, 0f, null)
                canvas.save()
                canvas.restore()
                bitmap
            } else {
                val top = (originBitmap.height - targetBitmap.height) / 2f
                canvas.drawBitmap(targetBitmap, 0f, top, null)
                //3. 保存绘制的内容
                canvas.save()
                canvas.restore()
                bitmap
            }
        }
        return null
    }

    @Throws(IOException::class)
    fun saveBitmapAsJpeg(bitmap: Bitmap, path: String, name: String): Boolean {
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(path, name)
        if (file.exists()) {
            return true
        }
        val out = FileOutputStream(file)
        // Quality 100; the result is compress's success flag.
        val ret = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
        out.close()
        return ret
    }

    /**
     * 圆角的bitmap,
     *
     * @param path
     * @param roundPx
     * 圆角度数
     * @return
     */
    fun decodeRoundedBitmap(path: String, roundPx: Float): Bitmap? {
        // An opaque black rounded rectangle is drawn first, then SRC_IN keeps bitmap pixels only
        // inside it, leaving the corners transparent.
        val options = BitmapFactory.Options()
        options.inScaled = false
        val mBitmap = BitmapFactory.decodeFile(path, options) ?: return null
        val newbmp =
            Bitmap.createBitmap(mBitmap.width, mBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newbmp)
        val src = Rect(0, 0, mBitmap.width, mBitmap.height)
        val dst = Rect(0, 0, mBitmap.width, mBitmap.height)
        val rectF = RectF(dst)
        val paint = Paint()
        paint.isAntiAlias = true
        val color = -0x1000000
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(mBitmap, src, dst, paint)
        return newbmp
    }

    /**
     * 复制文件
     *
     * @param oldPath
     * 文件原路径
     * @param newPath
     * 新路径
     * @return
     */
    @Throws(IOException::class)
    fun copyFile(oldPath: String?, newPath: String?): Boolean {
        // Both paths are force-unwrapped, so null throws NullPointerException; an existing
        // destination returns true without copying.
        if (!fileExists(oldPath!!)) {
            return false
        }
        if (fileExists(newPath!!)) {
            return true
        }
        var byteread: Int
        val oldfile = File(oldPath)
        val inStream = FileInputStream(oldfile)
        val buffer = ByteArray(1024)
        val fs = FileOutputStream(File(newPath))
        // Copies in 1024-byte chunks until read returns -1.
        while (inStream.read(buffer).also { byteread = it } != -1) {
            fs.write(buffer, 0, byteread)
        }
        inStream.close()
        fs.close()
        return true
    }

    /**
     * postScale undoes the view's stretch to its own size; preScale by the larger of sx and sy
     * fills the view, and the translate centers the overflow. A 1080x1920 view with 1920x1080
     * video scales by about 1.778 and shifts x by about -1167. Exceptions are swallowed.
     */
    fun fitTextureView(
        textureView: TextureView,
        textureWidth: Float,
        textureHeight: Float,
        videoWidth: Float,
        videoHeight: Float
    ) {
        try {
            val matrix = Matrix()
            val sx = textureWidth / videoWidth
            val sy = textureHeight / videoHeight
            matrix.postScale(videoWidth / textureWidth, videoHeight / textureHeight)
            if (sx < sy) {
                matrix.preScale(sy, sy)
                matrix.postTranslate((textureWidth - videoWidth * sy) / 2, 0f)
            } else {
                matrix.preScale(sx, sx)
                matrix.postTranslate(0f, (textureHeight - videoHeight * sx) / 2)
            }
            textureView.setTransform(matrix)
            textureView.postInvalidate()
        } catch (ignored: Exception) {
        }
    }

    fun createThumbnail(context: Context, path: String?): Bitmap? {
        val originBitmap = decodeSampledBitmap(path) ?: return null
        // The longer side, so the stretched square fully covers the original.
        val borderSize = if (originBitmap.width > originBitmap.height) {
            originBitmap.width
        } else {
            originBitmap.height
        }
        val newOriginBitmap = scaleBitmap(originBitmap, borderSize, borderSize)

        // 高斯模糊后的图片
        val desBitmap = blurBitmap(context, newOriginBitmap, 80) ?: return null

        // 拼接生成封面图
        val thumbnailBitmap = overlayCenter(desBitmap, originBitmap) ?: return null

        // 等比例压缩至2048
        val result = scaleBitmap(thumbnailBitmap, 2048, 2048)
        // Intermediates are recycled only after the final scale has produced its bitmap.
        if (result != null) {
            originBitmap.recycle()
            if (newOriginBitmap != null) {
                newOriginBitmap.recycle()
            }
            desBitmap.recycle()
        }
        return result
    }

    /**
     * Returns the library's default shared preferences instance.
     */
    fun getSpUtils(): SPUtils {
        return SPUtils.getInstance()
    }
}
