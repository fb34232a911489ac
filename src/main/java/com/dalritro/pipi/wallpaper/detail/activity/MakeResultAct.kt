/*
 * Shows a finished face-change result and lets the user save it, share it by opening another app,
 * or leave. Callers go through start, which puts the work into the companion's shared currentWork
 * and passes the media path and two scene enums as intent extras. initData reads the extras back,
 * and onViewReady chooses which action row to show and whether to preview with ExoPlayer (video)
 * or Glide (image). currentWork is set to null in onDestroy, so the isMaterial and isMineWork
 * checks that pick branches and tracking only see it while a page is alive.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import kotlinx.android.synthetic.main.activity_make_result.*
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsTracker
import unnamed.CipherUtil
import com.dalritro.pipi.wallpaper.dialog.EffectsGuideDialog
import com.bumptech.glide.Glide
import unnamed.MediaSaver
import unnamed.OrderInfo
import com.google.android.exoplayer2.SimpleExoPlayer
import com.lxj.xpopup.XPopup
import unnamed.RefreshEvent
import unnamed.SaveResultListener
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * 制作结果页：预览、保存与分享
 */
class MakeResultAct : BaseActivity() {

    /**
     * 启动入口：作品数据在启动前存入 [currentWork]
     */
    companion object Starter {
        /**
         * Static and shared by every instance. A second start before the first page is destroyed
         * replaces it, and the first page's onDestroy then clears it for both.
         */
        var currentWork: WorkParams? = null

        fun start(context: Context, work: WorkParams, mediaPath: String, functionScene: FunctionScene, businessScene: BusinessScene = BusinessScene.COMMON) {
            // The path is stored in the work object and also sent as an extra. initData reads only
            // the extra into mediaPath.
            currentWork = work.apply { savePath = mediaPath }
            val intent = Intent(context, MakeResultAct::class.java)
            // Each key must match the key initData reads with. Both scenes go as Serializable
            // extras, because Kotlin enums are Serializable, and initData casts them back.
            intent.putExtra(CipherUtil.decrypt(""), mediaPath)
            intent.putExtra(CipherUtil.decrypt(""), functionScene)
            intent.putExtra(CipherUtil.decrypt(""), businessScene)
            context.startActivity(intent)
        }
    }

    /**
     * Holds one result. The runtime type of orderInfo decides whether the page runs the material
     * flow, the mine-work flow or neither.
     */
    class WorkParams {
        var orderInfo: OrderInfo? = null
        var extraText: String = ""
        var savePath: String = ""
        var taskId: String = ""

        /**
         * Both flags are false when orderInfo is null or is some other OrderInfo. Then the page
         * hides both action rows and sends no tracking.
         */
        val isMaterial: Boolean
            get() = orderInfo is MaterialBean
        val isMineWork: Boolean
            get() = orderInfo is MineWorkBean
    }

    /** 播放器 */
    private val player by lazy {
        // Built on first access. onStart and onDestroy touch it, so image scenes create a player
        // too. REPEAT_MODE_ALL loops the video preview endlessly.
        SimpleExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ALL
            val listener: Player.Listener = object : Player.Listener {}
            addListener(listener)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_make_result

    /** 是否点击过保存 */
    private var saved: Boolean = false

    /** 路径 */
    private var mediaPath: String = ""

    /** 功能场景 */
    private var functionScene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE

    /** 业务场景 */
    private var businessScene: BusinessScene = BusinessScene.COMMON

    /**
     * 显示保存成功弹窗（根据场景展示不同内容）
     */
    private fun showSaveSuccessDialog() {
        // The dialog gets functionScene so its content can differ by scene.
        val popupBuilder = XPopup.Builder(this).asCustom(MakeResultSaveSuccessDialog(this, functionScene))
        popupBuilder.show()
    }

    /**
     * 保存成功后展示弹窗（仅针对素材和我的作品场景）
     */
    private fun showDialogAfterSave() {
        // Only the material flow sends an event before showing the dialog. Mine work just shows
        // it, and any other work shows nothing.
        if (currentWork?.isMaterial == true) {
            // 素材流程：埋点 + 显示保存成功弹窗
            reportSaveEvent(source = CipherUtil.decrypt(""), location = CipherUtil.decrypt(""))
            showSaveSuccessDialog()
        } else if (currentWork?.isMineWork == true) {
            // 我的作品流程：仅显示保存成功弹窗（不埋点）
            showSaveSuccessDialog()
        }
    }

    /**
     * 根据保存结果展示用户反馈弹窗。
     */
    private fun showFeedback(isSuccess: Boolean) {
        SaveSuccessCustomerFeedbackDialog.show(
            this,
            isSuccess,
            functionScene,
            { AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat) },
            { if (isSuccess) showSaveSuccessDialog() },
        )
    }

