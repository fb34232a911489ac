package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.EventRegistry

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {

    override fun 曓嚫嚫渆渆嚫曓() {
        super.曓嚫嚫渆渆嚫曓()
        EventRegistry.register(this)
    }

    override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
        EventRegistry.unregister(this)
    }
}
