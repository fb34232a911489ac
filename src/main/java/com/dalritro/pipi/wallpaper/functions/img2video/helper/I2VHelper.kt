/*
 * Tracks image-to-video production tasks: it submits them, keeps a callback and a material ID for
 * each task in shared maps, polls the server for status and reports the outcome. init, for a
 * logged-in user, refreshes the quota and queries the queued tasks. queryTaskInQueue records each
 * queued task in taskCounts, sets hasTasksInQueue and starts polling. pollingFlow then picks a
 * task ID from taskCounts, queries it every pollIntervalMillis, emits each result and re-checks
 * the queue after a success or failure. onTaskSucceeded and onTaskFailed notify the callback
 * stored under the task ID and then drop the entries for currentTaskId.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.drake.net.scope.NetCoroutineScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.OssUploader
import unnamed.CipherUtil
import unnamed.Logger2
import unnamed.OssUploadCallback
import unnamed.QueryResult
import unnamed.UserSessionManager
import unnamed.withDefault
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 相册转视频：任务状态管理
 */
object I2VHelper {

    /**
     * ----------------- 网络请求协程域 ------------------------------------
     */
    private val mScopeNet: NetCoroutineScope by lazy { NetCoroutineScope() }

    /**
     * ----------------- 异步线程协程域 ------------------------------------
     */
    private val logTag = CipherUtil.decrypt("")
    /**
     * An IO-dispatched scope, created on first use, that runs the polling job and the
     * result-tracking launches.
     */
    private val mAsyncScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * One is stored per server task ID in taskCallbacks. onTaskSucceeded or onTaskFailed invokes
     * it when the task ID maps to it.
     */
    interface TaskCallback {
        fun onSucceeded(taskResult: I2VTaskResult)
        fun onFailed(taskId: String, message: String)
    }

    /**
     * ----------------- 回调 & 状态维护 ------------------------------------
     */
    internal var taskCallbacks: HashMap<String, TaskCallback> = hashMapOf()
    
    /**
     * Maps task (process) ID to material ID parsed as Int, or -1 when it is not numeric. Its key
     * set is what pollingFlow polls.
     */
    internal var taskCounts: HashMap<String, Int> = hashMapOf()

    /**
     * 素材材料
     * key：素材ID
     * value：素材名称
     */
    private var materialNames: HashMap<String, String> = hashMapOf()


    /**
     * Returns null when nothing is registered for the ID, and both result handlers then return
     * without notifying anyone.
     */
    private fun getTaskCallback(taskID: String): TaskCallback? = taskCallbacks[taskID]

    /**
     * @param userImgUrl 用户图片（OSS 地址）；回调按服务端返回的任务ID保存
     */
    fun submitTask(item: I2VListItem, userImgUrl: String, callback: TaskCallback) {
        Logger2.d(logTag, CipherUtil.decrypt(""))
        // Returns at once. The work runs in the network scope, and any error thrown goes to the
        // handler built from the same callback.
        mScopeNet.launch {
            submitTaskDetails(callback, item, userImgUrl)
        }.catch(submitTaskErrorHandler(callback))
    }

    /**
     * 取消任务的回调
     */
    fun unregisterCallback(callback: TaskCallback) {
        // Matches by value equality, so a callback registered under several task IDs is removed
        // from all of them. filter builds a separate map, so removing keys from taskCallbacks does
        // not disturb that iteration.
        val mapNeedToRemove = taskCallbacks.filter { (_, v) -> v == callback }
        if (mapNeedToRemove.isEmpty()) return
        taskCallbacks.keys.removeAll(mapNeedToRemove.keys)
    }

    /**
     * 初始化：查看可制作次数 || 检查未完成的任务
     */
    fun init() {
        // For a logged-out user there is no quota query and no queue check.
        if (!UserSessionManager.isUserLoggedIn()) {
            return
        }
        Logger2.d(logTag, CipherUtil.decrypt(""))
        // 1. 查看可制作次数
        queryUserMakeTimes()
        // 2. 检查是否存在未处理完成的任务
        mScopeNet.launch {
            // This runs in its own coroutine, and if queued tasks are found it starts polling.
            queryTaskInQueue()
        }
    }

    /**
     * =========================== 主动查询 ==========================
     */
    /**
     * 用户的可制作的总任务数
     */
    var maxTaskCount: Int = 0
        internal set

