package com.dalritro.pipi.wallpaper.launcher.usermaterial

import androidx.annotation.Keep

/**
 * 启动时拉取的用户素材信息（其名称作为会话 key 保存）
 */
@Keep
data class UserMaterialBean(
    var materialName: String? = null
)
