package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

/**
 * 我的作品分装bean
 */
@Keep
data class MineWorkBeanWrapper(
    val mineWorkBean: MineWorkBean,
    var delete: Boolean = false
)
