/*
 * Full-screen popup shown after a first successful make: it counts down, then plays an ad, or
 * plays it at once when the play area is tapped. show() opens it with XPopup so that neither an
 * outside touch nor the back key can close it. onCreate preloads the ad, starts the timer and logs
 * an event. Both the timer's onFinish and the click handler lead into showAd, whose ad callbacks
 * are the only place the dialog dismisses itself. The click handler cancels the timer, and so does
 * detaching from the window, so that onFinish cannot start a second ad request.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R

import unnamed.AdPresenter
import unnamed.AdListener2
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.StringDecoder
import unnamed.UserSessionManager

/**
 * 首次制作成功后的广告弹框：倒计时结束或点击后播放广告
 */
class MakeSuccess4FirstDialog(private val activity: Activity, var params: Params) : BaseFullScreenPopupView(activity) {
    /**
     * Runs for the configured number of seconds, or 5 when there is no config, ticking once per
     * second; a config value of 3 gives 3000 ms.
     */
    private val countDownTimer = object : CountDownTimer(
        (UserSessionManager.getAppConfig()?.timeForAdFirstMakeSuccess ?: 5) * 1000L,
        1000L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds the remaining time up to whole seconds, so 4200 ms shows as 5, and adds a
            // decoded suffix.
            val timeElapsed = Math.ceil(millisUntilFinished / 1000.0).toInt().toString() + StringDecoder.decode("")
            findViewById<TextView>(R.id.tvTimeInfo).text = timeElapsed
        }

        // Logs an event tagged with this popup's scene, hides the countdown text and shows the ad.
        override fun onFinish() {
            SensorsEvents.track(
                StringDecoder.decode(""), SensorsEvents.buildProperties(
                    pageName = StringDecoder.decode(""),
                    moduleName = StringDecoder.decode(""),
                    clickElementsName = StringDecoder.decode(""),
                    clickPosition = StringDecoder.decode(""),
                    sceneName = SceneMapper.toSceneName(params.scene),
                    functionScene = SceneMapper.toFunctionScene(params.scene)
                )
            )

            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
            showAd()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_make_success_for_first

    override fun onCreate() {
        super.onCreate()
        // Requests the same ad tag that showAd uses later, before the countdown starts.
        preloadAd()
        countDownTimer.start()
        SensorsEvents.track(
            StringDecoder.decode(""), SensorsEvents.buildProperties(
                pageName = StringDecoder.decode(""),
                moduleName = StringDecoder.decode(""),
                clickPosition = StringDecoder.decode(""),
                sceneName = SceneMapper.toSceneName(params.scene),
                functionScene = SceneMapper.toFunctionScene(params.scene)
            )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so that onFinish cannot run showAd or look up views after the popup has
        // left the window.
        countDownTimer.cancel()
    }

    override fun initView() {
        super.initView()
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            SensorsEvents.track(
                StringDecoder.decode(""), SensorsEvents.buildProperties(
                    pageName = StringDecoder.decode(""),
                    moduleName = StringDecoder.decode(""),
                    clickElementsName = StringDecoder.decode(""),
                    clickPosition = StringDecoder.decode(""),
                    sceneName = SceneMapper.toSceneName(params.scene),
                    functionScene = SceneMapper.toFunctionScene(params.scene)
                )
            )
            // Cancelled before showAd so the countdown cannot finish later and start a second ad
            // request.
            countDownTimer.cancel()
            showAd()
        }
    }

    /**
     * Shows a loading indicator and builds a presenter with showOnLoad, so the ad is displayed as
     * soon as it loads. Its listener dismisses the popup on load, failure or close.
     */
    private fun showAd() {
        AnalyticsTracker.showLoading()
        AdPresenter.AdPresenterBuilder(AdTag.AD_44010)
            .showOnLoad()
            .withListener(object : AdListener2() {
                // Dismisses and logs without hiding the loading indicator; onAdShown and
                // onAdClosed hide it later.
                override fun onAdLoaded(me: AdPresenter) {
                    super.onAdLoaded(me)
                    dismiss()
                    trackDialogShow()
                }

                // Hides loading and dismisses even when the ad fails, because the user cannot
                // close this popup any other way.
                override fun onAdFailed(me: AdPresenter) {
                    super.onAdFailed(me)
                    AnalyticsTracker.hideLoading()
                    dismiss()
                    trackDialogShow()
                }

                override fun onAdClosed(me: AdPresenter) {
                    super.onAdClosed(me)
                    AnalyticsTracker.hideLoading()
                    dismiss()
                    trackDialogShow()
                }

                // Only hides loading and logs; dismissal is left to the load and close callbacks.
                override fun onAdShown(me: AdPresenter) {
                    super.onAdShown(me)
                    AnalyticsTracker.hideLoading()

                    SensorsEvents.track(
                        StringDecoder.decode(""), SensorsEvents.buildProperties(
                            pageName = StringDecoder.decode(""),
                            moduleName = StringDecoder.decode(""),
                            clickElementsName = StringDecoder.decode(""),
                            clickPosition = StringDecoder.decode(""),
                            sceneName = SceneMapper.toSceneName(params.scene),
                            functionScene = SceneMapper.toFunctionScene(params.scene)
                        )
                    )
                }
            })
            .build().load(activity)
    }

    private fun preloadAd() {
        AdPresenter.AdPresenterBuilder(AdTag.AD_44010).build().load(activity)
    }

    /**
     * Called from the loaded, failed and closed callbacks, so one ad can log this event more than
     * once, for example on load and again on close.
     */
    private fun trackDialogShow() {
        SensorsEvents.track(
            StringDecoder.decode(""), SensorsEvents.buildProperties(
                pageName = StringDecoder.decode(""),
                moduleName = StringDecoder.decode(""),
                clickElementsName = StringDecoder.decode(""),
                clickPosition = StringDecoder.decode(""),
                sceneName = SceneMapper.toSceneName(params.scene),
                functionScene = SceneMapper.toFunctionScene(params.scene)
            )
        )
    }

    @Keep
    data class Params(
        var scene: FunctionScene
    )

    companion object {
        /**
         * Builds the popup with no animation and with outside-touch and back-key dismissal turned
         * off, then shows it.
         */
        fun show(activity: Activity, params: Params) {
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(MakeSuccess4FirstDialog(activity, params))
                .show()
        }
    }
}
