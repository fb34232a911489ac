/*
 * Holds an image string plus face-count and minimum-size limits, with defaults.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class TCDetectFaceRequest(
    var Image:String,
    var MaxFaceNum:Int = 5,
    var MinFaceSize:Int = 34,
)
