/*
 * Holds a generated video's cover image URL and video URL, both defaulting to empty.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Works with both kotlinx serialization and java.io serialization.
 */
@Serializable
data class I2VTaskResultVideo(
    var coverImageUrl: String = "",
    var url: String = ""
) : java.io.Serializable
