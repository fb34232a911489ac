// Replacement for BackgroundLibrary's DrawableCreator (com.noober.background, not served): builds a
// GradientDrawable from solid/gradient colours, stroke and corner radius.
package com.noober.background.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableCreator {

    class Builder {
        private val drawable = GradientDrawable()
        private var strokeWidth = 0
        private var strokeColor = 0

        fun setSolidColor(color: Int) = apply { drawable.setColor(color) }

        fun setCornersRadius(radius: Number) = apply { drawable.cornerRadius = radius.toFloat() }

        fun setStrokeWidth(width: Number) = apply { strokeWidth = width.toInt() }

        fun setStrokeColor(color: Int) = apply { strokeColor = color }

        fun setGradientColor(startColor: Int, endColor: Int) = apply { drawable.colors = intArrayOf(startColor, endColor) }

        /** angle in degrees, a multiple of 45 */
        fun setGradientAngle(angle: Int) = apply {
            drawable.orientation = when (((angle % 360) + 360) % 360 / 45) {
                1 -> GradientDrawable.Orientation.BL_TR
                2 -> GradientDrawable.Orientation.BOTTOM_TOP
                3 -> GradientDrawable.Orientation.BR_TL
                4 -> GradientDrawable.Orientation.RIGHT_LEFT
                5 -> GradientDrawable.Orientation.TR_BL
                6 -> GradientDrawable.Orientation.TOP_BOTTOM
                7 -> GradientDrawable.Orientation.TL_BR
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
        }

        fun build(): Drawable {
            if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor)
            return drawable
        }
    }
}
