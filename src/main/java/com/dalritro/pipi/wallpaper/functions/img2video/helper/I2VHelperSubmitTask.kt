package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.CoroutineScope
import unnamed.CipherUtil
import unnamed.Logger2

private suspend fun CoroutineScope.submitTaskDetails(listener: I2VHelper.TaskCallback, item: I2VListItem, userImgUrl: String) {
    // 提交任务
    val resp = Post<I2VSubmitTaskResp>(CipherUtil.decrypt("")) {
        param(CipherUtil.decrypt(""), item.id)
        param(CipherUtil.decrypt(""), userImgUrl)
    }.await()
    Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + resp.taskId + CipherUtil.decrypt("") + resp.requestIdValue)
    I2VHelper.apply {
        hasTasksInQueue = true
        currentTaskId = resp.taskId
        taskCallbacks[resp.taskId] = listener
        taskCounts[resp.taskId] = item.id
        I2VHelper.cacheMaterialName(item.id.toString(), item.materialName)
        I2VHelper.dispatchStartPolling()
    }
}
