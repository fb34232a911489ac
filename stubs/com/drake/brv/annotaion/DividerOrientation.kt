// Replacement for BRV's DividerOrientation (com.drake.brv, not served): which gaps a divider adds.
package com.drake.brv.annotaion

enum class DividerOrientation {
    HORIZONTAL, VERTICAL
}
