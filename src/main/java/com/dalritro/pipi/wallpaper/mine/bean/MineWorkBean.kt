package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import unnamed.OrderInfo

/** One of the user's works ("my works") as the backend lists it: its id, the material it was made from, its file. */
@Keep
data class MineWorkBean(
    val id: String? = "",
    val materialId: String? = "",
    val name: String? = "",
    val videoNo: String? = "",
    val worksUrl: String? = "",
    val vipStatus: Int = 0,
) : OrderInfo {
    override fun getExecId() = videoNo.orEmpty()
    override fun getExecVipFeatures() = vipStatus
    override fun getExtName() = name.orEmpty()
}
