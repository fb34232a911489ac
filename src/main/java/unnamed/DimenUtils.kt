package unnamed

import android.content.Context
import android.util.TypedValue

/** dp to pixels on the given context's screen. */
object DimenUtils {
    @JvmStatic
    fun dp(value: Number, context: Context): Int = dpF(value, context).toInt()

    @JvmStatic
    fun dpF(value: Number, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics)
}
