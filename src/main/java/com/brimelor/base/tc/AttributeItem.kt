package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * Type：属性类型
 * Probability：该属性的概率
 */
@Keep
data class AttributeItem(val Type:Int,val Probability:Float)
