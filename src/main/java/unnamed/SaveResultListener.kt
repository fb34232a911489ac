package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/** Result of saving a media file to the gallery. */
interface SaveResultListener {
    fun onSuccess()

    fun onError(error: MediaSaveError)
}