    /**
     * 剩余可制作任务数
     */
    internal var remainingQuota: Int = 0

    /**
     * 查看制作名额
     */
    private fun queryUserMakeTimes() {
        Logger2.d(logTag, CipherUtil.decrypt(""))
        mScopeNet.launch {
            this.queryUserMakeTimes()
        }.catch(QueryUserMakeTimesError)
    }

    /**
     * 是否已无可制作次数（根据可制作余额）
     */
    fun isQuotaExhausted() = remainingQuota <= 0

    /**
     * 上传图片到OSS，返回上传结果
     */
    suspend fun uploadToOss(context: Context, imgName: String, path: String): String {
        // Suspends until OssUploader reports. onSuccess resumes with the result string and
        // onFailure throws. The uploader must report only once, because a second resume of a
        // continuation throws IllegalStateException.
        return suspendCoroutine { c ->
            Logger2.d(logTag, CipherUtil.decrypt(""))
            val param = OssParameters().apply {
                // The object path is deviceDir and imgName joined directly, with no separator
                // added here.
                ossFilePath = OssUploader.StoragePaths.deviceDir + imgName
                contentType = OssUploader.StoragePaths.rootDir
                this.path = path
            }
            OssUploader.upload(context, param, object : OssUploadCallback {
                override fun onSuccess(result: String) {
                    c.resume(result)
                }

                override fun onFailure() {
                    c.resumeWithException(Exception("上传OSS误差"))
                }
            })
        }
    }

    /**
     * =========================== 轮询查询 ==========================
     */
    /**
     * 是否存在待处理任务
     */
    internal var hasTasksInQueue: Boolean = false

    /**
     * 当前正在处理的任务ID
     */
    internal var currentTaskId: String = ""

    /**
     * 轮训间隔：10s
     */
    const val pollIntervalMillis = 10000L  // 10s

    /**
     * 查看是否存在堆积的任务
     */
    suspend fun hasPendingTasks(): Boolean {
        // When the flag is false it returns false without a network call, so a server refresh only
        // happens after an earlier check found queued tasks.
        Logger2.d(logTag, CipherUtil.decrypt(""))
        // 检测是否有排队中的任务
        if (!hasTasksInQueue) {
            Logger2.i(logTag, CipherUtil.decrypt(""))
            return false
        }
        Logger2.d(logTag, CipherUtil.decrypt(""))
        return queryTaskInQueue()
    }

    /**
     * 检测排队中的任务数
     */
    private suspend fun queryTaskInQueue(): Boolean {
        // Any Exception yields false and leaves hasTasksInQueue and taskCounts as they were.
        return try {
            // 检测是否有排队中的任务
            val taskList = withDefault {
                // A null or empty server result is normalized to an empty list.
                val temp = with(TaskInQueueQuery()) { query() }
                if (temp.isNullOrEmpty()) emptyList()
                else temp
            }
            // Entries are only added or overwritten, so tasks missing from this list stay in
            // taskCounts until removeCurrentTaskCallbacks drops them.
            updateTaskCounts(taskList)
            // 是否存在排队中的任务
            val hasTask = !taskList.isNullOrEmpty()
            // 查看可制作次数
            if (hasTasksInQueue && !hasTask) {
                // 任务队列状态发生变化，需要更新可制作次数
                queryUserMakeTimes()
            }
            Logger2.i(logTag, CipherUtil.decrypt("") + hasTask)
            // 如果有排队中的任务，开始轮询
            hasTasksInQueue = hasTask
            // startPollingTaskStatus returns early while the job is active, so the re-check made
            // from inside pollingFlow does not start a second loop.
            if (hasTasksInQueue) {
                startPollingTaskStatus()
            }
            return hasTasksInQueue
        } catch (e: Exception) {
            Logger2.e(logTag, CipherUtil.decrypt("") + e.message)
            false
        }
    }

    private fun updateTaskCounts(taskList: List<I2VWorkItem>) {
        // For example, item processId "p1" with materialId "12" stores p1 → 12, while "x" stores
        // p1 → -1.
        if (taskList.isEmpty()) return
        taskList.forEach { item ->
            val processId = item.processId
            val materialId = item.materialId.toIntOrNull()
            taskCounts[processId] = materialId ?: -1
        }
    }

