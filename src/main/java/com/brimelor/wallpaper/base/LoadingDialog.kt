/*
 * Shows a centered loading popup; when textStr is non-empty it replaces the text of tvInfo,
 * otherwise the layout's own text stays.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.utils.R

class LoadingDialog(activity: Activity, private var textStr: String = "") : BaseCenterPopupView(activity) {
    /**
     * setActivity changes only this reference, not the context given to the popup base class.
     */
    private var activity: Activity = activity
    fun getActivity(): Activity {
        return activity
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun onPopupCreate() {
        super.onPopupCreate()
        if (!TextUtils.isEmpty(textStr)) {
            findViewById<TextView>(R.id.tvInfo).text = textStr
        }
    }

    fun setActivity(value: Activity) {
        activity = value
    }
}
