/*
 * Shows a full-screen popup that unlocks a face-change material once the user watches a rewarded
 * ad, with the chosen local media shown as a preview behind the offer. When the popup appears, it
 * starts a plain load of the ad for the scene's tag and also starts a countdown. Either the
 * countdown running out or a tap on the play area calls loadAd, which loads with showOnLoad and a
 * listener. That listener sets the shared rewarded flag and dismisses the popup, and onDismissed
 * reads the flag to choose between the callback's onUnlocked and close. Most steps also send an
 * analytics event built from Params.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdListener2
import unnamed.AdPresenter
import unnamed.AdTimerManager
import unnamed.SensorsEvents
import unnamed.CipherUtil
import com.bumptech.glide.Glide
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.UserSessionManager

/**
 * 视频换脸广告解锁弹窗
 */
class EffectsFaceChangeAdUnlockDialog(
    private val activity: Activity, var params: Params, var callback: Callback
) : BaseFullScreenPopupView(activity) {

    /**
     * 是否观看了激励视频
     */
    private var rewarded = false

    // Counts down the configured seconds (5 by default), then starts the ad on its own
    private val countDownTimer = object : CountDownTimer(
        (UserSessionManager.getAppConfig()?.timeForAdVideoFaceChange ?: 5) * 1000L, 1000L
    ) {

        // Runs when the countdown reaches zero before the user has tapped play or close, so the
        // time label is hidden because no time remains to show.
        override fun onFinish() {
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE

            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    pageName = CipherUtil.decrypt(""),
                    pageTitle = CipherUtil.decrypt(""),
                    pageRefer = CipherUtil.decrypt(""),
                    navBar = CipherUtil.decrypt(""),
                    classifyName = params.categoryName,
                    lockType = params.bean.unlockType().des,
                    user_category = UserSessionManager.getGender().code,
                    materialId = params.bean.materialId ?: "",
                    sceneType = SceneMapper.map(params.scene),
                )
            )

            // Starts the ad automatically, so a user who waits out the timer gets the same flow as
            // a tap on the play area.
            loadAd()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Rounds the remaining time up so the label does not read zero before onFinish runs;
            // e.g. 4300 ms left shows 5 and 300 ms left shows 1.
            findViewById<TextView>(R.id.tvTimeInfo).text =
                "${kotlin.math.ceil(millisUntilFinished / 1000.0).toInt().toString()}" + CipherUtil.decrypt("")
        }

    }

    /**
     * Tracks the close tap and dismisses without setting rewarded, so onDismissed will call close
     * on the callback.
     */
    private fun onCloseClick(view: View) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                pageName = CipherUtil.decrypt(""),
                pageTitle = CipherUtil.decrypt(""),
                pageRefer = CipherUtil.decrypt(""),
                navBar = CipherUtil.decrypt(""),
                classifyName = params.categoryName,
                lockType = params.bean.unlockType().des,
                user_category = UserSessionManager.getGender().code,
                materialId = params.bean.materialId ?: "",
                sceneType = SceneMapper.map(params.scene),
            )
        )
        dismiss()
    }

    override fun onDismissed() {
        super.onDismissed()
        // Stops the timer so onFinish cannot start an ad after the popup is gone.
        countDownTimer.cancel()
        // rewarded is set to true only by the reward-closed and finished listener callbacks, which
        // set it before calling dismiss, so it is already true when this check runs.
        if (rewarded) {
            callback.onUnlocked()
        } else {
            callback.close()
        }
    }

    /**
     * Picks the ad tag from the scene: IMG_FACE_CHANGE gives AD_44011, while VIDEO_FACE_CHANGE and
     * every other scene give AD_44003.
     */
    private fun getAd(): AdTag {
        return when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            else -> AdTag.AD_44003
        }
    }

    /**
     * The order is: track the event, load the ad for the tag without a listener, then begin the
     * countdown.
     */
    override fun onShown() {
        super.onShown()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                pageName = CipherUtil.decrypt(""),
                pageTitle = CipherUtil.decrypt(""),
                navBar = CipherUtil.decrypt(""),
                classifyName = params.categoryName,
                lockType = params.bean.unlockType().des,
                user_category = UserSessionManager.getGender().code,
                materialId = params.bean.materialId ?: "",
                sceneType = SceneMapper.map(params.scene),
                material_name = params.bean.name ?: "",
            )
        )
        // Loads the ad for this scene's tag with no listener and without showOnLoad, before the
        // countdown ends or the user taps play.
        showAd()
        countDownTimer.start()
    }

    /**
     * Binds the preview image and the two tap targets: playing the ad early or closing the popup.
     */
    override fun onInitViews() {
        super.onInitViews()
        // Glide loads the preview from the selected media's path into imgPreView.
        Glide.with(activity).load(params.localMedia.path)
            .into(findViewById<ImageView>(R.id.imgPreView))
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            onPlayAdClick(it)
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * 播放广告
     */
    private fun onPlayAdClick(view: View) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                pageName = CipherUtil.decrypt(""),
                pageTitle = CipherUtil.decrypt(""),
                pageRefer = CipherUtil.decrypt(""),
                navBar = CipherUtil.decrypt(""),
                classifyName = params.categoryName,
                lockType = params.bean.unlockType().des,
                user_category = UserSessionManager.getGender().code,
                materialId = params.bean.materialId ?: "",
                sceneType = SceneMapper.map(params.scene),
            )
        )
        // Cancelling first keeps onFinish from calling loadAd a second time after this tap.
        countDownTimer.cancel()
        loadAd()
    }

    /**
     * Shows a loading indicator, then builds a presenter that displays the ad as soon as it loads
     * and reports its lifecycle events to the listener below.
     */
    private fun loadAd() {
        AnalyticsTracker.showLoading()
        AdPresenter.AdPresenterBuilder(getAd()).showOnLoad()
            .withToast(CipherUtil.decrypt(""))
            .withListener(object : AdListener2() {
                // A closed rewarded ad counts as earned: the flag is set before dismiss, so
                // onDismissed reports onUnlocked.
                override fun onAdRewardClosed(presenter: AdPresenter) {
                    super.onAdRewardClosed(presenter)
                    rewarded = true
                    AnalyticsTracker.hideLoading()
                    reportAdResult()
                    dismiss()
                }

                // A finished ad is handled the same way as a closed rewarded ad, so it also
                // unlocks and dismisses.
                override fun onAdFinished(presenter: AdPresenter) {
                    super.onAdFinished(presenter)
                    rewarded = true
                    AnalyticsTracker.hideLoading()
                    reportAdResult()
                    dismiss()
                }

                // On failure the popup stays open and rewarded stays false, so the user can tap
                // play again or close.
                override fun onAdFailed(presenter: AdPresenter) {
                    super.onAdFailed(presenter)
                    reportAdResult()
                    AdTimerManager.showToast()
                }

                // Hides the loading indicator and tracks the close but leaves rewarded unchanged,
                // so this path by itself does not unlock.
                override fun onAdClosed(presenter: AdPresenter) {
                    super.onAdClosed(presenter)
                    AnalyticsTracker.hideLoading()
                    SensorsEvents.track(
                        CipherUtil.decrypt(""),
                        SensorsEvents.buildProperties(
                            pageName = CipherUtil.decrypt(""),
                            pageTitle = CipherUtil.decrypt(""),
                            pageRefer = CipherUtil.decrypt(""),
                            navBar = CipherUtil.decrypt(""),
                            sceneType = SceneMapper.map(params.scene),
                        )
                    )
                }

                // The result event from reportAdResult is sent here when the ad appears, and also
                // on failure and on the reward and finish paths.
                override fun onAdShown(presenter: AdPresenter) {
                    super.onAdShown(presenter)
                    reportAdResult()
                }
            }).build().load(activity)
    }

    private fun showAd() {
        AdPresenter.AdPresenterBuilder(getAd()).build().load(activity)
    }

    /**
     * Sends one analytics event carrying only page fields and the mapped scene; several listener
     * callbacks share it.
     */
    private fun reportAdResult() {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                pageName = CipherUtil.decrypt(""),
                pageTitle = CipherUtil.decrypt(""),
                pageRefer = CipherUtil.decrypt(""),
                navBar = CipherUtil.decrypt(""),
                sceneType = SceneMapper.map(params.scene),
            )
        )
    }

    /**
     * Layout that the base popup inflates for this dialog.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_face_change_ad_unlock
    }

    companion object {
        fun show(
            activity: Activity, params: Params, callback: Callback
        ) {
            // Builds the popup with no animation and no shadow background, and ignores outside
            // touches, so tapping around the dialog does not dismiss it.
            XPopup.Builder(activity).popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false).hasShadowBg(false)
                .asCustom(EffectsFaceChangeAdUnlockDialog(activity, params, callback)).show()
        }
    }

    /**
     * Gets one of its two methods per dismissal, chosen in onDismissed from the rewarded flag.
     */
    interface Callback {
        /**
         * 已解锁
         */
        fun onUnlocked()

        fun close()
    }

    /**
     * bean supplies the material id, name and unlock type for analytics; localMedia gives the
     * preview path; categoryName is the tracked category; scene picks both the ad tag and the
     * mapped scene type.
     */
    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene,
    )
}
