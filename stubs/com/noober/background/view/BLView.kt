// Replacement for BackgroundLibrary's BLView (com.noober.background, not served): a plain View; the layouts here
// give its background with android:background or DrawableCreator.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class BLView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr)
