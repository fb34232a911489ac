package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/**
 * 图片请求选项
 */
open class TransformOptions : RequestOptions() {
    companion object {
        @JvmStatic
        fun transformOf(transformation: Transformation<Bitmap>): RequestOptions = bitmapTransform(transformation)
    }
}
