/*
 * Groups four AttributeItem results for the eye: glasses, openness, eyelid type and size.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class Eye(val Glass: AttributeItem, val EyeOpen: AttributeItem, val EyelidType: AttributeItem, val EyeSize: AttributeItem)
