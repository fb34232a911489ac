/*
 * Serializable holder for two string identifiers; either one is empty when its field is absent
 * from the decoded input.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VSubmitTaskResp(
    var id: String = "",
    var requestId: String = ""
)
