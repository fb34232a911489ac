/*
 * Serializable data holder for redirect parameters; @Keep stops shrinking from renaming it, and
 * every field except detailUrl is required and non-null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RedirectInfo(
    /**
     * 标签
     */
    var categoryCode:String,
    /**
     * 图片id
     */
    var materialId:String,
    var modelCode: String,
    /**
     * 特殊跳转类型
     */
    var specialType:String,

    var detailUrl:String?,

    var tapType:Int,
    var tapId:String,
)
