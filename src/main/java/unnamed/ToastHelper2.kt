/*
 * Shows a toast with a custom layout near the top of the screen. The layout is inflated once in
 * the constructor, and setTextAndShow fills a TextView in it before show posts the display to the
 * top activity's UI thread, where a new Toast reuses the same view.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils

class ToastHelper2 (private val context: Context, layoutId: Int) {

    private val view: View? = LayoutInflater.from(context).inflate(layoutId, null)

    fun setTextAndShow(text: String, id: Int) {
        // If the id is not in the layout, findViewById gives null, so the text is skipped but the
        // toast is still shown.
        val textView = view?.findViewById<TextView>(id)
        textView?.text = text
        show()
    }

    fun show() {
        val topActivity = ActivityUtils.getTopActivity()
        // Posting through runOnUiThread lets show be called from any thread, provided
        // ActivityUtils returns a top activity.
        topActivity.runOnUiThread { showToast(this) }
    }

    companion object {
        private fun showToast(helper: ToastHelper2) {
            Toast(helper.context).apply {
                // Pinned to the top edge, 200 pixels down and with no horizontal shift.
                setGravity(Gravity.TOP, 0, 200)
                duration = Toast.LENGTH_LONG
                view = helper.view
                show()
            }
        }
    }
}
