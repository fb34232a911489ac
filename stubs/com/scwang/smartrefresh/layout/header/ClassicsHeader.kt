// Replacement for SmartRefreshLayout v1's ClassicsHeader (built on android.support): a line of text above the list.
package com.scwang.smartrefresh.layout.header

import android.content.Context
import android.view.Gravity
import android.widget.TextView

class ClassicsHeader(context: Context?) : TextView(context) {
    init {
        gravity = Gravity.CENTER
        text = "…"
    }
}
