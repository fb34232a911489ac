/*
 * Shows a centered success popup with shortcuts that open other apps, plus a button that closes
 * it. bindListeners wires three image buttons to AppLinkHelper.openApp, each with a different app,
 * and wires the text button to dismiss. The companion show creates a new popup on every call.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup

class SaveSuccessDialog(context: Context) : BaseCenterPopupView(context) {

    override fun onShow() {
        super.onShow()
    }

    /**
     * Each id must exist in dialog_save_success; if one is missing, setting its listener would
     * throw.
     */
    override fun bindListeners() {
        findViewById<ImageView>(R.id.ivWxShared)
            .setOnClickListener { onWechatClick(it) }
        findViewById<ImageView>(R.id.ivDyShared)
            .setOnClickListener { onDouYinClick(it) }
        findViewById<ImageView>(R.id.ivKsShared)
            .setOnClickListener { onKsShareClick(it) }
        findViewById<TextView>(R.id.tvKnow)
            .setOnClickListener { onKnowClick(it) }
    }

    /**
     * The view argument is unused; the app that opens depends only on which handler runs.
     */
    private fun onWechatClick(v: View?) {
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.Wechat)
    }

    private fun onDouYinClick(v: View?) {
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.DouYin)
    }

    private fun onKsShareClick(v: View?) {
        AppLinkHelper.openApp(context, AppLinkHelper.AppInfo.KS)
    }
    /**
     * Only this button dismisses; the share handlers open an app without closing the popup.
     */
    private fun onKnowClick(v: View?) {
        dismiss()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success
    companion object {
        /**
         * No popup options are set here, so XPopup defaults apply, unlike the ad dialog.
         */
        fun show(context: Context) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }
    }
}
