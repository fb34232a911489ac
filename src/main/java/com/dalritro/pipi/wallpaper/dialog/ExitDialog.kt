/*
 * A centered popup that asks whether to leave the app: the close and cancel buttons dismiss it
 * after a delay, and the exit button reports an event and then calls AppUtils.exitApp.
 * initListeners wires these clicks. When isShowAd is true, it also loads an ad for AdTag.AD_33001
 * into flAd. onPopupShow reports a separate event each time the popup appears. All events go
 * through reportEvent, which supplies shared default module and action values.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_exit_dialog.view.*
import unnamed.AdCallback3
import unnamed.AdPresenter
import unnamed.CipherUtil
import unnamed.SensorsEvents

class ExitDialog(
    var activity: Activity,
    var isShowAd: Boolean = true
) : BaseCenterPopupView(activity) {

    private fun reportEvent(
        elementContent: String,
        moduleName: String = CipherUtil.decrypt(""),
        actionType: String = CipherUtil.decrypt("")
    ) {
        SensorsEvents.track(
            CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                CipherUtil.decrypt(""), moduleName, elementContent, actionType
            )
        )
    }

    override fun getMaxWidth(): Int {
        // Leaves 32dp of margin on each side: on a 1080px-wide screen at density 3, the width cap
        // is 1080 - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun initListeners() {
        super.initListeners()
        //点击关闭
        popupContainer.findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener { postDelayDismiss() }
        tvCancel
            .setOnClickListener {
                reportEvent(CipherUtil.decrypt(""))
                postDelayDismiss()
            }
        tvExit
            .setOnClickListener {
                reportEvent(CipherUtil.decrypt(""))
                // The event is reported first, so the report is made before the app is torn down.
                AppUtils.exitApp()
            }
        //是否显示广告
        if (isShowAd) {
            // The ad is requested while listeners are wired, using activity as the context. With
            // isShowAd false, no ad request is made.
            AdPresenter.AdPresenterBuilder(AdTag.AD_33001)
                .showOnLoad()
                .withContainer(AdCallback3().apply {
                    setContainer(flAd)
                })
                .build()
                .load(activity)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_exit_dialog
    }

    override fun onPopupShow() {
        super.onPopupShow()
        // Passes empty element content and overrides only actionType, so moduleName keeps its
        // default.
        reportEvent("", actionType = CipherUtil.decrypt(""))
    }
}
