/*
 * A centered XPopup dialog that explains a denied permission for a camera or image DetainScene and
 * offers two buttons. Each button reports the choice to the PermissionCallback before dismissing,
 * so the callback runs while the dialog is still showing. The companion show() builds the dialog
 * and displays it.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup

class PermissionDeniedDialog(
    var mContext: Context,
    var scene: DetainScene,
    var callback: PermissionCallback
) : BaseCenterPopupView(mContext) {
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_denied
    }
    
    private fun onSetClick(v: View) {
        callback.onConfirm()
        dismiss()
    }
    
    private fun onCancelClick(v: View) {
        callback.onCancel()
        dismiss()
    }
    
    override fun initListeners() {
        super.initListeners()
        // The when has no else branch, so each new DetainScene constant needs its own text here
        // before this compiles.
        findViewById<TextView>(R.id.tvInfo).text = when (scene) {
            DetainScene.CAMARE -> CipherUtil.decrypt("")
            DetainScene.IMAGE -> CipherUtil.decrypt("")
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener { v -> onSetClick(v) }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { v -> onCancelClick(v) }
    }
    
    interface PermissionCallback {
        fun onConfirm()
        fun onCancel()
    }
    
    companion object {
        fun show(context: Context, scene: DetainScene, callback: PermissionCallback) {
            XPopup.Builder(context)
                .asCustom(PermissionDeniedDialog(context, scene, callback))
                .show()
        }
    }
}
