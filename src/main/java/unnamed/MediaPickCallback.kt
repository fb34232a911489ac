package unnamed

import com.luck.picture.lib.entity.LocalMedia

/** The result of picking one photo (ImageSelectFlow.startSelect, MediaPicker.pick). */
interface MediaPickCallback {
    fun onMediaPicked(media: LocalMedia)
    fun cancel()
}
