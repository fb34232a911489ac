/*
 * Drives the hair-change execution screen: it reads the chosen photo, gender and page tag from the
 * launching Intent, uploads the photo to OSS, reuses the returned URL, and posts unlock requests.
 * Each unlock result goes through handleHairResult. That method stores it in the A/B test holder
 * or the repository, depending on useTestGroup(), then reports it and publishes the new state
 * through stateLiveData. At most one unlock scope is kept: each unlock cancels the previous one if
 * it is still active, and cancelUnlock cancels it with a fixed message. Saving downloads the
 * current result into external cache, writes it to the gallery and reports the outcome through
 * saveResult.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.exec

import android.webkit.URLUtil
import com.blankj.utilcode.util.FileUtils
import unnamed.withIO
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.scope.AndroidScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AbTestConfigs
import unnamed.CipherUtil
import unnamed.FileConverter
import unnamed.FormParams
import unnamed.GalleryWriter
import unnamed.HairChangeRepository
import unnamed.HairChangeState
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.PageTagHelper
import unnamed.ResponseConverter
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * 发型换发 - 执行页 ViewModel
 */
class HairChangeExecVM : ViewModel() {

    /**
     * Set by initFromIntent. When it is null, uploadMedia returns an empty URL, so any unlock that
     * needs an upload stops with an error toast.
     */
    var media: LocalMedia? = null
    /**
     * The unlock request in flight. Each unlock method cancels it before starting a new one, and
     * cancelUnlock cancels it with cancelMessage.
     */
    var scope: AndroidScope? = null
    var isProcessing = false
    var isUnlocked = false
    /**
     * Starts empty and is filled by a successful upload. Once it holds a network URL, uploadMedia
     * returns it directly, so the photo is not uploaded again. It is also sent in every unlock
     * request body.
     */
    var extraInfo = ""   // OSS 原图url
    var isLevelOneTipShown = false
    var isLevelTwoTipShown = false

    /**
     * Read from the Intent. Its code is sent with requests and reports; handleHairResult reports a
     * code of -1 as an empty string.
     */
    var gender = GenderEnum.UNKNOWN
    /**
     * Falls back to an empty PageTag when the Intent carries none; its info is attached to save
     * events.
     */
    var pageTag = PageTag("")

    // 换发结果仓库
    val repository = HairChangeRepository()

    // A/B测试组持有者
    val testGroupHolder = HairChangeExecTestGroupHolder()

    // UI状态
    var stateLiveData = MutableLiveData<HairChangeState>()
    /**
     * onClickSave posts Success with the result URL, or Failure with a message.
     */
    var saveResult = MutableLiveData<HairChangeSaveResult>()
    /**
     * Only fed when the test group is active, by the update listener registered in initFromIntent.
     */
    var unlockResult = MutableLiveData<Pair<MaterialBean, Boolean>>()
    /**
     * Set to true when a request starts; set to false on an error, on cancel, or once a result has
     * been handled.
     */
    var loadingLiveData = MutableLiveData<Boolean>()

    companion object {
        // Message carried by the CancellationException that cancelUnlock passes to the scope.
        private val cancelMessage = CipherUtil.decrypt("")
    }

    /**
     * Read again on every call. Every choice between the test holder and the repository (store,
     * lookup, state) goes through it.
     */
    fun useTestGroup(): Boolean = AbTestConfigs.isHairChangeTestEnabled()

    /**
     * Must run before any unlock, because media and gender used by the requests come from here.
     */
    fun initFromIntent(intent: Intent) {
        media = intent.getParcelableExtra(CipherUtil.decrypt(""))
        gender = intent.getSerializableExtra(CipherUtil.decrypt("")) as GenderEnum
        pageTag = PageTagHelper.getPageTag(intent) ?: PageTag("")
        if (useTestGroup()) {
            // The listener is registered before the group loads, so updates raised while loading
            // reach unlockResult.
            testGroupHolder.setOnUpdate { result, isTestGroup ->
                unlockResult.postValue(result to isTestGroup)
            }
            // Runs in viewModelScope rather than scope, so cancelUnlock does not stop the group
            // load.
            viewModelScope.launch { testGroupHolder.loadGroup(gender) }
        }
    }

