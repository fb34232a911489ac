/*
 * Shows a full-screen VIP status popup that plays a background video, shows the member's VIP date
 * and sends analytics events. Construction happens only inside the class, so callers open it
 * through show(), which wraps a new instance in an XPopup builder. On show, execute() runs first
 * and setupGrantScene then resolves sceneText from the grant scene. That sceneText is sent as
 * groupName in both the exposure event in doAfterShow and the back-button click event. Dismissal
 * is reported to VipManager.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.VipViewCommon.GrantScene
import kotlinx.android.synthetic.main.dialog_vip_state.view.*
import unnamed.CipherUtil
import unnamed.Executable
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents
import unnamed.UserSessionManager
import unnamed.VipManager

/**
 * VIP权益状态弹窗
 */
class VipStateDialog private constructor(
    activity: Activity, //界面环境
    params: VipViewCommon.Params, //参数
) : BaseFullScreenPopupView(activity), Executable {
    /**
     * Kept as a property so showPlayer can pass the host activity to the player after
     * construction.
     */
    var mActivity: Activity = activity
    var params: VipViewCommon.Params = params

    companion object {
        /**
         * Each call builds a fresh dialog instance, since the constructor is private.
         */
        fun show(activity: Activity, params: VipViewCommon.Params) {
            XPopup
                .Builder(activity)
                .asCustom(VipStateDialog(activity, params))
                .show()
        }
    }

    /**
     * One player per dialog instance, shared by playBackgroundVideo and showPlayer, which both
     * render into playerView.
     */
    private val player = MyVideoPlayer(activity)

    override fun getImplLayoutId(): Int = R.layout.dialog_vip_state

    /**
     * 获取背景视频资源ID
     */
    private fun getBgVideoResId(): Int = params.videoResId()

    override fun onCreate() {
        super.onCreate()
        player.release()
    }

    override fun onShow() {
        super.onShow()
        // Runs before setupGrantScene, so sceneText is not yet resolved at this point.
        execute()
        setupGrantScene()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Pairs with the markShowing and markShown calls in doAfterShow, so VipManager learns the
        // dialog has closed.
        VipManager.notifyDismiss()
    }

    override fun executeOnce() {
        playBackgroundVideo()
    }

    override fun executeLoop() {
        refreshVipDate()
    }

    override fun startPlayerDelayed() {
        // A zero delay still posts the runnable to the main queue, so the cover swap runs on a
        // later loop turn rather than inline.
        flCover.postDelayed({ showPlayer() }, 0)
    }

    private fun showPlayer() {
        flCover.visibility = View.GONE
        playerView.visibility = View.VISIBLE
        player.playVideoFile(mActivity, playerView)
    }

    override fun bindListeners() {
        imgBack.setOnClickListener {
            // Tracks the back tap before dismissing, using empty strings for ruleCode-free fields
            // when baseBean is null.
            SensorsEvents.track(
                eventName = CipherUtil.decrypt(""),
                properties = SensorsEvents.buildProperties(
                    pageName = CipherUtil.decrypt(""),
                    elementName = CipherUtil.decrypt(""),
                    elementContent = CipherUtil.decrypt(""),
                    elementType = CipherUtil.decrypt(""),
                    gender = UserSessionManager.getGender().code,
                    groupName = sceneText,
                    extName = params.baseBean()?.extName ?: "",
                )
            )
            dismiss()
        }
    }

    /**
     * Starts empty and is filled by setupGrantScene; events sent before that, or for unlisted
     * scenes, carry an empty group name.
     */
    private var sceneText = ""

    /**
     * 设置授权场景
     */
    private fun setupGrantScene() {
        // FUNCTION_UNLOCK is refined by functionScene; any grant or function scene not listed
        // yields an empty label.
        sceneText = when (params.grantScene()) {
            GrantScene.FIRST_LAUNCH -> CipherUtil.decrypt("")
            GrantScene.OTHER_LAUNCH -> CipherUtil.decrypt("")
            GrantScene.HOME_ENTRY -> CipherUtil.decrypt("")
            GrantScene.MINE_ENTRY -> CipherUtil.decrypt("")
            GrantScene.PORTRAIT_DRIVER_ENTRY -> CipherUtil.decrypt("")
            GrantScene.FUNCTION_UNLOCK -> {
                when (params.functionScene()) {
                    FunctionScene.IMG_FACE_CHANGE -> CipherUtil.decrypt("")
                    FunctionScene.VIDEO_FACE_CHANGE -> CipherUtil.decrypt("")
                    FunctionScene.PORTRAIT_DRIVER -> CipherUtil.decrypt("")
                    else -> ""
                }
            }
            else -> ""
        }
    }

    private fun playBackgroundVideo() {
        // The resource ID comes from params.videoResId() through getBgVideoResId.
        player.playRawResource(playerView, getBgVideoResId())
    }

    private fun refreshVipDate() {
        // The result code is ignored: whatever the check returns, the label is refreshed from
        // locally loaded user info, with fallback text when there is no user or no vipDate.
        UserSessionManager.requestLoginCheck(object : UserSessionManager.ResultCallback {
            override fun onResult(code: Int) {
                tvVipDate.text =
                    UserSessionManager.loadUserInfo()?.vipDate ?: CipherUtil.decrypt("")
            }
        })
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Both flags are set before the exposure event, which carries execId as ruleCode and falls
        // back to empty strings when baseBean is null.
        VipManager.markShowing()
        VipManager.markShown()
        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = SensorsEvents.buildProperties(
                pageName = CipherUtil.decrypt(""),
                elementName = CipherUtil.decrypt(""),
                elementType = CipherUtil.decrypt(""),
                gender = UserSessionManager.getGender().code,
                ruleCode = params.baseBean()?.execId ?: "",
                groupName = sceneText,
                extName = params.baseBean()?.extName ?: "",
            )
        )
    }

}
