/*
 * Fetches the user's image-to-video quota with a POST request, stores the total and remaining
 * counts in I2VHelper, then logs them.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import kotlinx.coroutines.CoroutineScope
import unnamed.CipherUtil
import unnamed.Logger2
import unnamed.ResponseConverter

suspend fun CoroutineScope.queryUserMakeTimes() {
    val resp = Post<I2VUserMakeTimesResp>(CipherUtil.decrypt("")) {
        converter = ResponseConverter()
    }.await()
    // Both counts are overwritten together; if await throws, neither is changed.
    I2VHelper.maxTaskCount = resp.totalNum
    I2VHelper.remainingQuota = resp.remainNum
    Logger2.i(
        CipherUtil.decrypt(""),
        CipherUtil.decrypt("") + I2VHelper.remainingQuota
                + CipherUtil.decrypt("") + I2VHelper.maxTaskCount
    )
}
