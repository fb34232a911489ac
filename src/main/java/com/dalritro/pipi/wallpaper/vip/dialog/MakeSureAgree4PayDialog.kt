/*
 * Shows a confirmation popup that stands before a payment step and reports user actions to
 * SensorsEvents. Showing the popup and tapping cancel or agree each record one event, with names
 * and properties decrypted by CipherUtil at call time. Agree dismisses the popup and then runs
 * agreeCallback, while cancel only dismisses. Two further text links build agreement page URLs and
 * open them without closing the popup.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.SdkInitializer
import unnamed.SensorsEvents
import unnamed.UserSessionManager

class MakeSureAgree4PayDialog(
    context: Context,
    var agreeCallback: () -> Unit
) : BaseCenterPopupView(context) {

    /**
     * 内容最大宽度
     */
    override fun getMaxWidth(): Int {
        // Keeps 64dp of screen width free; for example, a 1080 px screen at density 3 gives 1080 -
        // 192 = 888 px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        // Runs on every show, so showing the same popup again records the event again.
        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = SensorsEvents.buildProperties(
                eventType = CipherUtil.decrypt(""),
                subject = CipherUtil.decrypt(""),
                element = CipherUtil.decrypt("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun initData() {

    }

    /**
     * The views come from the layout in getImplLayoutId; if an id is absent, findViewById returns
     * null and the setOnClickListener call throws.
     */
    override fun initClickListeners() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            SensorsEvents.track(
                eventName = CipherUtil.decrypt(""),
                properties = SensorsEvents.buildProperties(
                    eventType = CipherUtil.decrypt(""),
                    subject = CipherUtil.decrypt(""),
                    param3 = CipherUtil.decrypt(""),
                    element = CipherUtil.decrypt(""),
                )
            )
            // Cancel never invokes agreeCallback, so the caller's follow-up step does not run.
            dismiss()
        }
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            SensorsEvents.track(
                eventName = CipherUtil.decrypt(""),
                properties = SensorsEvents.buildProperties(
                    eventType = CipherUtil.decrypt(""),
                    subject = CipherUtil.decrypt(""),
                    param3 = CipherUtil.decrypt(""),
                    element = CipherUtil.decrypt(""),
                )
            )
            // Dismissal is requested first, then agreeCallback runs synchronously within the same
            // click.
            dismiss()
            agreeCallback.invoke()
        }
        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            val urlParam = CipherUtil.decrypt("")
            // The URL is the concatenation of three decrypted pieces, with the localized name and
            // urlParam placed between them.
            val agreeProtocol = UserSessionManager.getLocalizedName()
            val url = "${CipherUtil.decrypt("")}$agreeProtocol${CipherUtil.decrypt("")}$urlParam${CipherUtil.decrypt("")}"
            SdkInitializer.openWebPage(context, url)
        }
        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            val urlParam = CipherUtil.decrypt("")
            // Same pattern as the other link, but getLocalizedDesc fills the first gap.
            val autoProtocol = UserSessionManager.getLocalizedDesc()
            val url = "${CipherUtil.decrypt("")}$autoProtocol${CipherUtil.decrypt("")}$urlParam${CipherUtil.decrypt("")}"
            SdkInitializer.openWebPage(context, url)
        }
    }

    companion object {
        /**
         * The callback is kept as agreeCallback and runs only after the agree button is tapped.
         */
        fun show(activity: Activity, callback: () -> Unit) {
            XPopup.Builder(activity)
                .asCustom(MakeSureAgree4PayDialog(activity, callback))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_sure_agree_for_pay_dialog
    }

}
