/*
 * A waiting screen for one make task. initData reads the two scenes and the JSON-encoded
 * MakeParams from the intent, shows the material thumbnail and submits the task through
 * VideoChangeFaceHelper. The callback starts the progress bar, finishes the screen on error, or
 * passes the result to doAfter4Complete. That method branches on business scene and VIP status:
 * download and show a VIP grant dialog, download and close, or open MakeResultAct. Close, skip and
 * back all go through onBackPressed, which shows a retain dialog; confirming it sets
 * exitConfirmed, so a completion that arrives later is ignored.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import androidx.lifecycle.scopeNetLife
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.io.File
import java.io.Serializable
import kotlin.random.Random
import unnamed.AdCallback3
import unnamed.AdPresenter
import unnamed.CipherUtil
import unnamed.FileConverter
import unnamed.FreeTrialChecker
import unnamed.GrantCallback
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.Callback3
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.StringHolder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UserSessionManager
import unnamed.VipManager
import unnamed.ImageLoader

/**
 * 制作中页面
 */
class MakingAct : BaseActivity() {

    companion object {
        /**
         * Packs the material and the picked media into MakeParams and sends it as a JSON string,
         * with both scenes as Serializable extras. businessScene defaults to COMMON when the
         * caller omits it.
         */
        fun start(
            context: Context,
            material: MaterialBean,
            media: com.luck.picture.lib.entity.LocalMedia,
            functionScene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON
        ) {
            val params = MakeParams(materialBean = material, pictureBean = media)
            val json = GsonUtils.toJson(params)
            val intent = Intent(context, MakingAct::class.java).apply {
                // These three extra keys must match the ones initData reads. If they differ, the
                // scenes fall back to their defaults and the params come from initData's fallback
                // string instead.
                putExtra(CipherUtil.decrypt(""), json)
                putExtra(CipherUtil.decrypt(""), functionScene as Serializable)
                putExtra(CipherUtil.decrypt(""), businessScene as Serializable)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Holds this default until initData overwrites it from the intent. It picks the submit setting
     * and the scene codes used in reports.
     */
    private var functionScene: FunctionScene = FunctionScene.UNKNOWN
    private var businessScene: BusinessScene = BusinessScene.COMMON
    private var makeParams: MakeParams? = null
    /**
     * Set when the task is submitted; onBackPressed subtracts it to get the elapsed seconds for
     * its report.
     */
    private var startTime: Long = 0
    /**
     * Stays empty until onSubmitted stores the server job id. openResultPage passes it on as
     * taskId.
     */
    private var jobId = ""
    /**
     * Only doAfter4Complete reads this flag. The guide-scene exit does not cancel the task, so
     * this flag is what stops the later completion there.
     */
    private var exitConfirmed = false   // 标记用户已通过弹窗确认退出，防止task完成后仍跳转

    /**
     * Round-trips through Gson in start and initData, so both fields must stay Gson-serializable.
     */
    data class MakeParams(
        val materialBean: MaterialBean,
        val pictureBean: com.luck.picture.lib.entity.LocalMedia
    )

    /** 埋点上报，参数默认传空字符串 */
    private fun reportEvent(
        action: String = "",
        buttonName: String = "",
        unlockType: String = "",
        materialId: String = "",
        transformType: String = "",
        materialName: String = ""
    ) {
        /**
         * The page name in every report depends only on whether this is the first-make guide.
         */
        val pageName = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            CipherUtil.decrypt("")
        } else {
            CipherUtil.decrypt("")
        }

        /**
         * Uses the category from EffectsDetailAct's shared current list, or an empty string when
         * no list is set.
         */
        val categoryName = EffectsDetailAct.currentMaterialList?.category?.categoryName ?: ""
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                pageName,
                action,
                buttonName,
                categoryName,
                unlockType,
                UserSessionManager.getGender().code,
                materialId,
                SceneMapper.eventType(functionScene),
                activeTime = transformType,
                templateType = materialName,
                videoEffect = SceneMapper.sceneCode(functionScene)
            )
        )
    }

