package com.brimelor.base.tc

import androidx.annotation.Keep

/** One face's attributes in a DetectFaceAttributes reply (the Tencent Cloud IAI field names). */
@Keep
data class FaceDetailAttributesInfo(
    val Eye: Eye?,
    val Eyebrow: Eyebrow?,
    val Hair: HairAttributes?,
    val Hat: Hat?,
    val HeadPose: HeadPose?,
    val Mouth: Mouth?,
    val Shape: AttributeItem
)
