/*
 * Small Glide helpers that load a URL or resource into an ImageView. They use either placeholder
 * and error images, or an optional center-crop with rounded corners.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * 常用的图片加载：占位图/错误图，或按圆角裁剪
 */
object ImageLoader {

    @JvmStatic
    fun load(view: ImageView, url: String?, placeholder: Int, error: Int) {
        Glide.with(view).load(url).placeholder(placeholder).error(error).into(view)
    }

    /** cornerSizePx > 0 时居中裁剪并切圆角 */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String?, cornerSizePx: Int = 0) {
        val request = Glide.with(view).load(url)
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // image. A size of 0 or below loads the image untransformed.
        if (cornerSizePx > 0) request.transform(CenterCrop(), RoundedCorners(cornerSizePx)).into(view)
        else request.into(view)
    }

    @JvmStatic
    fun load(view: ImageView, resId: Int, cornerSizePx: Int) {
        val request = Glide.with(view).load(resId)
        if (cornerSizePx > 0) request.transform(CenterCrop(), RoundedCorners(cornerSizePx)).into(view)
        else request.into(view)
    }
}
