/*
 * Extensions forward a String, CharSequence or Int receiver to ToastUtils' short or long toast
 * call.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.ToastUtils

fun String.showShort(context: Context) {
    ToastUtils.showShort(this)
}

fun String.showLong(context: Context) {
    ToastUtils.showLong(this)
}

fun CharSequence.showLong(context: Context) {
    ToastUtils.showLong(this)
}

fun Int.showLong(context: Context) {
    ToastUtils.showLong(this)
}

fun Int.showShort(context: Context) {
    ToastUtils.showShort(this)
}
fun CharSequence.showShort(context: Context) {
    ToastUtils.showShort(this)
}
