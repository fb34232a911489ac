/*
 * Passes both arguments unchanged to trackFailedDetails, run inside withIO.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import unnamed.withIO

/**
 * 数数：视频生成失败
 */
internal suspend fun trackFailed(materialId: Int?, failMsg: String?) {
    withIO {
        trackFailedDetails(materialId, failMsg)
    }
}
