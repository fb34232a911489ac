/*
 * Collects I2VHelper.pollingFlow and maps each task status to an I2VHelper callback. A Success
 * with a video result goes to onTaskSucceeded, while a Success with no video result or a Failure
 * goes to onTaskFailed. A Running state is only logged. collect suspends until the flow completes,
 * so the calling coroutine stays here for the whole polling.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import unnamed.CipherUtil
import unnamed.Logger2
import unnamed.QueryResult

suspend fun CoroutineScope.startPollingTaskStatus() {
    I2VHelper.pollingFlow.collect {
        when (it) {
            is QueryResult.Success -> {
                val taskId = it.data.id
                Logger2.i(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + taskId
                            + CipherUtil.decrypt("")
                )
                // A Success with an empty videoResult is still reported as a failure, so
                // onTaskSucceeded only ever sees non-empty results.
                if (it.data.videoResult.isEmpty()) {
                    I2VHelper.onTaskFailed(
                        taskId,
                        CipherUtil.decrypt("")
                    )
                } else {
                    // 任务成功
                    I2VHelper.onTaskSucceeded(taskId, it.data)
                }
            }

            is QueryResult.Running -> {
                // 任务执行中
                val taskId = it.data.id
                Logger2.w(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + taskId
                            + CipherUtil.decrypt("")
                )
            }

            is QueryResult.Failure -> {
                // 任务失败
                val taskId = it.id
                Logger2.e(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + taskId
                            + CipherUtil.decrypt("") + it.message
                )
                // A Failure's id may be null; orEmpty hands onTaskFailed an empty string instead.
                I2VHelper.onTaskFailed(taskId.orEmpty(), it.message)
            }

            else -> {}
        }
    }
}
