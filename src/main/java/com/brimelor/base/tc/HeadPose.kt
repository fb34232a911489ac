package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 姿态信息。
 */
@Keep
data class HeadPose(
    /**
     * Pitch角，人脸朝上或朝下旋转的角度。
     */
    val Pitch: Int,
    /**
     * Yaw角，人脸朝左和朝右旋转的角度，即侧脸。
     */
    val Yaw: Int,
    /**
     * Roll角，人脸平面内旋角度，即平面旋转。
     */
    val Roll: Int
)