    /**
     * Unlike unlockWithMaterialId, this checks no stored result: it always uploads (or reuses the
     * URL) and posts a request. materialType becomes the type key in handleHairResult.
     */
    fun unlockByHairstylist(materialType: Int) {
        scope?.let {
            if (it.isActive) it.cancel()
        }
        scope = scopeNetLife {
            loadingLiveData.postValue(true)
            // An empty string means there is no media or the upload failed.
            val imgUrl = uploadMedia()
            if (TextUtils.isEmpty(imgUrl)) {
                showErrorToast(CipherUtil.decrypt(""))
                return@scopeNetLife
            }
            val resultBean = Post<HairResultBean>(CipherUtil.decrypt("")) {
                converter = ResponseConverter()
                body = FormParams(
                    CipherUtil.decrypt("") to gender.code,
                    CipherUtil.decrypt("") to materialType,
                    CipherUtil.decrypt("") to extraInfo,
                    CipherUtil.decrypt("") to media?.faceShape
                )
            }.await()
            handleHairResult(
                materialType,
                CipherUtil.decrypt(""),
                resultBean
            )
        }.catch { throwable ->
            showErrorToast(throwable.message ?: CipherUtil.decrypt(""))
        }
    }

    /**
     * Pairs the toast with clearing the loading flag, so a failure never leaves the spinner
     * showing.
     */
    private fun showErrorToast(text: String) {
        ToastUtils.showShort(text)
        loadingLiveData.postValue(false)
    }

    /**
     * First looks in the selected store for a non-empty status of this material under the current
     * group code. If one exists, any stored result is handled again with no network call or
     * loading flag. The method returns either way, even when no result is stored. Otherwise it
     * uploads and posts as unlockByHairstylist does.
     */
    fun unlockWithMaterialId(materialBean: MaterialBean) {
        scope?.let {
            if (it.isActive) it.cancel()
        }
        val temp: HairResultBean?
        if (useTestGroup()) {
            val materialStatus = testGroupHolder.materialStatus(
                testGroupHolder.groupCode(), materialBean.materialId.orEmpty()
            )
            if (!materialStatus.isNullOrEmpty()) {
                temp = testGroupHolder.findResultFor(
                    testGroupHolder.groupCode(), materialBean.materialId.orEmpty()
                )
                if (temp != null) {
                    handleHairResult(
                        testGroupHolder.groupCode(),
                        materialBean.materialId.orEmpty(), temp
                    )
                }
                return
            }
        } else {
            val materialStatus = repository.materialStatus(
                repository.groupCode(), materialBean.materialId.orEmpty()
            )
            if (!materialStatus.isNullOrEmpty()) {
                temp = repository.findResultFor(
                    repository.groupCode(), materialBean.materialId.orEmpty()
                )
                if (temp != null) {
                    handleHairResult(
                        repository.groupCode(),
                        materialBean.materialId.orEmpty(), temp
                    )
                }
                return
            }
        }
        scope = scopeNetLife {
            loadingLiveData.postValue(true)
            val imgUrl = uploadMedia()
            if (TextUtils.isEmpty(imgUrl)) {
                showErrorToast(CipherUtil.decrypt(""))
                return@scopeNetLife
            }
            val resultBean = Post<HairResultBean>(CipherUtil.decrypt("")) {
                converter = ResponseConverter()
                body = FormParams(
                    CipherUtil.decrypt("") to materialBean.materialId,
                    CipherUtil.decrypt("") to extraInfo
                )
            }.await()
            // The store is chosen again after the request finishes, so the result goes wherever
            // useTestGroup() points at that moment.
            if (useTestGroup()) {
                handleHairResult(
                    testGroupHolder.groupCode(),
                    materialBean.materialId.orEmpty(), resultBean
                )
            } else {
                handleHairResult(
                    repository.groupCode(),
                    materialBean.materialId.orEmpty(), resultBean
                )
            }
        }.catch { throwable ->
            if (throwable.message == CipherUtil.decrypt("")) return@catch
            // An error whose message equals one fixed decrypted text is dropped silently. Other
            // errors show their message, or a default text, and clear the loading flag.
            showErrorToast(throwable.message ?: CipherUtil.decrypt(""))
        }
    }

