package com.brimelor.wallpaper.base.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.EventRegistry

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {

    override fun 嚫垜曓嚫垜垜() {
        super.嚫垜曓嚫垜垜()
        EventRegistry.register(this)
    }

    override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
        EventRegistry.unregister(this)
    }
}
