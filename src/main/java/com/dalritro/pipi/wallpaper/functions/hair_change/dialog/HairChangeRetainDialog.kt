/*
 * Shows a centered two-button popup through XPopup and reports the user's choice to callback as an
 * Int: 0 for tvExit and 1 for tvRetain. The popup is dismissed after either choice, and nothing
 * keeps a reference to it once it is shown.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.Callback3
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class HairChangeRetainDialog(
    context: Context,
    private val callback: Callback3<Int>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_retain
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            // The callback runs before dismiss, so the caller gets the choice while the popup is
            // still showing.
            callback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            callback.call(1)
            dismiss()
        }
    }

    companion object {

        fun show(context: Context, callback: Callback3<Int>) {
            val dialog = HairChangeRetainDialog(context, callback = callback)
            XPopup.Builder(context).asCustom(dialog).show()
        }
    }
}
