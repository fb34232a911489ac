/*
 * Holds only an item type for an ExecItem list entry; equality and hash code both rest only on
 * itemType, so two instances with the same type are equal.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.CipherUtil
import unnamed.ExecItem

@Keep
data class EmptyMultiItemBean(
    override val itemType: Int
) : ExecItem {
    override fun toString(): String {
        return CipherUtil.decrypt("") + itemType + ")"
    }

    override fun hashCode(): Int {
        return itemType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EmptyMultiItemBean) {
            return false
        }
        return itemType == other.itemType
    }
}
