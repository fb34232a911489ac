/*
 * Fetches every layer bitmap of one sticker through Glide, one by one, on a new plain thread. It
 * then posts the loaded layers and the caller's request id to the main thread, so the callback can
 * tell which request they belong to.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

/** Loads the bitmaps of a sticker's layers off the main thread and hands the loaded layers back on it. */
class StickerLoader(context: Context, private val sticker: ImgStickerBean, private val requestId: String) {

    /**
     * Glide is given the application context, so the loads are not tied to an Activity's
     * lifecycle.
     */
    private val appContext = context.applicationContext

    interface LoadCallback {
        fun onStickersLoaded(layouts: List<ImgStickerLayout>, loadRequestId: String)
    }

    fun load(callback: LoadCallback) {
        Thread {
            // A layer that fails to load is logged and dropped, e.g. three layers with one failure
            // give two, and each bitmap is set on the layer object itself.
            val loaded = sticker.layoutInfos.mapNotNull { layout ->
                try {
                    layout.bitmap = Glide.with(appContext).asBitmap().load(layout.url).submit().get()
                    layout
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            Handler(Looper.getMainLooper()).post { callback.onStickersLoaded(loaded, requestId) }
        }.start()
    }
}
