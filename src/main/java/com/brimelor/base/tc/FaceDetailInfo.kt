/*
 * Pairs an optional face rectangle with optional face attribute details as one immutable value.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.CipherUtil

@Keep
data class FaceDetailInfo(
    val FaceRect: FaceRect?,
    val FaceDetailAttributesInfo: FaceDetailAttributesInfo?
) {
    override fun toString(): String {
        // A null field prints as the word null in this template.
        return "${CipherUtil.decrypt("")}$FaceRect${CipherUtil.decrypt("")}$FaceDetailAttributesInfo)"
    }
}
