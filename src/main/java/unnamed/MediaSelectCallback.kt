package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** The result of picking photos for image to video (ImageSelectFlow.requestImgToVideo). */
interface MediaSelectCallback {
    fun onResult(result: List<LocalMedia>)
    fun cancel()
}
