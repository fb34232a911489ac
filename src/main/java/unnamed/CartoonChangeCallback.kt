package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/** The cartoon screen as its presenter drives it. */
interface CartoonChangeCallback {
    fun onBeansLoaded(beans: ArrayList<CartoonChangeBean>)

    /** [bean] at [position] is shown: its result, or the photo itself when [isLocal]. */
    fun onExecResult(bean: CartoonChangeBean, position: Int, isLocal: Boolean)

    /** The making failed (code 100: upload or request). */
    fun onError(code: Int)
}