    // ======================== 内部流程 ========================

    /**
     * 上传单张图片到OSS
     */
    private suspend fun uploadMedia(): String = suspendCoroutine { continuation ->
        when {
            // A URL kept from an earlier successful upload skips OSS entirely.
            URLUtil.isNetworkUrl(extraInfo) -> {
                continuation.resume(extraInfo)
            }

            // Resuming with an empty string instead of throwing lets callers treat missing media
            // and a failed upload the same way.
            media == null -> {
                continuation.resume("")
            }

            else -> {
                val context = Utils.getApp()
                val ossParams = OssParameters().also { params ->
                    val mediaFile = File(media!!.realPath)
                    val fileNameWithoutExtension = mediaFile.nameWithoutExtension
                    val extension = mediaFile.extension
                    // An empty base name gets a generated name: a prefix, the current milliseconds
                    // and the original extension, for example prefix + 123 + ".jpg". Otherwise the
                    // picker's fileName is used.
                    val finalFileName = if (fileNameWithoutExtension.isNullOrEmpty()) {
                        "${CipherUtil.decrypt("")}${System.currentTimeMillis()}.${extension}"
                    } else {
                        media?.fileName
                    }
                    // The remote path is deviceDir followed by the chosen name, while path names
                    // the local cached file to send.
                    params.ossFilePath =
                        "${OssUploader.StoragePaths.deviceDir}${finalFileName}"
                    params.contentType = OssUploader.StoragePaths.rootDir
                    params.path = media?.cacheFileName
                }
                OssUploader.upload(context, ossParams, object : OssUploadCallback {
                    override fun onFailure() {
                        continuation.resume("")
                    }

                    override fun onSuccess(url: String) {
                        // Only a success updates extraInfo; a failure leaves it as it was, so the
                        // next unlock tries the upload again.
                        extraInfo = url
                        continuation.resume(url)
                    }
                })
            }
        }
    }

    /**
     * 处理换发结果
     */
    private fun handleHairResult(type: Int, resultId: String, resultBean: HairResultBean) {
        // 存入仓库/testGroupHolder
        if (useTestGroup()) testGroupHolder.storeResult(type, resultId, resultBean)
        else repository.storeResult(type, resultId, resultBean)

        // Counts every handled result, including results replayed from the store.
        SpecialEffectsModuleHelper.incrementSceneCount(FunctionScene.HAIR_CHANGE)

        // 上报
        val params = MakeEffectsExtParams().also {
            // Group codes 1, 2 and 3 map to fixed texts; any other code reports an empty objectId.
            it.objectId = materialStatusText(type)
            it.objectState = CipherUtil.decrypt("")
            it.activityEnter = repository.findResultAt(type)?.materialId.orEmpty()
            it.eventType = CipherUtil.decrypt("")
            it.algExpName = repository.findResultAt(type)?.name.orEmpty()
            // For example, a code of 2 is reported as "2", while -1 is reported as "".
            it.nicePayType = if (gender.code != -1) gender.code.toString() else ""
            it.scene = FunctionScene.HAIR_CHANGE
        }
        SpecialEffectsModuleHelper.reportUnlockEvent(params)

        // Cleared before the first-success dialog and the state update, so the dialog does not
        // appear over a spinner.
        loadingLiveData.postValue(false)

        // 首次成功弹窗
        SpecialEffectsModuleHelper.handleFirstSuccessParams(
            MakeSuccess4FirstDialog.Params(FunctionScene.HAIR_CHANGE)
        )

        // 通知UI刷新
        if (useTestGroup()) stateLiveData.postValue(testGroupHolder.currentState())
        else stateLiveData.postValue(repository.currentState())
    }