    /**
     * 结果页埋点（仅针对素材和我的作品场景）
     */
    private fun reportSaveEvent(
        source: String,
        location: String = CipherUtil.decrypt(""),
        action: String = "",
        action2: String = "",
        action3: String = "",
    ) {
        // Arguments shift one slot to the right on the way through. Example: reportSaveEvent(s,
        // location = L, action3 = X) becomes report*(source = s, action = L, action4 = X), so X is
        // sent as modelTypeError. The location sent is always the fixed key from this call.
        if (currentWork?.isMaterial == true) {
            reportMaterialEvent(
                source = source,
                location = CipherUtil.decrypt(""),
                action = location,
                action2 = action,
                action3 = action2,
                action4 = action3,
            )
        } else if (currentWork?.isMineWork == true) {
            reportMineEvent(
                source = source,
                location = CipherUtil.decrypt(""),
                action = location,
                action2 = action,
                action3 = action2,
                action4 = action3,
            )
        }
    }

    /**
     * 退出
     */
    private fun exitPage() {
        // In the first-make guide, back is swallowed by onBackPressed. This branch is therefore
        // reached from ivClose, and it goes to the main screen instead of just closing.
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            MainActivity.start(this)
            finish()
            return
        }
        // Material work sends an exit event before closing. Every other path closes with no event.
        if (currentWork?.isMaterial == true ) {
            reportSaveEvent(CipherUtil.decrypt(""))
            if (!saved) {
                finish()
            }else{
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * 保存图片/视频
     */
    private fun save() {
        // saved is set as soon as the save starts, whatever the outcome. The button stays disabled
        // until the listener reports success or error, which blocks repeat taps.
        saved = true
        llSave.isEnabled = false

        val listener = object : SaveResultListener {
            override fun onSuccess() {
                llSave.isEnabled = true
                AnalyticsTracker.hideLoading()
                showDialogAfterSave()
            }

            override fun onError(error: MediaSaveError) {
                llSave.isEnabled = true
                AnalyticsTracker.hideLoading()
                ToastUtils.showShort(CipherUtil.decrypt(""))
            }
        }

        // The loading indicator is shown before choosing a saver. Video scenes are saved through
        // saveVideo and image scenes through saveImage, with the same listener. Any other scene
        // only gets a toast.
        AnalyticsTracker.showLoading(CipherUtil.decrypt(""))
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                MediaSaver.saveVideo(this, mediaPath, listener)
            }

            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                MediaSaver.saveImage(this, mediaPath, listener)
            }

            else -> {
                ToastUtils.showShort(CipherUtil.decrypt(""))
            }
        }
    }

    /**
     * Back does nothing in the guide scene, so the user must leave through llMain or ivClose.
     */
    override fun onBackPressed() {
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) return
        exitPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The catch keeps a failed release from skipping the currentWork reset below it.
        try {
            player.release()
        }catch (e: Exception){
            e.printStackTrace()
        }
        currentWork = null
    }

    override fun onStart() {
        super.onStart()
        // Playback follows visibility: it resumes in onStart and pauses in onStop.
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    override fun onViewReady() {
        super.onViewReady()
        Tag.logDefault(CipherUtil.decrypt("") + functionScene.des)

        // The guide shows llMain (go to the main screen), material work shows llChange (make
        // another), and all other work hides both.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                // 首制引导：使用 llMain
                llMain.visibility = View.VISIBLE
                llChange.visibility = View.GONE
            }

            else -> when {
                currentWork?.isMaterial == true -> {
                    // 物料：使用 llChange
                    llMain.visibility = View.GONE
                    llChange.visibility = View.VISIBLE
                }

                else -> {
                    // 其他：隐藏两个
                    llMain.visibility = View.GONE
                    llChange.visibility = View.GONE
                }
            }
        }

        // 预览处理
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                // 显示视频播放器
                surfaceView.visibility = View.VISIBLE
                imgPreView.visibility = View.GONE

                // There are no on-screen controls. RESIZE_MODE_ZOOM fills the view and crops the
                // video to do so.
                surfaceView.useController = false
                surfaceView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                surfaceView.player = player
                val uri: Uri = Uri.parse(mediaPath)
                val mediaItem: com.google.android.exoplayer2.MediaItem = com.google.android.exoplayer2.MediaItem.fromUri(uri)
                // prepare must come after setMediaItem, or the player has nothing to load.
                player.setMediaItem(mediaItem)
                player.prepare()
                player.play()
            }

            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                // 显示图片
                imgPreView.visibility = View.VISIBLE
                surfaceView.visibility = View.GONE
                // Glide loads mediaPath straight into the preview. The player is not given a media
                // item in this branch.
                Glide.with(this@MakeResultAct)
                    .load(mediaPath)
                    .into(imgPreView)
            }

            else -> {

            }
        }

        // Only material work shows a short centred toast and passes the scene to
        // SpecialEffectsModuleHelper as first-success params.
        if (currentWork?.isMaterial == true) {
            ToastUtils.make()
                .setGravity(Gravity.CENTER,0,0)
                .setDurationIsLong(false)
                .show(CipherUtil.decrypt(""))
            SpecialEffectsModuleHelper.handleFirstSuccessParams(MakeSuccess4FirstDialog.Params(functionScene))
        }
    }

    override fun initData() {
        super.initData()
        // Missing extras fall back to an empty path, VIDEO_FACE_CHANGE and COMMON. The as? casts
        // mean an extra of the wrong type falls back too, instead of throwing.
        mediaPath = intent.getStringExtra(CipherUtil.decrypt("")) ?: ""
        functionScene = intent.getSerializableExtra(CipherUtil.decrypt("")) as? FunctionScene ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene = intent.getSerializableExtra(CipherUtil.decrypt("")) as? BusinessScene ?: BusinessScene.COMMON
        if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            // Opening the result in the guide scene counts as having shown the effects guide.
            // After the mark, reportSaveEvent sends the page-exposure event.
            EffectsGuideDialog.markGuideShown()
        }
        // 结果页曝光
        reportSaveEvent("", CipherUtil.decrypt(""))
    }

    override fun initListeners() {
        super.initListeners()
        ivClose.setOnClickListener {
            exitPage()
        }
        ivWxShared.setOnClickListener {
            reportSaveEvent(CipherUtil.decrypt(""), action3 = CipherUtil.decrypt(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
        }

        ivDyShared.setOnClickListener {
            reportSaveEvent(CipherUtil.decrypt(""), action3 = CipherUtil.decrypt(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
        }

        ivKsShared.setOnClickListener {
            reportSaveEvent(CipherUtil.decrypt(""), action3 = CipherUtil.decrypt(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
        }

        llChange.setOnClickListener {
            // The safe cast gives null for mine work. In that case the material fields fall back
            // to empty strings through orEmpty.
            val materialBean: MaterialBean? = currentWork?.orderInfo as? MaterialBean
            val selectedFace = currentWork?.extraText ?: ""
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    require = CipherUtil.decrypt(""),
                    location = CipherUtil.decrypt(""),
                    source = CipherUtil.decrypt(""),
                    action = CipherUtil.decrypt(""),
                    categoryName = selectedFace,
                    unlockType = materialBean?.unlockType()?.des.orEmpty(),
                    gender = UserSessionManager.getGender().code,
                    materialId = materialBean?.videoNo.orEmpty(),
                    functionScene = SceneMapper.getSceneName(functionScene),
                    sceneCode = SceneMapper.getSceneCode(functionScene),
                    materialName = materialBean?.name.orEmpty(),
                )
            )
            // RefreshEvent is posted before finish, so EventBus subscribers can refresh the
            // earlier screen the user returns to.
            EventBus.getDefault().post(RefreshEvent())
            finish()
        }

        llMain.setOnClickListener {
            // FirstMakeAct is finished first, so it is not left in the back stack. The lambda
            // builds a MainActivity intent with CLEAR_TOP and NEW_TASK. This page does not call
            // finish here.
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            MainActivity.start(this) {
                Intent(this@MakeResultAct, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }

        llSave.setOnClickListener {
            // The tap is reported before save runs, so it is counted even when the save later
            // fails.
            reportSaveEvent(CipherUtil.decrypt(""))
            save()
        }
    }

    /**
     * 我的作品统计
     * 业务详细统计
     */
    private fun reportMineEvent(
        source: String,
        location: String = CipherUtil.decrypt(""),
        action: String = CipherUtil.decrypt(""),
        action2: String = "",
        action3: String = "",
        action4: String = "",
    ) {
        // Returns without tracking unless orderInfo is a MineWorkBean. A null materialId is sent
        // as an empty string, and action4 goes out as modelTypeError.
        val info = currentWork?.orderInfo as? MineWorkBean ?: return
        val materialId = info.materialId ?: ""
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                require = CipherUtil.decrypt(""),
                location = location,
                source = source,
                action = action,
                materialId = materialId,
                functionScene = SceneMapper.getSceneName(functionScene),
                modelTypeError = action4,
                sceneCode = SceneMapper.getSceneCode(functionScene),
            )
        )
    }

    /**
     * 物料统计
     * 业务详细统计
     */
    private fun reportMaterialEvent(
        source: String,
        location: String = CipherUtil.decrypt(""),
        action: String = CipherUtil.decrypt(""),
        action2: String = "",
        action3: String = "",
        action4: String = "",
    ) {
        val info = currentWork?.orderInfo as? MaterialBean ?: return
        // The category comes from EffectsDetailAct's static material list. If that list or its
        // category is null, categoryName is empty.
        val categoryName: String = EffectsDetailAct.currentMaterialList?.category?.categoryName.orEmpty()
        val unlockType: String = info.unlockType().des
        // A null videoNo or name is sent as an empty string, so the event always carries every
        // property. Gender is read from UserSessionManager at the time of the call.
        val materialId = info.videoNo ?: ""
        val materialName = info.name ?: ""
        val gender = UserSessionManager.getGender().code

        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                require = CipherUtil.decrypt(""),
                location = location,
                source = source,
                action = action,
                categoryName = categoryName,
                unlockType = unlockType,
                gender = gender,
                materialId = materialId,
                functionScene = SceneMapper.getSceneName(functionScene),
                modelTypeError = action4,
                materialName = materialName,
                sceneCode = SceneMapper.getSceneCode(functionScene),
            )
        )
    }
}
