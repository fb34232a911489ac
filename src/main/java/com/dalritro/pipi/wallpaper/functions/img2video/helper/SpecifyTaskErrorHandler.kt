/*
 * Handles an error from querying one image-to-video task. It logs the id, task id and error
 * message, then settles the waiting continuation with a failure value instead of an exception.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.QueryResult

/**
 * SpecifyTaskErrorHandler - 查询指定任务错误处理
 */
class SpecifyTaskErrorHandler(private val id: Int, private val taskId: String, private val cont: Continuation<QueryResult<I2VTaskResult>>):Function2<AndroidScope, Throwable, Unit> {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        Logger2.logError(StringDecoder.decrypt(""),StringDecoder.decrypt("")+id+StringDecoder.decrypt("")+taskId+StringDecoder.decrypt("")+e.message)
        // Resuming with success wrapping Failure gives the suspended caller a result, not a throw.
        // A null message falls back to a decoded default, and the numeric id is passed as text.
        cont.resumeWith(Result.success(QueryResult.Failure(e.message?:StringDecoder.decrypt(""), id.toString())))
    }

}
