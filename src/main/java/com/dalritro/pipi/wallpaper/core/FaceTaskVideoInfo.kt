/*
 * Holds a video's frame, size and URL; every field defaults to zero or empty.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

@Keep
data class FaceTaskVideoInfo(

    var frame: Long = 0L,
    var height: Long = 0L,
    var width: Long = 0L,
    var videoUrl: String = ""
)
