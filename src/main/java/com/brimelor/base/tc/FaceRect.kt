/*
 * Holds an immutable face rectangle whose size and position must all be given.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.CipherUtil

@Keep
data class FaceRect(
    val Height: Int,
    val Width: Int,
    val X: Int,
    val Y: Int
) {
    override fun toString(): String {
        // Values print in Height, Width, X, Y order, unlike FaceInfo.
        return "${CipherUtil.decrypt("")}$Height${CipherUtil.decrypt("")}$Width${CipherUtil.decrypt("")}$X${CipherUtil.decrypt("")}$Y)"
    }
}
