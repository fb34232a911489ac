/*
 * Runs a two-face swap job for the selected material and reports the outcome to the UI. It checks
 * the input, uploads each picked image that has a cache file to OSS, submits a merge request, then
 * polls the job until it yields a video URL, a failure code or the poll limit. Results and errors
 * reach observers only through uiStateData; processTimeData carries the server's process time in
 * milliseconds. Order matters: uploadedPaths must be filled before buildMergeImageList indexes
 * into it, and submitTask must be set before polling, because each status request sends its jobId
 * and processId.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.core.FaceTaskResultBean
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger2
import unnamed.OssUploader
import unnamed.ParamsBody
import unnamed.ResponseConverter
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.StringHolder
import unnamed.UserSessionManager
import unnamed.CipherUtil.decrypt

class DualFaceMakingVM : ViewModel() {

    /**
     * With 15 polls spaced 2000 ms apart, a job gets about 30 seconds of waiting before the loop
     * gives up.
     */
    companion object {
        private val EMPTY = decrypt("")
        // 最大轮询次数
        private var maxPollCount = 15
        // 轮询间隔（毫秒）
        private var pollIntervalMs = 2000L
    }

    /** 当前选中素材。*/
    var material: MaterialBean? = null
    /**
     * Position i here lines up with position i in uploadedPaths and in the material's
     * parsedTemplateInfoList.
     */
    var mediaList = ArrayList<LocalMedia>()
    var submitTask: SubmitTaskBean? = null
    /**提交任务的时间戳*/
    var submitTime: Long = 0L
    /**
     * Holds the submit response's processTime multiplied by 1000, or 0 when the response has none.
     */
    private val processTimeLiveData = MutableLiveData<Long>()
    val processTimeData: LiveData<Long>
        get() = processTimeLiveData
    private val uiStateLiveData = MutableLiveData<UiState>()
    val uiStateData: LiveData<UiState>
        get() = uiStateLiveData
    // 已完成的轮询次数
    private var pollCount = 0
    /**
     * Observers get exactly one of these per finished attempt: a result URL or an error message.
     */
    sealed class UiState {
        data class Success(val imgUrl: String) : UiState()
        data class Error(val failMsg: String) : UiState()
    }
    /**
     * 已上传到 OSS 的用户图片地址列表，顺序与 mediaList 一一对应。
     * 没有缓存文件的项填入空字符串。
     */
    val uploadedPaths = ArrayList<String>()
    /**
     * Only the most recently started loop is kept, so cancelPolling can stop just that one.
     */
    private var pollJob: Job? = null
    /**
     * 至少有两项上传记录，且有缓存文件的图片都拿到了上传地址，返回 true 才允许提交。
     */
    private fun isUploadComplete(): Boolean {
        if (uploadedPaths.isEmpty()) return false
        if (uploadedPaths.size < 2) return false
        // 逐一验证：有文件名但路径仍为空的，才算未完成
        for (i in uploadedPaths.indices) {
            // Reading mediaList by uploadedPaths' indices assumes uploadedPaths is no longer than
            // mediaList.
            val media = mediaList[i]
            // 有上传记录但没上传成功，这才算上传失败
            if (!media.cacheFileName.isNullOrEmpty() && uploadedPaths[i].isEmpty()) return false
        }
        return true
    }

    /**
     * Stops only the status loop; a submit coroutine still running under scopeLife is not
     * affected.
     */
    fun cancelPolling() {
        pollJob?.cancel()
    }

    /**
     * 执行提交任务逻辑
     */
    fun submitTask(context: Context) {
        // Invalid input is rejected before any upload or network call is made.
        if (!isInputValid()) {
            postError(decrypt(""))
            return
        }
        // The catch below turns any exception from uploading or submitting into an Error state.
        scopeLife {
            // 先将用户照片上传至 OSS
            uploadUserImgToOss(context)
            if (!isUploadComplete()) {
                postError(decrypt(""))
                return@scopeLife
            }
            // 组织合成接口的图片参数
            val imgList = buildMergeImageList()
            submitTask = Post<SubmitTaskBean>(decrypt("")) {
                body = ParamsBody(
                        decrypt("") to StringHolder.Default.debuggerId(),
                        decrypt("") to material?.materialId,
                        decrypt("") to material?.activityId,
                        decrypt("") to material?.materialId,
                        decrypt("") to imgList,
                )
                converter = ResponseConverter()
            }.await()
            // Both ids are required, because every status request sends them.
            if (submitTask?.jobId.isNullOrEmpty() || submitTask?.processId.isNullOrEmpty()) {
                postError(decrypt(""))
            } else {
                // For example, a processTime of 60 is posted as 60000; a missing value is posted
                // as 0.
                processTimeLiveData.postValue((submitTask?.processTime ?: 0L) * 1000L)
                submitTime = System.currentTimeMillis()
                startTaskCheckLoop()
            }
        }.catch {
            uiStateLiveData.postValue(UiState.Error(decrypt("")))
        }
    }

    /**
     * The limit is checked before the first request and after each unfinished one, and every
     * request is preceded by a pollIntervalMs delay. From pollCount 0 this allows up to 15
     * requests. pollCount is never reset in this class, so a second run on the same instance
     * starts with fewer polls left.
     */
    private fun startTaskCheckLoop() {
        pollJob = viewModelScope.launch {
            if (pollCount >= maxPollCount) {
                postError(decrypt(""))
                return@launch
            }
            pollCount += 1
            delay(pollIntervalMs)
            var info = requestTaskResult()
            while (true) {
                if (info == null) {
                    postError(decrypt(""))
                    break
                }
                // Status 2 without a video URL is not final; the loop keeps polling.
                if (info.jobStatusCode == 2) {
                    if (!info.videoInfo?.videoUrl.isNullOrEmpty()) {
                        publishResult(info.videoInfo?.videoUrl ?: "")
                        break
                    }
                }
                if (info.jobStatusCode == 3) {
                    postError(decrypt(""))
                    break
                }
                if (pollCount >= maxPollCount) {
                    postError(decrypt(""))
                    break
                }
                pollCount += 1
                delay(pollIntervalMs)
                info = requestTaskResult()
            }
        }
    }

    /**
     * Wraps the scopeLife request as a suspend call. A missing task and any failed request both
     * resume with null, which the loop treats as a final error.
     */
    private suspend fun requestTaskResult() = suspendCoroutine<FaceTaskResultBean?> { continuation ->
        if (submitTask == null) {
            continuation.resume(null)
        } else {
            scopeLife {
                val result = Post<FaceTaskResultBean>(decrypt("")) {
                    body = ParamsBody(
                            decrypt("") to submitTask?.jobId,
                            decrypt("") to submitTask?.processId,
                    )
                    converter = ResponseConverter()
                }.await()
                Logger2.d(decrypt(""), result.toString())
                continuation.resume(result)
            }.catch {
                continuation.resume(null)
            }
        }
    }

    /**
     * Appends exactly one entry per media item, in order. Items without a cache file get "" so
     * that positions stay aligned.
     */
    private suspend fun uploadUserImgToOss(context: Context) {
        for (i in mediaList.indices) {
            val file = mediaList[i]
            if (file.cacheFileName.isNullOrEmpty()) {
                uploadedPaths.add("")
                continue
            }

            val parameters = OssParameters()
            // The remote path is the device directory followed by the media's fileName.
            parameters.ossFilePath = OssUploader.StoragePaths.deviceDir + file.fileName
            parameters.contentType = OssUploader.StoragePaths.rootDir
            parameters.path = file.cacheFileName

            // The returned string is stored as is; isUploadComplete treats an empty one as a
            // failed upload.
            val uploadResultTmp = OssUploader.uploadAndAwait(context, parameters)
            uploadedPaths.add(uploadResultTmp)
        }
    }

    private fun postError(msg: String) {
        uiStateLiveData.postValue(UiState.Error(msg))
    }

    /**
     * Records the analytics event first, then posts Success with the URL.
     */
    private fun publishResult(videoUrl: String) {
        SensorsEvents.track(decrypt(""), SensorsEvents.buildProperties(
                resultType = decrypt(""),
                resultTag = decrypt(""),
                eventType = decrypt(""),
                resultImage = "",
                sceneResource3 = material?.unlockType()?.des ?: "",
                bcgImage = UserSessionManager.getGender().code,
                dataVersion = material?.videoNo ?: "",
                sceneResource1 = SceneMapper.sceneKey(FunctionScene.DUAL_FACE_IMG),
                sceneResource2 = material?.name ?: "",
                style = "",
                sceneType = SceneMapper.sceneType(FunctionScene.DUAL_FACE_IMG),
        ))
        uiStateLiveData.postValue(UiState.Success(videoUrl))
    }

    private fun isInputValid(): Boolean {
        if (material?.materialId.isNullOrEmpty()) return false
        if (material?.videoNo.isNullOrEmpty()) return false
        if (mediaList.isEmpty()) return false
        // Templates are required because buildMergeImageList reads one per media position.
        if (material?.parsedTemplateInfoList.isNullOrEmpty()) return false
        return true
    }

    /**
     * Produces one entry per media item that has a cache file, pairing its uploaded URL and face
     * box with the template FaceId at the same position. Items without a cache file are skipped,
     * so the list can be shorter than mediaList.
     */
    private fun buildMergeImageList(): List<Map<String, Any?>>{
        val list = mutableListOf<Map<String, Any?>>()
        if (material == null) return list
        for (index in mediaList.indices) {
            val file = mediaList[index]
            // Requires parsedTemplateInfoList to have at least as many entries as mediaList.
            val template = material!!.parsedTemplateInfoList[index]
            if (!file.cacheFileName.isNullOrEmpty()) {

                //检测到的人脸
                var faceInfo = file.detectResponse.selectFaceInfo
                // When no face was explicitly selected, the first detected face is used. If none
                // was detected, the box values are all null.
                if (faceInfo == null) {
                    faceInfo = file.detectResponse.faceInfos?.firstOrNull()
                }
                val box = mapOf(
                        decrypt("") to faceInfo?.Height,
                        decrypt("") to faceInfo?.Width,
                        decrypt("") to faceInfo?.X,
                        decrypt("") to faceInfo?.Y,
                )

                val imgUrl = uploadedPaths[index]
                val imgId = decrypt("")
                val faceBbox = box
                val faceId = template.FaceId

                list.add(mapOf(
                        decrypt("") to imgUrl,
                        decrypt("") to imgId,
                        decrypt("") to faceBbox,
                        decrypt("") to faceId,
                ))
            }
        }
        return list
    }
}
