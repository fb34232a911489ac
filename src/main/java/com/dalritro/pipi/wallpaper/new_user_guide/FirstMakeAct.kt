/*
 * Plays a sample video for a new user and, when the make button is tapped, has them pick a local
 * media item that is passed with the chosen material to MakingAct. loadMaterials requests the
 * material list, parses it into MaterialBean objects, and applyMaterials keeps one in
 * selectedMaterial and starts playback of its video. That field is shared state: startMaking
 * refuses to continue until it is set, and reportEvent attaches its name to every analytics event.
 * The skip button sends VIP users straight to MainActivity, and other users there after the VIP
 * dialog closes or grants access.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.android.synthetic.main.activity_first_make.*
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.CipherUtil
import unnamed.GrantCallback
import unnamed.ImageSelectFlow
import unnamed.MediaPickCallback
import unnamed.NetworkCallbacks
import unnamed.SensorsEvents
import unnamed.UserSessionManager
import unnamed.VipManager

/**
 * 新手引导：播放示例视频，点击制作后选择素材并进入制作页
 */
class FirstMakeAct : BaseActivity() {

    /**
     * Built with this activity and released in onDestroy after the base teardown.
     */
    private val videoPlayer: MyVideoPlayer = MyVideoPlayer(this, 1.0f)
    /**
     * Stays null until a successful load picks a material; reportEvent sends a blank template name
     * while it is null.
     */
    private var selectedMaterial: MaterialBean? = null

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
    }

    override fun getLayoutId(): Int = R.layout.activity_first_make

    override fun initListeners() {
        super.initListeners()

        // The click is reported before the check in startMaking, so it is recorded even when no
        // material is loaded yet.
        tvMake.setOnClickListener {
            reportEvent(CipherUtil.decrypt(""),CipherUtil.decrypt(""))
            startMaking()
        }
        tvPass.setOnClickListener {
            enterMainOrShowVip()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        //给制作按钮加个缩放动画
        AnimationUtils.loadAnimation(this, R.anim.scale_anim).let {
            tvMake.startAnimation(it)
        }

        tvPass.visibility = View.VISIBLE
    }

    override fun loadMaterials() {
        super.loadMaterials()
        AnalyticsTracker.showLoading()
        // Both callbacks hide the loading indicator; on a null success response nothing is applied
        // and selectedMaterial keeps its old value.
        ApiRequests().requestConfirm(object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                AnalyticsTracker.hideLoading()
                if (response != null) {
                    // If parsing yields null, orEmpty turns it into an empty list, which
                    // applyMaterials treats as nothing to play.
                    val materials: ArrayList<MaterialBean>? =
                        GsonUtils.fromJson<ArrayList<MaterialBean>>(
                            response.optString(CipherUtil.decrypt("")),
                            GsonUtils.getListType(MaterialBean::class.java)
                        )
                    applyMaterials(materials.orEmpty())
                }
            }

            // Only an event is reported here; with no material selected, tapping make shows a
            // toast instead of opening the picker.
            override fun onFailure(response: JSONObject?) {
                AnalyticsTracker.hideLoading()

                reportEvent("",CipherUtil.decrypt(""))
            }

        })
    }

    /**
     * onPicked runs only when a media item is chosen; cancelling the picker does nothing, so no
     * making screen opens.
     */
    private fun pickLocalMedia(onPicked: (LocalMedia) -> Unit) {
        ImageSelectFlow.startSelect(
            this,
            ImageSelectFlow.SelectRequest(FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE, PageTag("")),
            object : MediaPickCallback {
                override fun onMediaPicked(media: LocalMedia) {
                    onPicked(media)
                }

                override fun cancel() {

                }
            }
        )
    }

    /**
     * Picks the first material whose gender matches the user's gender code, else the first item.
     * Example: genders [BOY, GIRL, GIRL] with a GIRL user gives index 1; with no match
     * indexOfFirst returns -1, takeIf turns it into null and index 0 is used.
     */
    private fun applyMaterials(materials: List<MaterialBean>) {
        var hasPlayed = false
        if (materials.isNotEmpty()) {
            val index = materials.indexOfFirst {
                it.gender == UserSessionManager.getGender().code
            }.takeIf { it >= 0 } ?: 0
            val material = materials[index]
            selectedMaterial = material
            // Gson can place null elements in the parsed list despite the non-null element type,
            // so the element is checked here.
            if (material != null) {
                val videoUrl = material.videoUrl
                if (videoUrl != null) {
                    // The material stays selected even when it has no video URL, so making still
                    // works without playback.
                    hasPlayed = true
                    Tag.logMessage(

                        CipherUtil.decrypt("") + videoUrl
                    )
                    videoPlayer.playUrl(playerView, videoUrl)
                    reportEvent(

                        "",
                        clickType = CipherUtil.decrypt("")
                    )
                }
            }
        }
        // Covers the empty-list and missing-URL cases.
        if (!hasPlayed) {
            AnalyticsTracker.hideLoading()
        }
    }

    /**
     * Every event carries the selected material's name, so events sent before a load finishes have
     * no template name.
     */
    private fun reportEvent(
        entryPlacement: String = "",
        clickType: String
    ) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                eventType = CipherUtil.decrypt(""),
                pageId = CipherUtil.decrypt(""),
                entryPlacement = entryPlacement,
                clickType = clickType,
                templateName = selectedMaterial?.name ?: ""
            )
        )
    }

    private fun enterMainOrShowVip() {
        // Recorded before branching, so both VIP and non-VIP skips are counted once.
        reportEvent(CipherUtil.decrypt(""),CipherUtil.decrypt(""))

        if (UserSessionManager.isVip()) {
            MainActivity.start(this@FirstMakeAct)
            finish()
            return
        }
        VipManager.showVipDialog(
            this,
            VipViewCommon.Params(VipViewCommon.GrantScene.FIRST_LAUNCH),
            object : GrantCallback {
                override fun close() {
                    MainActivity.start(this@FirstMakeAct)
                    finish()
                }

                override fun onGrantSuccess() {
                    MainActivity.start(this@FirstMakeAct)
                    finish()
                }
            }
        )
    }

    // 进入换头详情页
    private fun openHairChangeDetail() {
        HairChangeDetailAct.start(
            this,
            pageTag = PageTag(CipherUtil.decrypt("")),
            fromMain = true
        )
    }


    /**
     * The later !! relies on this check; nothing shown resets selectedMaterial to null once it is
     * set.
     */
    private fun startMaking() {
        if (selectedMaterial == null) {
            ToastUtils.showShort(CipherUtil.decrypt(""))
            return
        }

        pickLocalMedia { media ->
            MakingAct.start(
                this@FirstMakeAct,
                selectedMaterial!!,
                media,
                functionScene = FunctionScene.VIDEO_FACE_CHANGE,
                businessScene = BusinessScene.FIRST_MAKE_GUIDE
            )
        }
    }

    /**
     * Not calling super disables the back button, so this screen is left through the skip path.
     */
    override fun onBackPressed() {

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FirstMakeAct::class.java))
        }
    }
}
