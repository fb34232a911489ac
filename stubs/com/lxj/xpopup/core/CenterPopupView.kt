// Replacement for XPopup's CenterPopupView (com.lxj.xpopup, not served): the popup's layout centred in the
// window, no wider than getMaxWidth() when that is set.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

open class CenterPopupView(context: Context) : BasePopupView(context) {

    @JvmField
    val centerPopupContainer = FrameLayout(context)

    /** The popup's own layout. */
    val contentView: View get() = popupImplView

    override fun initPopupContent() {
        addView(centerPopupContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val impl = addImplView(centerPopupContainer)
        val max = getMaxWidth()
        if (max > 0) impl.layoutParams = impl.layoutParams.apply { if (width < 0 || width > max) width = max }
    }
}
