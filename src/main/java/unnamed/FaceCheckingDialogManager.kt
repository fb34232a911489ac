/*
 * Keeps at most one face-checking popup on the top activity. Any earlier dialog is closed before a
 * new one opens. The weak reference lets the manager hold the dialog without keeping it alive.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.luck.picture.lib.dialog.FaceCheckingDialog
import java.lang.ref.WeakReference
import com.lxj.xpopup.XPopup

object FaceCheckingDialogManager {
    private var dialogRef: WeakReference<FaceCheckingDialog>? = null
    fun dismiss() {
        dialogRef?.get()?.dismiss()
        // Clearing the reference makes a second dismiss a no-op.
        dialogRef = null
    }

    fun show() {
        dialogRef?.get()?.dismiss()
        val activity: Activity = ActivityUtils.getTopActivity()
        val dialog = FaceCheckingDialog(activity)
        dialogRef = WeakReference(dialog)
        // Touching outside the popup does not close it, so only dismiss() closes it.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .asCustom(dialogRef?.get())
            .show()
    }
}
