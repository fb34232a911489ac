package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import unnamed.CipherUtil

@Keep
data class HairChangeBean(
    val level: Int,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0,
    var hairResultBean: HairResultBean? = null,
    var isFree: Boolean = false
): BaseBean() {
    override fun getExecVipFeatures(): Int = vipStatus

    override fun getExtName(): String = when (level){
        1 -> CipherUtil.decode("")
        2 -> CipherUtil.decode("")
        3 -> CipherUtil.decode("")
        else -> ""
    }

    override fun toString(): String {
        return CipherUtil.decode("") + level + CipherUtil.decode("") + isUnlock + CipherUtil.decode("") + vipStatus + CipherUtil.decode("") + hairResultBean + CipherUtil.decode("") + isFree + ")"
    }

    override fun getExecId(): String = ""
}
