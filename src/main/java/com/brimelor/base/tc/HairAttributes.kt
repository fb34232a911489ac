package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 头发属性信息。
 */
@Keep
data class HairAttributes(
    /**
     * 头发长度
     */
    val Length: AttributeItem,
    /**
     * 刘海属性识别结果。
     */
    val Bang: AttributeItem,
    /**
     * 头发颜色识别结果
     */
    val Color: AttributeItem
)
