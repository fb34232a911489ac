/*
 * Describes one hair-change option (level, unlock and free flags, VIP status and an optional
 * result) and reports these through the base bean overrides.
 */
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

    /**
     * Levels 1, 2 and 3 each return their own decrypted text; any other level gives an empty
     * string.
     */
    override fun getExtName(): String = when (level){
        1 -> CipherUtil.decrypt("")
        2 -> CipherUtil.decrypt("")
        3 -> CipherUtil.decrypt("")
        else -> ""
    }

    override fun toString(): String {
        return CipherUtil.decrypt("") + level + CipherUtil.decrypt("") + isUnlock + CipherUtil.decrypt("") + vipStatus + CipherUtil.decrypt("") + hairResultBean + CipherUtil.decrypt("") + isFree + ")"
    }

    /**
     * No execution id is carried; every instance returns an empty string.
     */
    override fun getExecId(): String = ""
}
