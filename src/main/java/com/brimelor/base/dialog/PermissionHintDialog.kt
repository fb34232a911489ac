/*
 * Full-screen popup that shows a single permission-related text, read once from the constructor
 * argument when the view is built.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.R

/**
 * 权限提示
 */
class PermissionHintDialog(mContext: Context, info: String) : BaseFullScreenPopupView(mContext) {

    var mContext: Context = mContext
    var info: String

    init {
        this.mContext = mContext
        this.info = info
    }

    override fun initView() {
        super.initView()

        // The text is copied only here, so changing info after the view is initialized does not
        // refresh what is shown.
        findViewById<TextView>(R.id.tvMessage).text = info
    }


    override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_warning_dialog
    }

}
