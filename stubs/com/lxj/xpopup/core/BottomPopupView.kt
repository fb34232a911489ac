// Replacement for XPopup's BottomPopupView (com.lxj.xpopup, not served): the popup's layout along the bottom
// edge of the window.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout

open class BottomPopupView(context: Context) : BasePopupView(context) {

    private val bottomPopupContainer = FrameLayout(context)

    override fun initPopupContent() {
        addView(bottomPopupContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addImplView(bottomPopupContainer)
    }
}
