// Replacement for XPopup's PopupAnimation (com.lxj.xpopup, not served): the one value the app picks.
// Popups here show and dismiss at once, so no animation is run for any value.
package com.lxj.xpopup.enums

enum class PopupAnimation {
    NoAnimation
}
