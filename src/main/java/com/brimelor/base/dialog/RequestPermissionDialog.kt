/*
 * Centered permission popup with cancel and set buttons, created only through the companion show
 * method. Each button only records a choice and dismisses; the callback fires in onDismiss, so
 * exactly one of onConfirm or onCancel runs per close, including closes not caused by either
 * button.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.lxj.xpopup.XPopup

class RequestPermissionDialog private constructor(
    context: Context, title: String, info: String, callback: Callback
) : BaseCenterPopupView(context) {

    var title: String
    var info: String
    var callback: Callback
    /**
     * Stays false unless tvSet is tapped, so any other way of dismissing counts as cancel.
     */
    private var confirmed = false

    init {
        this.title = title
        this.info = info
        this.callback = callback
    }

    override fun getMaxWidth(): Int {
        // Leaves 32dp per side, e.g. 1080px at density 3 gives 1080 - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    // 弹窗关闭后根据用户的选择回调
    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    override fun initView() {
        super.initView()

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // Set before dismiss so that onDismiss sees the choice.
            confirmed = true
            dismiss()
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    companion object {
        fun show(context: Context, title: String, info: String, callback: Callback) {
            XPopup.Builder(context).asCustom(RequestPermissionDialog(context, title, info, callback)).show()
        }
    }

}
