// Replacement for BackgroundLibrary's BLLinearLayout (com.noober.background, not served): a plain LinearLayout; the layouts here
// give its background with android:background or DrawableCreator.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class BLLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)
