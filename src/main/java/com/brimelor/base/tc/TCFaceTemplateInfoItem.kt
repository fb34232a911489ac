/*
 * Pairs a face id with its FaceInfo, serializable through Java serialization.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class TCFaceTemplateInfoItem(
    val FaceId: String,
    val FaceInfo: FaceInfo
): Serializable
