/*
 * Center popup base with the same lifecycle wiring as the bottom popup: register with
 * EventRegistry and run the create hooks in onCreate, then the show and dismiss hooks,
 * onDialogDetached on detach, and unregister in onDestroy.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.widget.FrameLayout
import com.lxj.xpopup.core.CenterPopupView
import unnamed.EventRegistry

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext), PopupHooks {

    /**
     * Makes the library's centerPopupContainer public, read fresh on each access.
     */
    val popupContainer: FrameLayout get() = centerPopupContainer

    override fun onCreate() {
        super.onCreate()
        // Registers only after super.onCreate has finished.
        EventRegistry.register(this)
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
