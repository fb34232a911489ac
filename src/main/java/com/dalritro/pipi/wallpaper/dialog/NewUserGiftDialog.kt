/*
 * A full-screen popup that offers a new user an ad and a reward for watching it. The close button
 * appears at once for a logged-in user, or after a configured delay otherwise. An ad load starts
 * when the user taps vPlayAd, or automatically after a configured delay. When the ad loads, the
 * dialog closes, adds one pending count and shows FreeCountHintDialog. If the ad fails, the
 * loading indicator is hidden and a toast is shown. The shared main-thread handler holds only the
 * automatic-load callback, and it is cleared on tap and on dismiss.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import kotlinx.android.synthetic.main.dialog_new_user_gift.view.*
import unnamed.AdListener2
import unnamed.AdPresenter
import unnamed.AnalyticsTracker
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * 全屏看广告弹框
 */
class NewUserGiftDialog(
    activity: Activity,
    var params: Params
) : BaseFullScreenPopupView(activity) {

    /**
     * The activity is kept so it can be passed to the ad load and to the follow-up hint dialog.
     */
    var mActivity: Activity = activity

    /**
     * The only thing posted here is the automatic ad-load callback, so
     * removeCallbacksAndMessages(null) cancels exactly that.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        scheduleCloseButton()
        // 计时展示广告
        scheduleShowAd()
        imgClose.setOnClickListener {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                )
            )
            dismiss()
        }
        vPlayAd.setOnClickListener {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
                )
            )
            // This cancels the pending automatic load, so a tap followed by the timer firing does
            // not start a second ad load.
            handler.removeCallbacksAndMessages(null)
            loadAd()
        }
    }

    private fun scheduleShowAd() {
        // The delay is in seconds, so a value of 5 gives 5000 ms. A missing config or a value of 0
        // or less means no automatic load.
        val delay = UserSessionManager.getAppConfig()?.newUserGiftShowAdTime ?: 0
        if (delay > 0) {
            handler.postDelayed({
                SensorsEvents.track(
                    CipherUtil.decrypt(""),
                    SensorsEvents.buildProperties(
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt("")
                    )
                )
                loadAd()
            }, delay * 1000L)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }

    data class Params(
        // 广告埋点
        var tag: AdTag = AdTag.AD_44001,
    )

    /**
     * 计时显示关闭按钮
     */
    private fun scheduleCloseButton() {
        /**
         * The delay is in seconds and falls back to 4 when the config or the value is absent, so a
         * logged-out user then waits 4000 ms.
         */
        val delay = UserSessionManager.getAppConfig()?.newUserGiftCloseViewTime ?: 4
        if (UserSessionManager.isUserLoggedIn()) {
            imgClose?.visibility = View.VISIBLE
        } else {
            // This is posted on the view rather than on the shared handler, so the handler
            // clearing in onDismiss does not cancel it.
            imgClose?.postDelayed({
                imgClose?.visibility = View.VISIBLE
            }, delay * 1000L)
        }
    }

    private fun loadAd() {
        // The loading indicator is hidden in onAdFailed, onAdShowFailed and onAdShown. onAdLoaded
        // leaves it alone.
        AnalyticsTracker.showLoading()
        // The ad slot comes from params.tag, which defaults to AD_44001. The load runs against
        // mActivity.
        AdPresenter.AdPresenterBuilder(params.tag)
            .showOnLoad()
            .withListener(object : AdListener2() {
                override fun onAdLoaded(presenter: AdPresenter) {
                    super.onAdLoaded(presenter)
                    // The popup closes before the reward hint is shown, so the two dialogs do not
                    // stack.
                    dismiss()
                    showFreeCountHint()
                }

                override fun onAdFailed(presenter: AdPresenter) {
                    super.onAdFailed(presenter)
                    AnalyticsTracker.hideLoading()
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                }

                override fun onAdShowFailed(presenter: AdPresenter) {
                    super.onAdShowFailed(presenter)
                    AnalyticsTracker.hideLoading()
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                }

                override fun onAdShown(presenter: AdPresenter) {
                    super.onAdShown(presenter)
                    AnalyticsTracker.hideLoading()
                }
            })
            .build().load(mActivity)
    }

    private fun showFreeCountHint() {
        // Each successful load adds exactly one pending count before the hint dialog opens on the
        // same activity.
        SpecialEffectsModuleHelper.addPendingCount(1)
        FreeCountHintDialog.show(mActivity)
    }

    override fun onShow() {
        super.onShow()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                pageSource_key = CipherUtil.decrypt("")
            )
        )
    }

    companion object {
        /**
         * Outside touches and the back press are both disabled, so neither can close the popup.
         */
        fun show(activity: Activity, params: Params) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(NewUserGiftDialog(activity, params))
                .show()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // This drops any automatic load that has not run yet, so no ad starts after the dialog is
        // gone.
        handler.removeCallbacksAndMessages(null)
    }
}
