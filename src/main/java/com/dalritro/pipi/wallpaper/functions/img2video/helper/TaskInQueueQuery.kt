/*
 * Fetches the queued image-to-video work items with one form POST and returns the converted list
 * unchanged. Request or conversion errors propagate to the calling coroutine.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import unnamed.ResponseConverter
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.CoroutineScope
import unnamed.FormParams
import unnamed.StringDecoder

/**
 * TaskInQueueQuery - 查询队列中的任务
 */
class TaskInQueueQuery {
    suspend fun CoroutineScope.query(): List<I2VWorkItem> {
        val res=Post<List<I2VWorkItem>>(StringDecoder.decrypt("")) {
            converter = ResponseConverter()
            // Both form fields are fixed values, so every call sends the same request.
            body= FormParams(StringDecoder.decrypt("") to StringDecoder.decrypt(""), StringDecoder.decrypt("") to 0)
        }.await()
        return res
    }
}
