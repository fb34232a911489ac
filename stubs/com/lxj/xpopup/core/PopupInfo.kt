// Replacement for XPopup's PopupInfo (com.lxj.xpopup, not served): the options a popup is shown with.
package com.lxj.xpopup.core

import com.lxj.xpopup.enums.PopupAnimation

class PopupInfo {
    @JvmField var hasShadowBg = true
    @JvmField var isDismissOnTouchOutside = true
    @JvmField var isDismissOnBackPressed = true
    @JvmField var isDestroyOnDismiss = false
    @JvmField var enableDrag = true
    @JvmField var popupAnimation: PopupAnimation? = null
    @JvmField var animationDuration = -1
}
