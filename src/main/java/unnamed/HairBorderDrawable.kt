/*
 * Draws a rounded frame with 12 dp corners and a 2 dp stroke. Its color follows the stylist level:
 * levels 2 and 3 each get their own color, and any other level gets the default one.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** 选中发型的边框，颜色随发型师等级 */
class HairBorderDrawable(context: Context, level: Int) : GradientDrawable() {
    init {
        cornerRadius = DimenUtils.dp(12, context).toFloat()
        setStroke(
            DimenUtils.dp(2, context),
            when (level) {
                2 -> Color.parseColor("#FFB36BFF")
                3 -> Color.parseColor("#FFFFC640")
                else -> Color.parseColor("#FF4768FF")
            }
        )
    }
}
