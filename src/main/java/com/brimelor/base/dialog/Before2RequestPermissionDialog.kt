/*
 * Shows a centered informational popup before a permission request, with a title and message and
 * one acknowledge button whose tap closes the popup and reports true to the caller.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R

class Before2RequestPermissionDialog(
    context: Context,
    val title: String = "",
    val message: String = "",
    /**
     * 点击知道了后关闭弹窗并回调 true
     */
    var callback: ((Boolean) -> Unit)

) : BaseCenterPopupView(context) {

    override fun getMaxWidth(): Int {
        // Leaves a 36dp margin on each side, e.g. a 1080px-wide screen at density 3 gives 1080 -
        // 216 = 864px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72f)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_before_to_request_permission
    }

    override fun initView() {
        super.initView()
        // The popup is dismissed first and the callback then runs; in this class the callback only
        // ever receives true.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
            callback(true)
        }

        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvInfo).text = message
    }
}
