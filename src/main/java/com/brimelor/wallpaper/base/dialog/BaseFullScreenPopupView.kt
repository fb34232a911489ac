/*
 * Full-screen popup base with the same EventRegistry and PopupHooks lifecycle wiring as the other
 * popup bases, plus a flag marking a dismiss call in progress and two overridable view-cache
 * hooks.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.EventRegistry

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext), PopupHooks {

    /**
     * Readable from outside but set only by dismiss().
     */
    var isDismissing = false
        private set

    override fun onCreate() {
        super.onCreate()
        EventRegistry.register(this)
        callCreateHooks()
    }

    override fun onShow() {
        super.onShow()
        callShowHooks()
    }

    override fun dismiss() {
        // The flag is true only while super.dismiss() runs on this thread; anything that call
        // schedules to run later already sees false.
        isDismissing = true
        super.dismiss()
        isDismissing = false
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

    /**
     * No-op by default, so subclasses override it only if they keep a view cache.
     */
    open fun clearViewCache() {}

    /**
     * Without an override this is a plain findViewById lookup with no caching.
     */
    open fun findCachedViewById(id: Int): View? = findViewById(id)
}