    /**
     * 提交制作任务
     */
    private fun submitTask(params: MakeParams) {
        // Reset on each submission, so the elapsed time in the back report counts from the latest
        // submit.
        startTime = System.currentTimeMillis()

        // Picks one of the three Settings2 values by function scene. Any scene not listed reuses
        // the video face change value.
        val speedSubmitter = when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE ->
                StringHolder.Settings2.first
            FunctionScene.IMG_FACE_CHANGE ->
                StringHolder.Settings2.second
            FunctionScene.PORTRAIT_DRIVER ->
                StringHolder.Settings2.third
            else ->
                StringHolder.Settings2.first
        }

        VideoChangeFaceHelper.start(
            this,
            RequestTaskParams(params.materialBean.activityId?:"", params.materialBean.videoNo ?: "", params.materialBean.materialId?:"",speedSubmitter),
            params.pictureBean,
            functionScene,
            object : SubmitTaskCallback {
                override fun onSubmitted(submitTaskBean: SubmitTaskBean) {
                    // Kept for openResultPage, which hands it to the result screen as taskId.
                    jobId = submitTaskBean.jobId
                    // 任务提交成功，启动进度条
                    val progressBar = findViewById<MakingProgressBar>(R.id.makingProgressBar)
                    // Random.nextInt(100, 300) excludes 300. So a processTime of 20 gives a target
                    // between 2000 and 5980 in whatever unit startProgress uses.
                    val targetDuration = submitTaskBean.processTime * Random.nextInt(100, 300)
                    progressBar.startProgress(targetDuration)

                    // Submit report; action keeps its empty default, and transformType carries the
                    // server's processTime.
                    reportEvent(
                        buttonName = CipherUtil.decrypt(""),
                        unlockType = params.materialBean.unlockType().des,
                        materialId = params.materialBean.videoNo ?: "",
                        transformType = submitTaskBean.processTime.toString(),
                        materialName = params.materialBean.name ?: ""
                    )
                }
                // Runs the completion flow only when the video is ready; the progress bar alone
                // never triggers navigation.
                override fun onVideoReady(info: FaceTaskVideoInfo) {
                    doAfter4Complete(params, info)
                }

                override fun onError(taskError: TaskFailure) {
                    val errorMsg = taskError.message
                    // TextUtils.isEmpty also covers a null message, so both null and empty
                    // messages show the fallback toast.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShort(errorMsg)
                    } else {
                        ToastUtils.showShort(CipherUtil.decrypt(""))
                    }
                    // Any task failure closes the screen after the toast.
                    finish()
                }
            }
        )
    }

    /**
     * 任务完成后的处理
     */
    private fun doAfter4Complete(params: MakeParams, videoInfo: FaceTaskVideoInfo) {
        // 用户已确认退出，不执行任何后续操作
        if (exitConfirmed) return

        // The effect report and the pending-count decrement below run once per completion, before
        // the scene branch, unless the user already confirmed exit.
        Tag.logMessage(CipherUtil.decrypt(""))

        reportEffectSelected(params.materialBean)
        SpecialEffectsModuleHelper.decrementPendingCount()

        // The VIP check comes first. A VIP user in the guide scene also fails the trial check
        // below, so ends in the else branch and goes straight to the result page.
        if (!UserSessionManager.isVip() && businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            // 首次引导视频页、免费用户制作成功后，先拉起下载loading，再下载视频，完成后再跳会员授权弹窗
            AnalyticsTracker.showLoading()
            Tag.logMessage(CipherUtil.decrypt(""))

            downloadVideo(params, videoInfo)
        } else if (businessScene == BusinessScene.VIP_MAKE_FREE_TRIAL) {
            // VIP体验 - 制作完成后直接下载保存视频，不拉起vip授权弹窗
            FreeTrialChecker.markUsed()
            // The trial is marked as used before the download starts, so a failed download still
            // counts as used.
            scopeNetLife {
                val targetFilePath = "${getExternalFilesDir(CipherUtil.decrypt(""))?.absolutePath}${File.separator}${CipherUtil.decrypt("")}"
                // Deletes any existing file at the target path before downloading, so the new
                // download does not meet an old copy.
                File(targetFilePath).let { if (it.exists()) it.delete() }
                Get<File>(videoInfo.videoUrl) {
                    setConverter(FileConverter())
                    setDownloadFileName(CipherUtil.decrypt(""))
                    setDownloadDir(targetFilePath)
                }.await()
                AnalyticsTracker.hideLoading()
                // Closes the screen after saving; this branch never opens the result page.
                finish()
            }.catch { _: Throwable ->
                ToastUtils.showShort(CipherUtil.decrypt(""))
                Tag.logMessage(CipherUtil.decrypt(""))
            }
        } else {
            // 其他场景直接跳结果页
            Tag.logMessage(CipherUtil.decrypt(""))
            // The result screen starts before finish(), so it is the next screen shown.
            openResultPage(params, videoInfo)
            finish()
        }
    }

    /**
     * 上报特效制作参数
     */
    private fun reportEffectSelected(material: MaterialBean) {
        // The scene counter goes up before the unlock report is built. objectId carries the
        // category name and activityEnter the material's videoNo.
        SpecialEffectsModuleHelper.incrementSceneCount(functionScene)
        val extParams = MakeEffectsExtParams().apply {
            bean = material
            objectId = EffectsDetailAct.currentMaterialList?.category?.categoryName ?: ""
            activityEnter = material.videoNo ?: ""
            eventType = SceneMapper.eventType(functionScene)
            scene = functionScene
            algExpName = material.name ?: ""
        }
        SpecialEffectsModuleHelper.reportUnlockEvent(extParams)
    }

    private fun openResultPage(params: MakeParams, info: FaceTaskVideoInfo) {
        // Bundles the material, the category name and the stored jobId for MakeResultAct together
        // with the video URL and both scenes.
        val resultState = MakeResultAct.WorkParams().apply {
            orderInfo = params.materialBean
            extraText = EffectsDetailAct.currentMaterialList?.category?.categoryName ?: ""
            taskId = jobId
        }
        MakeResultAct.start(
            this,
            resultState,
            info.videoUrl,
            functionScene,
            businessScene,
        )
    }

    /**
     * 下载视频
     */
    private fun downloadVideo(
        data: MakeParams,
        videoInfo: FaceTaskVideoInfo
    ) {
        // Downloads to the same kind of path as the trial branch, deleting any existing copy
        // first.
        scopeNetLife {
            // 下载保存到本地
            val targetFilePath = "${getExternalFilesDir(CipherUtil.decrypt(""))?.absolutePath}${File.separator}${CipherUtil.decrypt("")}"
            File(targetFilePath).let { if (it.exists()) it.delete() }
            Get<File>(videoInfo.videoUrl) {
                setDownloadFileName(CipherUtil.decrypt(""))
                setDownloadDir(targetFilePath)
            }.await()
            AnalyticsTracker.hideLoading()
            // The grant dialog appears only after a successful download and after the loading view
            // is hidden.
            showVipGrantDialog(data, videoInfo)
        }.catch { _: Throwable ->
            ToastUtils.showShort(CipherUtil.decrypt(""))
            Tag.logMessage(CipherUtil.decrypt(""))
            // On a failed download the screen closes without the grant dialog or the result page.
            finish()
        }
    }

    /**
     * 显示VIP授权弹窗
     * 场景：首次引导视频页、免费用户制作成功后
     */
    private fun showVipGrantDialog(
        params: MakeParams,
        info: FaceTaskVideoInfo
    ) {
        // Only FIRST_MAKE_GUIDE maps to a specific grant scene; every other business scene maps to
        // UNKNOWN.
        val grantScene = when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> VipViewCommon.GrantScene.FIRST_LAUNCH
            else -> VipViewCommon.GrantScene.UNKNOWN
        }

        VipManager.showVipDialog(
            this,
            VipViewCommon.Params(
                grantScene,
                FunctionScene.UNKNOWN,
                params.materialBean
            ),
            object : GrantCallback {
                // Granting leads to the result page; closing the dialog in close() goes to
                // MainActivity instead. Either way this screen finishes.
                override fun onGrantSuccess() {
                    // 确认授权后跳转结果页
                    openResultPage(params, info)
                    finish()
                }

                override fun close() {
                    // 关闭授权弹窗，跳Main，finish
                    MainActivity.start(this@MakingAct)
                    finish()
                }
            }
        )
    }

    // ======================== UI ========================

    private fun loadAd() {
        val adPresenterBuilder = AdPresenter.AdPresenterBuilder(AdTag.AD_55001).showOnLoad()
        val flAd = findViewById<FrameLayout?>(R.id.flAd)
        adPresenterBuilder.withContainer(AdCallback3().apply {
            setContainer(flAd)
        })
            .build()
            .load(this)
    }

    private fun onCloseClick(v: View) {
        onBackPressed()
    }

    /**
     * The first two decrypted strings fill action and buttonName by position. Then it runs the
     * same back flow as the close button.
     */
    private fun onPassClick(v: View) {
        // 跳过按钮埋点
        reportEvent(CipherUtil.decrypt(""), CipherUtil.decrypt(""), materialName = makeParams?.materialBean?.name ?:"")
        onBackPressed()
    }

    /**
     * Does not leave the screen by itself: super.onBackPressed runs only after the retain dialog
     * confirms exit.
     */
    override fun onBackPressed() {
        // 返回埋点：首次引导场景不走该埋点
        if (businessScene != BusinessScene.FIRST_MAKE_GUIDE) {
            makeParams?.let { params ->
                val elapsedSec = (System.currentTimeMillis() - startTime) / 1000
                reportEvent(
                    action = CipherUtil.decrypt(""),
                    buttonName = CipherUtil.decrypt(""),
                    unlockType = params.materialBean.unlockType().des,
                    materialId = params.materialBean.videoNo ?: "",
                    transformType = elapsedSec.toString(),
                    materialName = params.materialBean.name ?: ""
                )
            }
        }

        // 生成中挽留弹窗
        val callback = object : Callback3<Boolean> {
            override fun call(confirmed: Boolean) {
                if (!confirmed) return
                // 用户通过弹窗确认退出
                exitConfirmed = true
                // The guide branch returns to MainActivity and also closes FirstMakeAct. Other
                // branches cancel the running task before leaving.
                when (businessScene) {
                    BusinessScene.FIRST_MAKE_GUIDE -> {
                        MainActivity.start(this@MakingAct)

                        // 关闭首次引导页
                        ActivityUtils.finishActivity(FirstMakeAct::class.java)
                        super@MakingAct.onBackPressed()
                    }
                    else -> {
                        VideoChangeFaceHelper.cancel()
                        super@MakingAct.onBackPressed()
                    }
                }
            }
        }
        // The dialog gets the material name, or an empty string when the params failed to load.
        val dialog = MakingRetainDialog(this, functionScene, businessScene, makeParams?.materialBean?.name ?: "", callback)
        XPopup.Builder(this).asCustom(dialog).show()
    }

    override fun getLayoutId(): Int = R.layout.activity_making

    override fun initViews() {
        super.initViews()
        // The guide scene shows the skip text and hides the close icon; every other scene does the
        // reverse.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.GONE
                findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        super.initData()
        // The as? casts mean a missing or wrongly typed extra falls back to UNKNOWN or COMMON
        // instead of throwing.
        functionScene = intent.getSerializableExtra(CipherUtil.decrypt("")) as? FunctionScene
            ?: FunctionScene.UNKNOWN
        businessScene = intent.getSerializableExtra(CipherUtil.decrypt("")) as? BusinessScene
            ?: BusinessScene.COMMON
        val json = intent.getStringExtra(CipherUtil.decrypt("")) ?: CipherUtil.decrypt("")
        // Any exception in parsing, loading the image or submitting closes the screen. This
        // includes a null Gson result, which throws when materialBean is read.
        try {
            val params = GsonUtils.fromJson(json, MakeParams::class.java)
            makeParams = params

            // 展示图片
            ImageLoader.load(
                findViewById<ImageView>(R.id.ivImage),
                params.materialBean.thumbUrl ?: "",
                R.mipmap.img_defalut_item_placeholder,
                R.mipmap.img_defalut_item_placeholder
            )

            // 提交制作任务
            submitTask(params)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Both buttons end in onBackPressed, so the retain dialog guards every exit path.
     */
    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tvPass).setOnClickListener { onPassClick(it) }
    }
}
