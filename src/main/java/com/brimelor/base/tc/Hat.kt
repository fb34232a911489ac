package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 帽子属性信息。
 */
@Keep
data class Hat(
    /**
     * 帽子款式识别结果。
     */
    val Style: AttributeItem,
    /**
     * 帽子颜色识别结果
     */
    val Color: AttributeItem
)
