/*
 * Runs a face-swap video task in three chained stages: it uploads the chosen media to OSS, submits
 * a job with the uploaded URL, then polls that job until it succeeds, fails or runs out of
 * retries. Each stage starts only from the previous stage's success callback. start wraps the
 * caller's callback so nothing is reported once cancel has been called. All state lives in this
 * singleton: the cancelled flag, the shared retry counter and pendingBean, which cancel uses to
 * stop the remote job, so a second start reuses the same state.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.executeOnCached
import com.brimelor.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiRequests
import unnamed.CipherUtil
import unnamed.NetworkCallbacks
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure

object VideoChangeFaceHelper {

    //重试次数
    var retryCount = 15


    /**
     * Set by cancel and cleared by start. It is checked before each poll and before any callback
     * reaches the caller.
     */
    private var cancelled = false

    /**
     * Holds the job returned by a successful submit until the task finishes, fails or is
     * cancelled, so cancel knows which remote job to stop.
     */
    var pendingBean: SubmitTaskBean? = null

    /**
     * 开始执行
     */
    fun start(context: Context, params: RequestTaskParams, localMedia: LocalMedia, scene: FunctionScene, callback: SubmitTaskCallback) {
        // Clears a cancellation left over from an earlier run; otherwise the new task would be
        // silenced from the start.
        cancelled = false
        uploadMedia(context, params, localMedia, scene, object : SubmitTaskCallback {
            override fun onSubmitted(bean: SubmitTaskBean) {
                if (!cancelled) {
                    callback.onSubmitted(bean)
                }
            }

            override fun onVideoReady(videoInfo: FaceTaskVideoInfo) {
                // The task is finished, so a later cancel has no remote job to stop.
                pendingBean = null
                if (!cancelled) {
                    callback.onVideoReady(videoInfo)
                }
            }

            override fun onError(error: TaskFailure) {
                pendingBean = null
                if (!cancelled) {
                    callback.onError(error)
                }
            }
        })
    }
    /**
     * 上传媒体
     */
    private fun uploadMedia(context: Context, params: RequestTaskParams, localMedia: LocalMedia, scene: FunctionScene, callback: SubmitTaskCallback) {
        val ossParameters = OssParameters().also {
            it.ossFilePath = OssUploader.StoragePaths.deviceDir + localMedia.fileName
            it.contentType = OssUploader.StoragePaths.rootDir
            it.path = localMedia.cacheFileName
        }
        OssUploader.upload(context, ossParameters, object : OssUploadCallback {
            override fun onFailure() {
                callback.onError(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
            }

            override fun onSuccess(url: String) {
                Tag.logWithTag(CipherUtil.decrypt("") + url)
                // Submission begins only once the upload has returned its URL.
                submitTask(context, params, url, localMedia, scene, callback)
            }
        })
    }
    /**
     * 提交任务
     */
    private fun submitTask(
        context: Context,
        params: RequestTaskParams,
        url: String,
        localMedia: LocalMedia,
        scene: FunctionScene,
        callback: SubmitTaskCallback
    ) {
        val requestBody = JSONObject().apply {
            put(CipherUtil.decrypt(""), params.activityId)
            put(CipherUtil.decrypt(""), params.materialId)
            put(CipherUtil.decrypt(""), params.innerMaterialId)
            put(CipherUtil.decrypt(""), params.modelCode)

            val itemList = JSONArray()
            // Builds a single item holding the uploaded URL and, when a face was selected, that
            // face's box.
            itemList.put(JSONObject().apply {
                put(CipherUtil.decrypt(""), url)
                put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
                // 选中的人脸位置与尺寸（如有）
                val faceInfo = localMedia.detectResponse?.selectFaceInfo
                faceInfo?.let {
                    Tag.logWithTag(CipherUtil.decrypt("") + faceInfo)
                    val roiObject = JSONObject().apply {
                        put(CipherUtil.decrypt(""), faceInfo.Height)
                        put(CipherUtil.decrypt(""), faceInfo.Width)
                        put(CipherUtil.decrypt(""), faceInfo.X)
                        put(CipherUtil.decrypt(""), faceInfo.Y)
                    }
                    // Without a selected face, the item carries no region object.
                    put(CipherUtil.decrypt(""), roiObject)
                }
            })
            put(CipherUtil.decrypt(""), itemList)
        }
        ApiRequests().postRate(requestBody, object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(jsonResponse: JSONObject?) {
                jsonResponse?.let {
                    // The payload is read as a string and parsed by Gson. If the response or the
                    // parsed bean is null, no callback fires.
                    val data = jsonResponse.optString(CipherUtil.decrypt(""))
                    val bean = GsonUtils.fromJson(data, SubmitTaskBean::class.java)
                    bean?.let {
                        Tag.logWithTag(CipherUtil.decrypt(""))
                        // Stored before notifying the caller, so a cancel triggered from
                        // onSubmitted can still reach this job.
                        pendingBean = bean
                        // The counter is shared by every run of this singleton, so it is refilled
                        // for each new job.
                        retryCount = 15
                        callback.onSubmitted(bean)
                        pollTaskStatus(context, scene, bean, callback)
                    }
                }
            }

            override fun onFailure(jsonResponse: JSONObject?) {
                // Only the portrait-driver scene passes the server's message on to the caller.
                if (scene === FunctionScene.PORTRAIT_DRIVER) {
                    val message = jsonResponse?.optString(CipherUtil.decrypt(""))
                    callback.onError(TaskFailure(TaskError.TASK_SUBMIT_FAILED, message))
                } else {
                    callback.onError(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                }
            }

        })
    }
    /**
     * 轮训结果
     */
    private fun pollTaskStatus(context: Context, scene: FunctionScene, bean: SubmitTaskBean, callback: SubmitTaskCallback) {
        if (cancelled) {
            return
        }
        // Worked example: starting at 15, requests go out with counts 15 down to 1. Each
        // unfinished answer costs one retry and a 2 s wait. After the 15th request the count is 0,
        // and the next call reports a timeout, after about 30 s of waiting in total.
        if (retryCount == 0) {
            Tag.logWithTag(CipherUtil.decrypt(""))
            callback.onError(TaskFailure(TaskError.TASK_TIME_OUT))
            return
        }

        //轮询
        val requestBody = JSONObject().apply {
            put(CipherUtil.decrypt(""), bean.jobId)
            put(CipherUtil.decrypt(""), bean.processId)
        }
        ApiRequests().postUpdate(requestBody, object : NetworkCallbacks.ResponseCallback {

            override fun onSuccess(jsonResponse: JSONObject?) {
                jsonResponse?.let {
                    val result = GsonUtils.fromJson(jsonResponse.optString(CipherUtil.decrypt("")), FaceTaskResultBean::class.java)
                    result?.let {
                        Tag.logWithTag(CipherUtil.decrypt("") + result.jobStatusCode + CipherUtil.decrypt("") + result.videoInfo)
                        // Code 2 without video info is treated as still pending and falls through
                        // to a retry.
                        if (result.jobStatusCode == 2 && result.videoInfo != null) {
                            callback.onVideoReady(result.videoInfo!!)
                        } else if (result.jobStatusCode == 3) {
                            Tag.logWithTag(CipherUtil.decrypt("") + result.jobStatus)
                            callback.onError(TaskFailure(TaskError.TASK_EXECUTE_FAILED))
                        } else {
                            scheduleRetry(context, scene, bean, callback)
                        }
                    }
                }
            }

            override fun onFailure(jsonResponse: JSONObject?) {
                // Failed requests draw on the same retry budget as pending answers.
                scheduleRetry(context, scene, bean, callback)
            }
        })
    }

    private fun scheduleRetry(context: Context, scene: FunctionScene, bean: SubmitTaskBean, callback: SubmitTaskCallback) {
        // Decremented before the wait, so the following poll sees the count reach 0 and stops.
        retryCount--
        executeOnCached {
            // The 2 s wait runs inside executeOnCached rather than on the caller's thread. The
            // next poll is then handed to runOnMain.
            Thread.sleep(2000L)
            runOnMain {
                Tag.logWithTag(CipherUtil.decrypt(""))

                pollTaskStatus(context, scene, bean, callback)
            }
        }
    }

    /**
     * 取消任务
     */
    fun cancel() {
        // The flag is set first, so upcoming polls stop and late callbacks are dropped even if no
        // job has been submitted yet.
        cancelled = true
        val bean = pendingBean
        bean?.let {
            cancelRemoteTask(bean)
        }
    }

    /**
     * 取消远程任务
     */
    private fun cancelRemoteTask(bean: SubmitTaskBean) {
        val requestBody = JSONObject().apply {
            put(CipherUtil.decrypt(""), bean.jobId)
            put(CipherUtil.decrypt(""), bean.processId)
        }
        // The result is only logged; neither outcome changes local state.
        ApiRequests().postShare(requestBody, object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(jsonResponse: JSONObject?) {
                Tag.logWithTag(CipherUtil.decrypt("") + bean.jobId + CipherUtil.decrypt(""))
            }

            override fun onFailure(jsonResponse: JSONObject?) {
                Tag.logWithTag(CipherUtil.decrypt("") + bean.jobId + CipherUtil.decrypt(""))
            }
        })
        // Cleared without waiting for the response, so a repeated cancel sends no second request.
        pendingBean = null
    }
}
