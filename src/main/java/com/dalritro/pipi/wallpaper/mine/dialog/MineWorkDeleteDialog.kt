/*
 * Shows a centred delete-confirmation popup for a work, with its layout taken from
 * getImplLayoutId. Cancel only closes the popup. Delete reports 0 through the callback and then
 * closes it, so the caller hears only about confirmations, never about cancels.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback3
import unnamed.CipherUtil
import unnamed.SensorsEvents

@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog (
    context: Context,
    private val pageTag: PageTag,
    private val callback: Callback3<Int>
): BaseCenterPopupView(context) {

    private fun showConfirm(
        title: String, pageInfo: String = pageTag.info, content: String = CipherUtil.decrypt("")
    ) {
        // 埋点上报
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(
            CipherUtil.decrypt(""),
            pageInfo,
            title,
            content,
        ))
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // The callback runs before dismiss(), so the caller's delete handling starts while the
        // popup is still showing.
        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            callback.call(0)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_mine_work_delete
    }
}
