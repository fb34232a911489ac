/*
 * Centered popup that cannot be cancelled by the user and shows an identifying layout, scaling in
 * and out from its center. Callers use show, which builds the popup, attaches an optional dismiss
 * listener and displays it.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {

    init {
        setPopupGravity(Gravity.CENTER)
        // Neither outside taps nor Back dismiss it, so it stays on screen until code dismisses it.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_identifying)
    }


    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator().withScale(ScaleConfig.CENTER).toDismiss()
    }

    override fun onCreateShowAnimator(width: Int, height: Int): Animator {
        return AnimationHelper.asAnimator().withScale(ScaleConfig.CENTER).toShow()
    }


    companion object {
        /**
         * A null listener is skipped, so the popup then shows with no dismiss callback.
         */
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener? = null) {
            val dialog = I2VIdentifyingDialog(context)
            listener?.let {
                dialog.setOnDismissListener(it)
            }
            dialog.showPopupWindow()
        }
    }

}
