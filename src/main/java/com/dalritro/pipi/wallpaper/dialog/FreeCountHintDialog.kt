/*
 * A full-screen popup with a close button and a confirm button; each reports an event through
 * SensorsEvents and then dismisses after a delay, so both paths end the same way. onPopupShow
 * reports a display event each time the popup appears. The companion show builds it through
 * XPopup.Builder, and the given activity serves both as the popup context and as mActivity.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_free_count_hint.view.*
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents

/**
 #Description:免费提醒
 */
class FreeCountHintDialog(
    var mActivity: Activity
) : BaseFullScreenPopupView(mActivity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_count_hint
    }

    override fun initListeners() {
        super.initListeners()
        // 点击关闭
        imgClose
            .setOnClickListener {
                SensorsEvents.track(
                    CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                        CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""), CipherUtil.decrypt("")
                    )
                )
                postDelayDismiss()
            }

        // 点击确认
        confirm
            .setOnClickListener {
                // This has the same shape as the close handler's call; only the decrypted values
                // passed can differ between the two clicks.
                SensorsEvents.track(
                    CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                        CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""), CipherUtil.decrypt("")
                    )
                )
                postDelayDismiss()
            }
    }

    override fun onPopupShow() {
        super.onPopupShow()
        // Only two positional properties and actionType are passed; the omitted parameters take
        // buildProperties' defaults.
        SensorsEvents.track(
            CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                actionType = CipherUtil.decrypt("")
            )
        )
    }


    companion object {

        fun show(activity: Activity) {
            XPopup.Builder(activity)
                .asCustom(FreeCountHintDialog(activity))
                .show()
        }

    }
}
