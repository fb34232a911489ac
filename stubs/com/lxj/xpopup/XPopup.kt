// Replacement for XPopup's entry (com.lxj.xpopup, not served): its Builder collects the options a popup is shown
// with, and asCustom hands them to the popup, which then shows itself.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.enums.PopupAnimation

class XPopup {

    class Builder(context: Context) {
        private val info = PopupInfo()

        fun hasShadowBg(has: Boolean) = apply { info.hasShadowBg = has }

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.isDismissOnTouchOutside = dismiss }

        fun dismissOnBackPressed(dismiss: Boolean) = apply { info.isDismissOnBackPressed = dismiss }

        fun isDestroyOnDismiss(destroy: Boolean) = apply { info.isDestroyOnDismiss = destroy }

        fun enableDrag(enable: Boolean) = apply { info.enableDrag = enable }

        fun popupAnimation(animation: PopupAnimation) = apply { info.popupAnimation = animation }

        fun animationDuration(duration: Int) = apply { info.animationDuration = duration }

        fun asCustom(popupView: BasePopupView?): BasePopupView {
            val popup = requireNotNull(popupView)
            popup.popupInfo = info
            return popup
        }
    }
}
