/*
 * Holds one cartoon style list entry: its icon resource, its item type and the result once the
 * style is applied.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean

import unnamed.ExecItem

@Keep
data class CartoonChangeBean(var icon: Int, override val itemType: Int = 1, var result: CartoonResultBean? = null) : BaseBean(),
    ExecItem {
    fun isDefault() = itemType == 0
    /**
     * An entry counts as unlocked as soon as a result is attached.
     */
    fun isUnlock() = result != null

    override fun getExecVipFeatures(): Int = 2
    override fun getExecId(): String = ""
}
