/*
 * Groups three AttributeItem results for the eyebrow: density, curve and length.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class Eyebrow(val EyebrowDensity: AttributeItem, val EyebrowCurve: AttributeItem, val EyebrowLength: AttributeItem)
