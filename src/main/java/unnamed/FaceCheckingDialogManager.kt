package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.luck.picture.lib.dialog.FaceCheckingDialog
import java.lang.ref.WeakReference

object FaceCheckingDialogManager {
    private var dialogRef: WeakReference<FaceCheckingDialog>? = null
    fun dismiss() {
        dialogRef?.get()?.dismiss()
        dialogRef = null
    }

    fun show() {
        dialogRef?.get()?.dismiss()
        val activity: Activity = ActivityUtils.getTopActivity()
        val dialog = FaceCheckingDialog(activity)
        dialogRef = WeakReference(dialog)
        vh1.u6e06u6e06u6e06u6e06u6e06(activity)
            .垜渆曓曓嚫渆嚫(false)
            .嚫垜曓渆垜渆嚫曓嚫嚫(dialogRef?.get())
            .曓嚫垜曓曓曓()
    }
}
