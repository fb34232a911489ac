package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 * 换脸视频请求参数
 */
@Keep
data class RequestTaskParams(
    var activityId: String,
    var materialId: String,
    var innerMaterialId: String,
    var modelCode: String
)
