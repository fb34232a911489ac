/*
 * Holds a mutable face box position and size, all zero by default, serializable with Java
 * serialization.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.CipherUtil

@Keep
data class FaceInfo(
    var X: Int = 0,
    var Y: Int = 0,
    var Width: Int = 0,
    var Height: Int = 0
) : Serializable {

    override fun toString(): String {
        // Values print in X, Y, Width, Height order.
        return "${CipherUtil.decrypt("")}$X${CipherUtil.decrypt("")}$Y${CipherUtil.decrypt("")}$Width${CipherUtil.decrypt("")}$Height)"
    }
}
