/*
 * Passes materialId unchanged to trackSuccessDetails, run inside withIO.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.withIO

/**
 * 数数：视频生成成功
 */
internal suspend fun trackSuccess(materialId: Int?) {
    withIO {
        trackSuccessDetails(materialId)
    }
}
