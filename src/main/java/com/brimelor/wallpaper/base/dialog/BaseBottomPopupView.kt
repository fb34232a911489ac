/*
 * Bottom popup base that ties the XPopup lifecycle to EventRegistry and PopupHooks: it registers
 * on create, runs the create, show and dismiss hooks after the library's own handling, calls
 * onDialogDetached once detached, and unregisters on destroy.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import unnamed.EventRegistry

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext), PopupHooks {

    override fun onCreate() {
        // Here registration comes before super.onCreate runs, the reverse of the center and
        // full-screen bases.
        EventRegistry.register(this)
        super.onCreate()
        callCreateHooks()
    }

    override fun onShow() {
        super.onShow()
        callShowHooks()
    }

    override fun onDismiss() {
        super.onDismiss()
        callDismissHooks()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDialogDetached()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventRegistry.unregister(this)
    }

}
