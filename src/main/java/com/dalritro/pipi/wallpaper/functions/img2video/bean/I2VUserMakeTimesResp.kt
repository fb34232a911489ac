package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * Description : 用户制作次数数据
 */
@Serializable
data class I2VUserMakeTimesResp(
    var remainNum: Int = 0,
    var totalNum: Int = 0
)