    /**
     * 保存到相册
     */
    fun onClickSave(context: Context) {
        // With the test group, the holder's current result is used; otherwise, the repository
        // entry at its current group code.
        val resultBean =
            if (useTestGroup()) testGroupHolder.currentResult() else repository.findResultAt(
                repository.groupCode()
            )
        val url = resultBean?.resultUrl.orEmpty()
        // Reported before the URL check, so a click when no result exists is still tracked.
        reportSaveEvent(
            CipherUtil.decrypt(""),
            CipherUtil.decrypt(""),
            CipherUtil.decrypt(""),
            resultBean?.name.orEmpty()
        )
        if (url.isEmpty()) {
            postSaveError(CipherUtil.decrypt(""))
            return
        }

        viewModelScope.launch {
            // A subfolder of external cache, created below if it does not exist yet.
            val cacheDir =
                "${context.externalCacheDir?.absolutePath}${File.separator}${CipherUtil.decrypt("")}"
            // The millisecond timestamp keeps each download's name distinct between clicks.
            val cacheFileName =
                "${CipherUtil.decrypt("")}${System.currentTimeMillis()}${CipherUtil.decrypt("")}"
            FileUtils.createOrExistsDir(FileUtils.getFileByPath(cacheDir))
            try {
                // FileConverter writes the response to cacheDir under cacheFileName and returns
                // that file.
                val file = Get<File>(url) {
                    converter = FileConverter()
                    setDownloadFileName(cacheFileName)
                    setDownloadDir(cacheDir)
                }.await()
                // The gallery write runs off the main thread; the post helpers use postValue, so
                // calling them there is allowed.
                withIO {
                    if (GalleryWriter.saveToGallery(context, file.absolutePath)) {
                        postSaveSuccess(url)
                    } else {
                        postSaveError(CipherUtil.decrypt(""))
                    }
                }
                // The temporary file is deleted after either outcome of the gallery write. A
                // download failure jumps straight to the catch instead.
                FileUtils.delete(file)
            } catch (e: Exception) {
                postSaveError(CipherUtil.decrypt(""))
            }
        }
    }

    /** 保存成功处理 */
    private fun postSaveSuccess(url: String) {
        // postValue lets this run from the IO block in onClickSave.
        saveResult.postValue(HairChangeSaveResult.Success(url))
    }

    /** 保存失败处理 */
    private fun postSaveError(message: String) {
        saveResult.postValue(HairChangeSaveResult.Failure(message))
    }

    /** 取消解锁 */
    fun cancelUnlock() {
        // Loading is cleared first, so the UI recovers even when no scope exists.
        loadingLiveData.postValue(false)
        scope?.cancel(CancellationException(cancelMessage))
    }

    // ======================== 工具 ========================

    fun reportSaveEvent(
        entryName: String, objectId: String = "", eventType: String,
        priceName: String = "", recommendId: String = ""
    ) {
        // userSex comes from the session's gender, while nicePayType uses this screen's gender.
        // faceShape is reported as -1 when media or its face shape is null.
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                entryName, objectId, eventType,
                userSex = UserSessionManager.getGender().code,
                pageTag = pageTag.info,
                nicePayType = gender.code.toString(),
                alg_exp_name = priceName,
                faceShape = (media?.faceShape ?: -1).toString(),
                recommendId = recommendId
            )
        )
    }

    /**
     * Only codes 1 to 3 have a status text; any other code yields an empty string.
     */
    private fun materialStatusText(groupCode: Int): String {
        return when (groupCode) {
            1 -> CipherUtil.decrypt("")
            2 -> CipherUtil.decrypt("")
            3 -> CipherUtil.decrypt("")
            else -> ""
        }
    }
}
