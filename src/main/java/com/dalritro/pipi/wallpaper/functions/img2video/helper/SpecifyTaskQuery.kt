/*
 * Asks the server about one task by posting its numeric id and task id as form fields, then logs
 * the reply's status, model and request id. It then resumes the supplied continuation with
 * Success, Running or Failure. Each call resumes the continuation, so one instance should be
 * queried once. Request or conversion errors escape from query rather than reaching the
 * continuation here.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import unnamed.ResponseConverter
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import unnamed.FormParams
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.QueryResult

/**
 * SpecifyTaskQuery - 查询指定任务详情
 */
class SpecifyTaskQuery(private val id: Int, private val taskId: String, private val cont: Continuation<QueryResult<I2VTaskResult>>) {
    suspend fun CoroutineScope.query() {
        val res=Post<I2VTaskResult>(StringDecoder.decrypt("")) {
            converter = ResponseConverter()
            body= FormParams(StringDecoder.decrypt("") to id,StringDecoder.decrypt("") to taskId)
        }.await()
        Logger2.log(StringDecoder.decrypt(""),StringDecoder.decrypt("")+id+StringDecoder.decrypt("")+taskId+StringDecoder.decrypt("")+res.taskStatus+StringDecoder.decrypt("")+res.model+StringDecoder.decrypt("")+res.requestId)
        // An empty id in the reply is replaced with the requested task id, so the Failure branches
        // below carry that identifier.
        if(res.id.isEmpty()){
            res.id=taskId
        }
        // The first decoded status gives Success and the second gives Running. The third and any
        // unrecognised status give Failure with the server's status message.
        when(res.taskStatus) {
            StringDecoder.decrypt("") -> {
                cont.resumeWith(Result.success(QueryResult.Success(res)))
            }
            StringDecoder.decrypt("") -> {
                cont.resumeWith(Result.success(QueryResult.Running(res)))
            }
            StringDecoder.decrypt("") -> {
                cont.resumeWith(Result.success(QueryResult.Failure(res.taskStatusMsg, res.id)))

            }
            else -> {
                cont.resumeWith(Result.success(QueryResult.Failure(res.taskStatusMsg, res.id)))
            }
        }
    }
}
