/*
 * Confirms a save in a centered popup: it reports that it was shown to analytics, loads an ad into
 * its layout, and offers share buttons for three apps. The static show builds a new dialog with
 * XPopup and displays it. initView wires the clicks and starts the ad load, while onShown sends
 * the display event. Both analytics events read the material, page, gender and user state from the
 * same ParamsBean, so a change to that bean affects both. A share click logs the chosen channel
 * before opening the target app, while tvKnow only closes the dialog.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import unnamed.AdCallback3
import unnamed.AdPresenter
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents
import unnamed.UserSessionManager

@SuppressLint("ViewConstructor")
class SaveSuccessDialog(
    private var mContext: Context,
    var paramsBean: ParamsBean
) : BaseCenterPopupView(mContext) {

    companion object {
        /**
         * Each call builds a new dialog instance, so no state carries over from an earlier
         * showing.
         */
        fun show(context: Context, paramsBean: ParamsBean) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context, paramsBean))
                .show()
        }
    }

    /**
     * If hairResultBean is null, materialId and materialName are sent as empty strings and the
     * event is still tracked. faceShape is sent as -1 when the caller kept the default.
     */
    override fun onShown() {
        super.onShown()
        // Report that the save-success dialog was displayed
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                state = CipherUtil.decrypt(""),
                module = paramsBean.tony.getExtName(),
                userState = UserSessionManager.getUserState(),
                materialId = paramsBean.tony.hairResultBean?.materialId ?: "",
                fromPage = paramsBean.fromPageTag.info,
                materialName = paramsBean.tony.hairResultBean?.name ?: "",
                gender = paramsBean.gender.toString(),
                faceShape = paramsBean.faceShape.toString()
            )
        )
    }

    override fun initView() {
        super.initView()
        // Clicks are bound before the ad load starts, so the buttons respond while the ad is still
        // pending.
        bindClicks()
        loadAd()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    private fun loadAd() {
        // The ad needs an Activity. With any other Context, the dialog shows without an ad and
        // reports no error.
        val act = context as? Activity ?: return
        val presenter = AdPresenter.AdPresenterBuilder(AdTag.AD_33005).showOnLoad()
        val callback = AdCallback3().apply {
            // The ad renders inside the flAd FrameLayout of this dialog's own layout.
            setContainer(findViewById<FrameLayout>(R.id.flAd))
        }
        presenter.withContainer(callback).build().load(act)
    }

    private fun bindClicks() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareTo(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareTo(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareTo(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * Unlike the display event, this one adds the channel from appInfo.appName and leaves out
     * faceShape.
     */
    private fun shareTo(appInfo: AppLinkHelper.AppInfo) {
        // Report the chosen share target, then open that app
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                paramsBean.tony.getExtName(),
                userState = UserSessionManager.getUserState(),
                materialId = paramsBean.tony.hairResultBean?.materialId ?: "",
                fromPage = paramsBean.fromPageTag.info,
                channel = appInfo.appName,
                materialName = paramsBean.tony.hairResultBean?.name ?: "",
                gender = paramsBean.gender.toString()
            )
        )
        // The dialog stays open after the other app is launched, because no share path calls
        // dismiss.
        AppLinkHelper.openApp(mContext, appInfo)
    }

    @Keep
    data class ParamsBean(
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1
    )
}
