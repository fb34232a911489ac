/*
 * Describes one tab as a serializable data class; every field has a default, so absent keys decode
 * as empty strings or type 0.
 */
package com.dalritro.pipi.wallpaper.main

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TabConfigBean(
    var afterTabIcon: String = "",
    var beforeTabIcon: String = "",
    var name: String = "",
    var redirectUrl: String = "",
    var remark: String = "",
    var type: Int = 0
) {
    /**
     * The default type 0 equals TYPE_VIDEO_SHOW.
     */
    companion object {
        const val TYPE_VIDEO_SHOW = 0
        const val TYPE_PICTURE_SHOW = 1
        const val TYPE_HAIRCUT_DESIGN = 2
        const val TYPE_MINE = 3
    }
}
