// Replacement for XPopup's FullScreenPopupView (com.lxj.xpopup, not served): the popup's layout fills the window.
package com.lxj.xpopup.impl

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {

    override fun initPopupContent() {
        addImplView(this)
    }
}
