/*
 * Drives one image-to-video generation run for rawMaterial and reports the outcome through two
 * LiveData streams. submitTask is the entry point: sample material goes to submitSampleTask, which
 * gets a URL from I2VHelper and reports after a fixed delay. Other material goes to
 * submitNormalTask, which checks quota, prepares and uploads the image through preProcessUserImg,
 * then hands a callback to I2VHelper.submitTask. Both paths end in onTaskSucceeded or
 * onTaskFailed, which clear isSubmitting and post to videoResultLiveData or statusLiveData.
 * rawMaterial must be set before submitTask, and the helper callback is unregistered in onCleared.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.ImgCombiner
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.dalritro.pipi.wallpaper.functions.img2video.helper.queryUserMakeTimes
import kotlinx.coroutines.withContext
import unnamed.CipherUtil
import unnamed.Logger2
import unnamed.TimeUtils

class I2VMakingVM : ViewModel() {
    companion object {
        private val TAG = CipherUtil.decrypt("")
    }

    /** 输入的素材 */
    var rawMaterial: I2VMakeRawMaterial? = null

    /** 记录开始时间，用于统计任务执行耗时 */
    private var startTime = 0L

    /**
     * Kept so the same instance passed to I2VHelper.submitTask can be unregistered in onCleared;
     * it stays null until a normal task reaches submission.
     */
    private var helperCallback: I2VHelper.TaskCallback? = null

    /** 任务列表数据 */
    var listItem: I2VListItem? = null
    /**
     * Falls back to an empty string when listItem or its materialName is null.
     */
    fun getItemTitle() = listItem?.materialName ?: ""

    /** 全局状态:本次是否正在等待视频结果 */
    var isSubmitting = false

    val defaultText = CipherUtil.decrypt("")
    val statusText = CipherUtil.decrypt("")

    /** 提交阶段状态livedata */
    private val _statusLiveData = MutableLiveData<String>()
    val statusLiveData: LiveData<String> get() = _statusLiveData

    private var submitResp : I2VSubmitTaskResp? = null

    /** 最终视频结果livedata */
    private val _videoResultLiveData = MutableLiveData<I2VTaskResultVideo>()
    val videoResultLiveData: LiveData<I2VTaskResultVideo> get() = _videoResultLiveData

    /** 输入素材为实现准备好的功能演示素材 */
    private fun submitSampleTask() {
        viewModelScope.launch {
            val url = I2VHelper.submitSampleTask(rawMaterial!!.listItem, rawMaterial!!.materialName)
            // The result is held back five seconds even when the URL is already known; after that,
            // an empty URL is treated as a failure.
            delay(5 * 1000)
            if (url.isNotEmpty()) {
                onTaskSucceeded(
                    I2VTaskResult(
                        videoResult = listOf(I2VTaskResultVideo(url = url))
                    )
                )
            } else {
                onTaskFailed(null, CipherUtil.decrypt(""))
            }
        }
    }

    /** 提交任务后的等待结果成功回调 */
    private fun onTaskSucceeded(res: I2VTaskResult) {
        // Cleared here and in onTaskFailed, so it is false once either outcome has been reported.
        isSubmitting = false
        // Only the first entry of videoResult is used, both for this log and for the posted value.
        Logger2.error(
            TAG, CipherUtil.decrypt("")
                    + rawMaterial!!.listItem.id
                    + CipherUtil.decrypt("")
                    + TimeUtils.formatDuration(System.currentTimeMillis() - startTime)
                    + CipherUtil.decrypt("") + res.id + CipherUtil.decrypt("")
                    + res.videoResult.first().url
        )
        // 通过livedata改变页面状态
        _videoResultLiveData.postValue(res.videoResult.first())
    }

    /** 提交任务后的等待结果失败回调 */
    private fun onTaskFailed(res: I2VTaskResult?, failedText: String) {
        isSubmitting = false
        Logger2.info(TAG, CipherUtil.decrypt("") + rawMaterial!!.listItem.id + CipherUtil.decrypt("") + res?.model + CipherUtil.decrypt("") + failedText)
        // A failure posts to statusLiveData rather than videoResultLiveData, so observers tell the
        // outcomes apart by which stream fires.
        _statusLiveData.postValue(CipherUtil.decrypt(""))
    }

    /** 提交视频生成任务 */
    private fun submitNormalTask(context: Context) {
        Logger2.debug(TAG, CipherUtil.decrypt(""))
        viewModelScope.launch {
            // 先刷新可制作次数，次数用完则不提交
            runCatching { coroutineScope { queryUserMakeTimes() } }
            // Any error from the quota refresh above is swallowed by runCatching, so this check
            // uses whatever quota state I2VHelper already holds.
            if (I2VHelper.isQuotaExhausted()) {
                onTaskFailed(null, CipherUtil.decrypt(""))
                return@launch
            }
            // Any exception while combining, downloading or uploading ends the run through
            // onTaskFailed with its message, or an empty string when it has none.
            val url = runCatching { preProcessUserImg(context) }.getOrElse {
                onTaskFailed(null, it.message.orEmpty())
                return@launch
            }
            // Each callback method forwards to onTaskSucceeded or onTaskFailed before logging;
            // onFailed passes a null result, so the failure log shows no model.
            helperCallback = object : I2VHelper.TaskCallback {
                override fun onSucceeded(res: I2VTaskResult) {
                    onTaskSucceeded(res)
                    Logger2.error(
                        CipherUtil.decrypt(""), CipherUtil.decrypt("")
                                + res.id + CipherUtil.decrypt("")
                                + res.videoResult.first().url
                    )
                }

                override fun onFailed(task: String, failedText: String) {
                    onTaskFailed(null, failedText)
                    Logger2.error(
                        CipherUtil.decrypt(""), CipherUtil.decrypt("")
                                + task
                                + CipherUtil.decrypt("")
                                + failedText
                    )
                }
            }
            helperCallback?.let {
                // releaseCache runs once I2VHelper.submitTask returns, within the same coroutine.
                I2VHelper.submitTask(rawMaterial!!.listItem, url, it)
                I2VCacheReleaseHelper.releaseCache()
            }
        }
    }

    /** 记录流逝的等待时间 */
    private fun formatElapsed() : String {
        // For example, a startTime of 1000 and a current time of 6000 give 5000 ms to
        // TimeUtils.formatDuration.
        val elapsed = (System.currentTimeMillis()) - startTime
        return CipherUtil.decrypt("") + TimeUtils.formatDuration(elapsed)
    }

    /**
     * 提交视频生成任务(处理数据)
     * @return 用户输入素材的处理结果: [I2VHelper.uploadToOss] 结果
     */
    private suspend fun preProcessUserImg(context: Context) : String {
        val list = rawMaterial!!.mediaList.let {
            // With one image, its entry is used directly. On an empty list, first() throws
            // NoSuchElementException, which the runCatching in submitNormalTask turns into a
            // failure.
            if (it.size <= 1) {
                it.first()
            } else {
                // 多张图片时先缓存到本地并合并为一张，生成临时LocalMedia对象
                val firstMedia = it.first()
                val secondMedia = it[1]
                // Only the first two images are combined. For each one, a non-empty cacheFileName
                // is reused as the local path; otherwise the image at path is downloaded first.
                val first = rawMaterial!!.mediaList.first().cacheFileName.takeUnless { it.isNullOrEmpty() }
                    ?: downloadImg(context, firstMedia.path)
                val second = rawMaterial!!.mediaList[1].cacheFileName.takeUnless { it.isNullOrEmpty() }
                    ?: downloadImg(context, secondMedia.path)
                val file = ImgCombiner.combine(context, first, second)
                // The combined file is wrapped in a new LocalMedia so both branches give
                // uploadToOss the same fields: the file name and the absolute path.
                val localMedia = LocalMedia()
                localMedia.fileName = file.name
                localMedia.cacheFileName = file.absolutePath
                localMedia
            }
        }

        return I2VHelper.uploadToOss(context, list.fileName, list.cacheFileName)
    }

    /** 缓存网络图片到本地文件 */
    private suspend fun downloadImg(context: Context, imgUrl: String): String = withContext(Dispatchers.IO) {
        // Downloads into the app's cacheDir on the IO dispatcher and returns the saved file's
        // absolute path. A failed request throws, and submitNormalTask's runCatching catches it.
        val file = Get<File>(imgUrl) {
            setDownloadDir(context.cacheDir)
        }.await()
        file.absolutePath
    }

    /** 解绑任务回调 */
    override fun onCleared() {
        super.onCleared()
        // After unregistering, I2VHelper no longer holds this callback, which calls back into a
        // cleared ViewModel.
        helperCallback?.let { I2VHelper.unregisterCallback(it) }
    }

    /** 入口方法 */
    fun submitTask(context: Context) {
        isSubmitting = true
        // Nothing is launched when rawMaterial is null.
        rawMaterial ?: return
        viewModelScope.launch {
            if (rawMaterial!!.type == I2VMakeRawMaterial.Type.SAMPLE) {
                // Set only on the sample path, before submission, so onTaskSucceeded can log how
                // long the run took.
                startTime = System.currentTimeMillis()
                Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
                submitSampleTask()
            } else {
                submitNormalTask(context)
            }
        }
    }
}
