// Replacement for SmartRefreshLayout v2's MaterialHeader (not served for AndroidX): a spinning progress circle.
package com.scwang.smart.refresh.header

import android.content.Context
import android.widget.ProgressBar

class MaterialHeader(context: Context) : ProgressBar(context)
