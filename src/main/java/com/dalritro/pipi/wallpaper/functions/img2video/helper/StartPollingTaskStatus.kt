package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import unnamed.CipherUtil
import unnamed.Logger2
import unnamed.TaskPollState

suspend fun CoroutineScope.startPollingTaskStatus() {
    I2VHelper.pollingFlow.collect {
        when (it) {
            is TaskPollState.Success -> {
                val taskId = it.data.id
                Logger2.i(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + taskId
                            + CipherUtil.decrypt("")
                )
                if (it.data.videoResult.isEmpty()) {
                    I2VHelper.dispatchTaskFailure(
                        taskId,
                        CipherUtil.decrypt("")
                    )
                } else {
                    // 任务成功
                    I2VHelper.dispatchTaskSuccess(taskId, it.data)
                }
            }

            is TaskPollState.Running -> {
                // 任务执行中
                val taskId = it.data.id
                Logger2.w(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + taskId
                            + CipherUtil.decrypt("")
                )
            }

            is TaskPollState.Failure -> {
                // 任务失败
                val taskId = it.id
                Logger2.e(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + taskId
                            + CipherUtil.decrypt("") + it.message
                )
                I2VHelper.dispatchTaskFailure(taskId.orEmpty(), it.message)
            }

            else -> {}
        }
    }
}
