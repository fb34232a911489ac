/*
 * Carries the graph video URL of a sample task response, defaulting to empty when the field is
 * absent.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VSampleTaskResp (
    var graphVideoUrl : String = ""
)
