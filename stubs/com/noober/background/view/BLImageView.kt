// Replacement for BackgroundLibrary's BLImageView (com.noober.background, not served): a plain ImageView; the layouts here
// give its background with android:background or DrawableCreator.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class BLImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr)
