/*
 * Centered popup shown after a cartoon image is saved, opened through DialogLauncher.show. On init
 * it binds a dismiss button and three share buttons that launch other apps, then loads an ad into
 * the flAd container. The ad is requested only when the popup's context is an Activity, and is
 * skipped silently otherwise.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdCallback3
import unnamed.AdPresenter
import com.lxj.xpopup.XPopup

class SaveSuccessDialog(mContext: Context) : BaseCenterPopupView(mContext) {

    /**
     * Called from the presenter's save-success callback. It builds the popup with XPopup using the
     * caller's context and shows it.
     */
    companion object DialogLauncher {

        fun show(context: Context) {
            XPopup.Builder(context).asCustom(SaveSuccessDialog(context)).show()
        }

    }

    private var context: Context = mContext

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * Clicks are bound before the ad request starts, so the buttons work while the ad is loading
     * or if it never appears.
     */
    override fun onInit() {
        super.onInit()
        bindClicks()
        loadAd()
    }

    /**
     * Reads getContext() rather than the stored context field. The builder is set to show the ad
     * as soon as it loads, inside the flAd frame.
     */
    private fun loadAd() {
        val activity = getContext() as? Activity ?: return
        val presenter = AdPresenter.AdPresenterBuilder(AdTag.AD_33005)
            .showOnLoad()
            .withContainer(AdCallback3().apply { setContainer(findViewById<FrameLayout>(R.id.flAd)) })
            .build()
        presenter.load(activity)
    }

    private fun bindClicks() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * Passes the context given to the constructor, not getContext().
     */
    private fun openApp(appInfo: AppLinkHelper.AppInfo) {
        AppLinkHelper.openApp(context, appInfo)
    }

}
