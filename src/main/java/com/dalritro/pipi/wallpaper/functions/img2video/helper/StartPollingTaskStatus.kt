package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import unnamed.CipherUtil
import unnamed.Logger4
import unnamed.TaskPollState

suspend fun CoroutineScope.startPollingTaskStatus() {
    I2VHelper.pollingFlow.collect {
        when (it) {
            is TaskPollState.Success -> {
                val taskId = it.data.id
                Logger4.i(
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
                Logger4.w(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + taskId
                            + CipherUtil.decrypt("")
                )
            }

            is TaskPollState.Failure -> {
                // 任务失败
                val taskId = it.id
                Logger4.e(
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
