/*
 * Shows a centered popup after a save. On creation it wires its buttons and loads an ad into the
 * flAd container, and each time it is displayed it reports a tracking event. Every tracked event
 * carries the source page info and unlock scene from the SaveSuccessEventHelper, and the display
 * and share events also carry the age id. The confirm button tracks a click and then dismisses the
 * popup. Each share icon tracks the chosen app's name and then opens that app through
 * AppLinkHelper.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdCallback3
import unnamed.AdPresenter
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents

class SaveSuccessDialog(
    mContext: Context,
    var eventHelper: SaveSuccessEventHelper,
) : BaseCenterPopupView(mContext) {

    private var mContext: Context = mContext

    companion object {
        /**
         * Entry point: builds the dialog for the given context and hands it to XPopup, which then
         * drives onCreate and onShow.
         */
        fun show(context: Context, helper: SaveSuccessEventHelper) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context, helper))
                .show()
        }
    }


    private fun loadAd() {
        // Ads need an Activity, so loading is skipped silently when the popup's context is not
        // one.
        val activity = context as? Activity ?: return
        val builder = AdPresenter.AdPresenterBuilder(AdTag.AD_33005)
            .showOnLoad()
        val callback = AdCallback3()
        // The callback is given the flAd frame found in the inflated layout, so this must run
        // after the layout exists, as it does from onCreate.
        callback.setContainer(findViewById<FrameLayout>(R.id.flAd))
        builder.withContainer(callback)
            .build()
            .load(activity)
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    eventCode = CipherUtil.decrypt(""),
                    eventPage = CipherUtil.decrypt(""),
                    eventFloor = CipherUtil.decrypt(""),
                    eventElem = CipherUtil.decrypt(""),
                    eventFTab = eventHelper.fromPage?.info ?: "",
                    uScene = eventHelper.unlockScene,
                )
            )
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareApp(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * 分享到各平台
     */
    private fun shareApp(app: AppLinkHelper.AppInfo) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                eventCode = CipherUtil.decrypt(""),
                eventPage = CipherUtil.decrypt(""),
                eventFloor = CipherUtil.decrypt(""),
                eventElem = CipherUtil.decrypt(""),
                eventFTab = eventHelper.fromPage?.info ?: "",
                uScene = eventHelper.unlockScene,
                aId = eventHelper.ageId,
                fName = app.appName
            )
        )
        AppLinkHelper.openApp(mContext, app)
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_save_success

    override fun onShow() {
        super.onShow()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                eventCode = CipherUtil.decrypt(""),
                eventPage = CipherUtil.decrypt(""),
                eventFloor = "",
                eventElem = CipherUtil.decrypt(""),
                eventFTab = eventHelper.fromPage?.info ?: "",
                uScene = eventHelper.unlockScene,
                aId = eventHelper.ageId
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Listeners are attached before the ad load starts, and both work on views from the
        // inflated layout.
        setupClickListeners()
        loadAd()
    }
}
