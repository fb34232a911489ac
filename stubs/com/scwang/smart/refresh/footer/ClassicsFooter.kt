// Replacement for SmartRefreshLayout v2's ClassicsFooter (not served for AndroidX): a line of text under the list.
package com.scwang.smart.refresh.footer

import android.content.Context
import android.view.Gravity
import android.widget.TextView

class ClassicsFooter(context: Context) : TextView(context) {
    init {
        gravity = Gravity.CENTER
        text = "…"
    }
}