    /**
     * 专门用于定期检查任务状态的轮询
     */
    internal val pollingFlow: Flow<QueryResult<I2VTaskResult>> = flow {
        // The flow is cold, so each collection re-checks the flag. The first status query waits
        // one full interval.
        if (!hasTasksInQueue) return@flow
        delay(pollIntervalMillis)  // 10s
        while (true) {
            // 优先继续查询当前任务，否则取第一个未完成的任务
            currentTaskId = if (taskCounts.containsKey(currentTaskId)) currentTaskId else taskCounts.keys.firstOrNull() ?: ""
            // An empty ID means taskCounts has no keys, so polling ends and the queue flag is
            // cleared.
            if (currentTaskId.isEmpty()) {
                Logger2.e(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
                hasTasksInQueue = false
                return@flow
            }
            // A guard against a missing value. The key was just confirmed present, so this
            // normally does not trigger.
            val materialId = taskCounts[currentTaskId] ?: run {
                Logger2.e(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
                hasTasksInQueue = false
                return@flow
            }
            // Suspends until SpecifyTaskQuery or SpecifyTaskErrorHandler resumes the continuation
            // it was given.
            val result = querySpecifyTask(materialId, currentTaskId)
            Logger2.d(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
            emit(result)
            // Any other QueryResult keeps the same currentTaskId for the next round without
            // re-checking the queue.
            if (result is QueryResult.Success || result is QueryResult.Failure) {
                queryTaskInQueue()
            }
            // The queue re-check may have cleared the flag, and that ends the loop here.
            if (!hasTasksInQueue) return@flow
            delay(pollIntervalMillis)
        }
    }.flowOn(Dispatchers.Default).catch { exception ->
        Logger2.e(CipherUtil.decrypt(""), CipherUtil.decrypt("") + currentTaskId + CipherUtil.decrypt("") + exception.message)
        // An upstream exception ends the flow and is reported as a failure of currentTaskId. The
        // message is used when present.
        onTaskFailed(currentTaskId, exception.message ?: CipherUtil.decrypt(""))
    }

    /**
     * 查询指定的任务状态
     */
    private suspend fun querySpecifyTask(materialId: Int, tsk: String): QueryResult<I2VTaskResult> {
        // Same bridge pattern as uploadToOss: the network launch resumes c on its result or
        // through the error handler.
        return suspendCoroutine { c ->
            Logger2.d(logTag, CipherUtil.decrypt("") + materialId + CipherUtil.decrypt("") + tsk)
            mScopeNet.launch {
                with(SpecifyTaskQuery(materialId, tsk, c)) { query() }
            }.catch(SpecifyTaskErrorHandler(materialId, tsk, c))
        }
    }

    /**
     * 任务结束（成功或失败）时的回调
     */
    var completionListener: (() -> Unit)? = null

    /**
     * 任务成功回调
     */
    internal fun onTaskSucceeded(taskId: String, result: I2VTaskResult) {
        // The listener runs before the empty-ID and callback checks, so it fires even when no
        // callback is registered.
        completionListener?.invoke()
        // trackSuccess reads taskCounts synchronously, so it captures the material ID before
        // removeCurrentTaskCallbacks deletes the entry.
        trackSuccess()
        Logger2.d(logTag, CipherUtil.decrypt("") + taskId + CipherUtil.decrypt("") + getTaskCallback(taskId))
        if (taskId.isEmpty()) return
        val callback = getTaskCallback(taskId) ?: return
        Logger2.d(logTag, CipherUtil.decrypt(""))
        // The callback runs on whichever thread called this method. From pollingFlow that is a
        // Default dispatcher thread.
        callback.onSucceeded(result)
        // 销毁回调
        removeCurrentTaskCallbacks()
    }

    internal fun onTaskFailed(taskId: String, errorMessage: String) {
        completionListener?.invoke()
        trackFailed(errorMessage)
        Logger2.d(logTag, CipherUtil.decrypt("") + taskId + CipherUtil.decrypt("") + getTaskCallback(taskId))
        if (taskId.isEmpty()) return
        val callback = getTaskCallback(taskId) ?: return
        Logger2.d(logTag, CipherUtil.decrypt(""))
        callback.onFailed(taskId, errorMessage)
        // 销毁回调
        removeCurrentTaskCallbacks()
    }

    /**
     * 移除当前任务的素材记录与回调
     */
    private fun removeCurrentTaskCallbacks() {
        // Entries are removed by currentTaskId, the ID pollingFlow selected. The next poll round
        // then picks another key or stops.
        taskCounts.remove(currentTaskId)
        taskCallbacks.remove(currentTaskId)
    }

    /**
     * 开始轮询
     */
    internal fun startPollingTaskStatus() {
        // Keeps at most one polling job; a finished or cancelled job allows a new start.
        if (pollingJob?.isActive == true) return
        Logger2.d(logTag, CipherUtil.decrypt(""))
        pollingJob = mAsyncScope.launch {
            this.startPollingTaskStatus()
        }
    }

    /**
     * Holds the running polling job. startPollingTaskStatus checks it to avoid duplicates.
     */
    private var pollingJob: Job? = null

    /**
     * 停止轮询
     */
    private fun stopPolling(){
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * =========================== 制作结果统计 ==========================
     */
    /**
     * 任务成功
     */
    private fun trackSuccess() {
        // The value is read before the launch, so a later removal cannot affect it. It is null
        // when the task has no entry.
        val materialId = taskCounts[currentTaskId]
        mAsyncScope.launch {
            try {
                trackSuccess(materialId)
            } catch (e: Exception) {
                // A tracking error is only logged and never reaches the task callback.
                Logger2.d(logTag, "轮询结果异常 - ${e.message}")
            }
        }
    }

    /**
     * 任务失败
     */
    private fun trackFailed(errorMessage: String) {
        // Captured before the launch for the same reason as in trackSuccess.
        val materialId = taskCounts[currentTaskId]
        mAsyncScope.launch {
            try {
                trackFailed(materialId, errorMessage)
            } catch (e: Exception) {
                Logger2.d(logTag, "轮询结果异常 - ${e.message}")

            }
        }
    }


    /**
     * =========================== 制作素材 ==========================
     */
    /**
     * 缓存素材名称
     */
    internal fun cacheMaterialName(materialId: String, materialName: String) {
        // A later call with the same ID overwrites the stored name.
        materialNames[materialId] = materialName
    }

    /**
     * 提交示例素材的制作任务，返回任务ID
     */
    suspend fun submitSampleTask(item: I2VListItem, sampleIds: String): String {
        // Resumes with the task ID from fetchSampleTaskUrl, or through SampleTaskErrorHandler on
        // error.
        return suspendCoroutine { c ->
            Logger2.d(logTag, CipherUtil.decrypt(""))
            mScopeNet.launch {
                fetchSampleTaskUrl(c, sampleIds, item)
            }.catch(SampleTaskErrorHandler(c))
        }
    }

    /**
     * 通过素材ID获取素材名称
     */
    suspend fun getMaterialNameById(materialId: String): String {
        // Resumes immediately from the in-memory cache and returns an empty string for an ID never
        // cached.
        return suspendCoroutine { c ->
            val cache = materialNames[materialId]
            c.resume(cache.orEmpty())
        }
    }

    /**
     * 根据选中的图片构建制作素材
     */
    fun buildMakeRawMaterial(selectImageData: List<LocalMedia>, item: I2VListItem): I2VMakeRawMaterial {
        // Joins the sample IDs of media that carry a sample origin URL. For example, three media
        // with two URLs give "idA<sep>idB" and type CUSTOM.
        val sb = StringBuilder()
        // Stays true only when every item has a sample origin URL. An empty list gives SAMPLE with
        // empty content.
        var isSample = true
        for (localMedia in selectImageData) {
            if (localMedia.i2VSampleOriginUrl.isNullOrEmpty()) {
                isSample = false
                continue
            }
            // 如果不是第一次拼接，加分隔符
            if (sb.isNotEmpty()) sb.append(CipherUtil.decrypt(""))
            // Items without a sample origin URL are skipped above, so their IDs never appear in
            // content.
            sb.append(localMedia.i2VSampleId)
        }
        // The full selection is passed on whatever the type, so CUSTOM materials still carry every
        // LocalMedia.
        val type = if (isSample) I2VMakeRawMaterial.Type.SAMPLE else I2VMakeRawMaterial.Type.CUSTOM
        val content = sb.toString()
        val i2VMakeRawMaterial =
            I2VMakeRawMaterial(type, content, selectImageData, item)
        return i2VMakeRawMaterial
    }

}
