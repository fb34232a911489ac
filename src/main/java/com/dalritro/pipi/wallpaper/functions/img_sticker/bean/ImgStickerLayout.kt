package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One layer of a sticker material: [type] 1 = background, 2 = foreground; [url] its media. */
@Keep
class ImgStickerLayout(val type: Int = 0, val url: String = "") : Serializable
