package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.Toast

/** A "#rrggbb"/"#aarrggbb" or named colour; grey where the text is not a colour (hidden colours are empty). */
fun String?.parseColor(): Int = try {
    Color.parseColor(this)
} catch (e: RuntimeException) {
    Color.GRAY
}

fun showShortString(msg: String?, context: Context) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
