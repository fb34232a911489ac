package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.CipherUtil

/**
 * AI墙请求体
 */
@Keep
data class TCDetectFaceAttributesRequest constructor(
    val Image: String,
    val FaceAttributesType: String = CipherUtil.decrypt("")
)
