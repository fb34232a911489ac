/*
 * Shows a centered popup that scales in and out and cannot be closed by outside taps or the back
 * key. Callers use show, which attaches the dismiss listener before display. onViewCreated records
 * a show event and wires btnClose, whose handler records a click event and then dismisses.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VTrack
import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.AnimationHelper
import unnamed.CipherUtil

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    companion object {
        /**
         * The listener is set before showPopupWindow so it is already in place for any dismissal.
         */
        fun show(con: Context, dismissListener: OnDismissListener) {
            I2VUnFinishTipDialog(con).apply {
                setOnDismissListener(dismissListener)
            }.showPopupWindow()
        }

        private fun handleCloseClick(
            dialog: I2VUnFinishTipDialog,
            it: View
        ) {
            I2VTrack.trackClick(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
            dialog.dismiss()
        }
    }


    init {
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)

        // The layout is set here so onViewCreated later receives this view to bind.
        setContentView(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        I2VTrack.trackShow(CipherUtil.decrypt(""), CipherUtil.decrypt(""))

        // bind attaches to the already inflated contentView rather than inflating a new one.
        DialogI2vUnfinishTipBinding.bind(contentView).apply {
            btnClose.setOnClickListener {
                handleCloseClick(this@I2VUnFinishTipDialog, it)
            }
        }
    }

    override fun onCreateShowAnimator(width: Int, height: Int): Animator {

        val showAnimator =
            AnimationHelper.asAnimator().
            withScale(ScaleConfig.CENTER).
            toShow()

        return showAnimator
    }


    /**
     * Uses the same center scale as the show animator, so the popup shrinks back toward the point
     * it grew from.
     */
    override fun onCreateDismissAnimator(): Animator {

        return AnimationHelper.asAnimator().withScale(ScaleConfig.CENTER).toDismiss()

    }


}
