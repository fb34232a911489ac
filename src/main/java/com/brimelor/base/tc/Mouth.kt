package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 嘴巴状态信息。
 */

@Keep
data class Mouth(
    /**
     * 嘴巴张开闭合判断与置信度。
     */
    val MouthOpen: AttributeItem
)
