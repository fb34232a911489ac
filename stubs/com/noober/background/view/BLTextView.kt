// Replacement for BackgroundLibrary's BLTextView (com.noober.background, not served): a plain TextView; the layouts here
// give its background with android:background or DrawableCreator.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class BLTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextView(context, attrs, defStyleAttr)
