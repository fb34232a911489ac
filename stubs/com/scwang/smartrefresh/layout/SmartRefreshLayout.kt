// Replacement for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout, built on android.support): the same
// layout as the v2 replacement, under the v1 name.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs)
