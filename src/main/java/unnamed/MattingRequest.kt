/*
 * Holds one placement request for a matting sticker view: the activity, the image source, its
 * size, and whether a cached result may be used.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap

/**
 * 抠图贴纸视图的一次放置请求：图像来源（Bitmap 或图片 Uri）及其宽高
 */
class MattingRequest(
    val activity: Activity,
    val source: Any,
    val width: Float,
    val height: Float,
    val useCache: Boolean = true
) {
    /**
     * Converts the int size to floats and inverts reMatting, so (…, 512, 512, true) gives 512f,
     * 512f and useCache false.
     */
    constructor(activity: Activity, bitmap: Bitmap, width: Int, height: Int, reMatting: Boolean) :
            this(activity, bitmap, width.toFloat(), height.toFloat(), !reMatting)
}
