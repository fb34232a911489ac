package unnamed

import android.graphics.Color

/** A "#rrggbb"/"#aarrggbb" or named colour; grey where the text is not a colour (hidden colours are empty). */
fun String?.parseColor(): Int = try {
    Color.parseColor(this)
} catch (e: RuntimeException) {
    Color.GRAY
}
