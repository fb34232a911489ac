package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A sticker material: its cover and its layers ([ImgStickerLayout] 1 = background, 2 = foreground). */
@Keep
data class ImgStickerBean(
    val materialId: String? = "",
    val name: String? = "",
    val thumbUrl: String? = "",
    val layoutInfos: List<ImgStickerLayout> = emptyList()
) : Serializable
