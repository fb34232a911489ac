/*
 * Shows a full-screen open-screen ad inside a popup that reuses the launcher layout, and tells the
 * caller when the ad flow ends. The companion show builds a popup with no animation that ignores
 * back presses and outside touches, so only the ad flow closes it. onCreate hides the launch
 * progress bar and starts loading the ad. A load failure, a show failure or a close each go to one
 * finish path, which tracks an event, sets adShown and dismisses. onDismiss then calls the
 * caller's onFinish.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdCallback3
import unnamed.AdListener2
import unnamed.AdPresenter
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents

/**
 * The constructor is private, so instances come only from the companion show, which applies the
 * popup settings.
 */
class OpenScreenAdDialog private constructor(
    var mActivity: Activity,
    private var adTag: AdTag,
    var callback: Callback2
) : BaseFullScreenPopupView(mActivity) {

    interface Callback2 {
        /**
         * 开屏弹窗关闭时回调
         */
        fun onFinish()
    }

    /**
     * Set the first time the finish path runs, so later failure or close callbacks do nothing and
     * the event and dismiss happen at most once.
     */
    private var adShown: Boolean = false
    /**
     * Runs after every dismissal, so the caller's onFinish follows the dismiss that the ad flow
     * triggers.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.onFinish()
    }

    override fun onShow() {
        super.onShow()
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(
            CipherUtil.decrypt(""), CipherUtil.decrypt(""),
            pageName = CipherUtil.decrypt(""), source = CipherUtil.decrypt("")
        ))
    }

    override fun onCreate() {
        super.onCreate()
        // The view id is resolved at runtime from a name and type; the safe call skips the hide
        // when no view is found.
        val id = findViewById<LaunchProgressBar>(context.resources.getIdentifier(CipherUtil.decrypt(""), CipherUtil.decrypt(""), context.packageName))
        id?.visibility = View.GONE
        showAd {
            if (!adShown) {
                SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                    source = CipherUtil.decrypt("")))
                adShown = true
                dismiss()
            }
        }
    }

    /**
     * 展示广告
     */
    private fun showAd(onFinish:()->Unit) {
        // Builds a presenter for adTag with this listener and starts loading at once; results
        // arrive only through the listener callbacks.
        AdPresenter.AdPresenterBuilder(adTag)
                .withListener(object : AdListener2() {
                    override fun onAdLoaded(presenter: AdPresenter) {
                        // The container is set on the callback before presenter.show so the ad
                        // renders into flLaunch4Ad, and the wrapper layout is made visible first.
                        val adCallback = AdCallback3()
                        adCallback.setContainer(findViewById<FrameLayout>(R.id.flLaunch4Ad))
                        findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                        presenter.show(mActivity, adCallback)
                    }

                    // Tracks a second event once the ad actually appears, separate from the popup
                    // event in onShow.
                    override fun onAdShown(presenter: AdPresenter) {
                        super.onAdShown(presenter)
                        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                            CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                            pageName = CipherUtil.decrypt(""), source = CipherUtil.decrypt("")))
                    }

                    // A failure ends the flow the same way as a close, so the caller still
                    // receives onFinish.
                    override fun onAdFailed(presenter: AdPresenter) {
                        onFinish()
                    }

                    override fun onAdShowFailed(presenter: AdPresenter) {
                        onFinish()
                    }

                    override fun onAdClosed(presenter: AdPresenter) {
                        onFinish()
                    }

                    var enabled = true
                    override fun onAdClicked(presenter: AdPresenter) {
                    }
                }).build().load(mActivity)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_launcher
    }
    companion object {
        fun show(activity: Activity, tag: AdTag, callback: Callback2) {
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(OpenScreenAdDialog(activity, tag, callback))
                .show()
        }
    }

}
