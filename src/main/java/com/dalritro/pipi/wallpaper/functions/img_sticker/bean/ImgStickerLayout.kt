package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import android.graphics.Bitmap
import androidx.annotation.Keep
import java.io.Serializable

/** One layer of a sticker material: [type] 1 = background, 2 = foreground; [url] its media, [bitmap] once loaded. */
@Keep
class ImgStickerLayout(val type: Int = 0, val url: String = "") : Serializable {
    @Transient
    var bitmap: Bitmap? = null
}
