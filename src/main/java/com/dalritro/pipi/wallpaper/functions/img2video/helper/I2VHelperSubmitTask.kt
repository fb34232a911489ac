/*
 * Submits an image-to-video task on the IO dispatcher and waits for the server response. It then
 * records the returned task id in I2VHelper's shared state, keyed to the listener and the item id.
 * It also caches the material name for the analytics lookups before it starts status polling.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.internal.NetDeferred
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import unnamed.CipherUtil
import unnamed.Logger2

internal suspend fun CoroutineScope.submitTaskDetails(listener: I2VHelper.TaskCallback, item: I2VListItem, userImgUrl: String) {
    // 提交任务
    val resp = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postI2VSubmitTask(CipherUtil.decrypt(""), null, SubmitTaskRequestBlock(item, userImgUrl))
    }).await()
    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + resp.id + CipherUtil.decrypt("") + resp.requestId)
    // Registration comes before startPollingTaskStatus, so polling begins with resp.id already
    // mapped.
    I2VHelper.apply {
        hasTasksInQueue = true
        currentTaskId = resp.id
        taskCallbacks[resp.id] = listener
        taskCounts[resp.id] = item.id
        I2VHelper.cacheMaterialName(item.id.toString(), item.materialName)
        I2VHelper.startPollingTaskStatus()
    }
}
