/*
 * Shows a centered popup that counts down and then plays a rewarded ad, and tells the caller
 * whether the reward was earned. When the popup appears, onShow tracks an event, calls
 * showRewardAd and starts countDownTimer. When the timer ends or the user taps the play area,
 * loadRewardAd loads and plays the reward ad. Its listener sets the shared rewarded flag and
 * dismisses, and onDismiss reads that flag to pick callback.onConfirm or callback.close.
 */
package com.dalritro.pipi.wallpaper.dialog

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
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlin.math.ceil

import unnamed.AdListener2
import unnamed.AdPresenter
import unnamed.AdTimerManager
import unnamed.AnalyticsTracker
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UserSessionManager

class Ad4CloseVipDialog(
    private val activity: Activity,
    var params: Params,
    var callback: Callback2
) :
    BaseCenterPopupView(activity) {
    /**
     * Data fed into the analytics events: categoryName, the material id (sent as an empty string
     * when null) and the scene as mapped by SceneMapper.
     */
    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    /**
     * One of these runs on each dismissal, chosen by rewarded in onDismiss.
     */
    interface Callback2 {
        fun onConfirm()
        fun close()
    }

    /**
     * The total time is the configured timeForAdVideoFaceChange in seconds times 1000, or 5000 ms
     * when the config or that field is null, with a tick every 1000 ms. The timer is built when
     * the dialog is constructed, so the config is read once per dialog.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(
        (UserSessionManager.getAppConfig()
            ?.timeForAdVideoFaceChange?.times(1000L) ?: (5 * 1000L)),
        1000
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds the remaining time up to whole seconds, so 4300 ms shows 5 and 800 ms shows
            // 1, and appends the decrypted suffix after the number.
            val timeStr =
                "${ceil(millisUntilFinished.toDouble() / 1000.0).toInt()}${
                    CipherUtil.decrypt("")
                }"
            findViewById<TextView>(R.id.tvTimeInfo).text = timeStr
        }

        override fun onFinish() {
            // Hides the countdown text once time runs out, tracks the timeout, then starts the
            // reward ad without waiting for a tap.
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.INVISIBLE
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    params.categoryName,
                    enterIntroduction = UserSessionManager.getGender().code,
                    processId = params.bean.materialId ?: "",
                    enterSource = SceneMapper.mapScene(params.scene)
                )
            )
            loadRewardAd()
        }
    }

    /**
     * The single ad slot used by both loadRewardAd and showRewardAd.
     */
    private fun getAd(): AdTag {
        return AdTag.AD_44016
    }

    // Decides on dismiss whether the confirm or the close callback runs
    private var rewarded = false

    companion object {
        fun showAd4GetConstById(
            activity: Activity,
            params: Params, callback: Callback2
        ) {
            // Outside taps and the back button cannot dismiss, so the popup closes only through
            // the close icon or the dismiss calls in the ad listener.
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(Ad4CloseVipDialog(activity, params, callback)).show()
        }
    }

    /**
     * Tracks a scene-tagged event after the reward ad closes, finishes or fails.
     */
    private fun reportAdShown() {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                enterSource = SceneMapper.mapScene(params.scene)
            )
        )
    }

    /**
     * Uses showOnLoad so the ad plays as soon as it is ready. The loading indicator shown here is
     * hidden in onAdShown, onAdRewardClosed or onAdFinished.
     */
    private fun loadRewardAd() {
        AnalyticsTracker.showLoading()
        AdPresenter.AdPresenterBuilder(getAd())
            .showOnLoad()
            .withToast(CipherUtil.decrypt(""))
            .withListener(object : AdListener2() {
                override fun onAdRewardClosed(ad: AdPresenter) {
                    super.onAdRewardClosed(ad)
                    // Set before dismiss so that onDismiss sees it and calls onConfirm.
                    rewarded = true
                    AnalyticsTracker.hideLoading()
                    reportAdShown()
                    dismiss()
                }

                override fun onAdFinished(ad: AdPresenter) {
                    super.onAdFinished(ad)
                    rewarded = true
                    AnalyticsTracker.hideLoading()
                    reportAdShown()
                    dismiss()
                }

                // A failure does not dismiss, so the popup stays open and the user can tap the
                // play area again.
                override fun onAdFailed(ad: AdPresenter) {
                    super.onAdFailed(ad)
                    reportAdShown()
                    AdTimerManager.showToast()
                }

                override fun onAdShown(ad: AdPresenter) {
                    super.onAdShown(ad)
                    AnalyticsTracker.hideLoading()

                    SensorsEvents.track(
                        CipherUtil.decrypt(""),
                        SensorsEvents.buildProperties(
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            enterSource = SceneMapper.mapScene(
                                params.scene
                            )
                        )
                    )

                }

                // Closing without a reward leaves rewarded false, so onDismiss runs the close
                // callback.
                override fun onAdClosed(ad: AdPresenter) {
                    super.onAdClosed(ad)
                    dismiss()
                    reportAdShown()
                }
            }).build().load(activity)
    }

    /**
     * Loads the same slot when the popup appears, with no listener and without showOnLoad.
     */
    private fun showRewardAd() {
        AdPresenter.AdPresenterBuilder(getAd())
            .build().load(activity)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the timer so that onFinish cannot start an ad load after the popup is gone.
        countDownTimer.cancel()
        if (rewarded) {
            callback.onConfirm()
        } else {
            callback.close()
        }
    }

    override fun onShow() {
        super.onShow()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                "",
                CipherUtil.decrypt(""),
                params.categoryName,
                enterIntroduction = UserSessionManager.getGender().code,
                processId = params.bean.materialId ?: "",
                enterSource = SceneMapper.mapScene(params.scene)
            )
        )
        showRewardAd()
        // The countdown starts only once the popup is shown.
        countDownTimer.start()
    }

    override fun initClickListeners() {
        super.initClickListeners()

        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener { view->
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    params.categoryName,
                    enterIntroduction = UserSessionManager.getGender().code,
                    processId = params.bean.materialId ?: "",
                    enterSource = SceneMapper.mapScene(params.scene)
                )
            )

            // Cancelled first so that the timer's onFinish does not start a second ad load.
            countDownTimer.cancel()
            loadRewardAd()
        }
        // Dismissing here leaves rewarded as it is, false unless an ad has already rewarded, so
        // the close callback runs.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    params.categoryName,
                    enterIntroduction = UserSessionManager.getGender().code,
                    processId = params.bean.materialId ?: "",
                    enterSource = SceneMapper.mapScene(params.scene)
                )
            )
            dismiss()
        }
    }

    /**
     * This layout must contain tvTimeInfo, clPlayAd and ivClose, which the timer and the click
     * listeners look up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_for_close_vip
    }
}
