/*
 * Holds one banner entry decoded by kotlinx.serialization; redirectInfo may be null, and tapType
 * takes 0 when the field is absent.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class HomeBannerBean(
    var categoryCode: String,
    var modelCode: String,
    var name: String,
    //目标跳转列表
    var redirectInfo: List<RedirectInfo>?,
    // 跳转Id
    var tapId: String,
    //跳转类型
    var tapType: Int? = 0,
    //图片链接
    var thumbUrl: String,
    var detailUrl: String,
    //类型
    var type: Int
)
