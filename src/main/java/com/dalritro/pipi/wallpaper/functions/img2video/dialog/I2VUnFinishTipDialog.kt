package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationConfig
import unnamed.AnimationSets
import unnamed.CipherUtil
import unnamed.EventTracker

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    companion object {
        fun show(con: Context, dismissListener: OnDismissListener) {
            I2VUnFinishTipDialog(con).apply {
                setOnDismissListener(dismissListener)
            }.showPopupWindow()
        }

        private fun handleCloseClick(
            dialog: I2VUnFinishTipDialog,
            it: View
        ) {
            EventTracker.trackClick(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
            dialog.渆垜嚫曓嚫()
        }
    }


    init {
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)

        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        EventTracker.trackShow(CipherUtil.decrypt(""), CipherUtil.decrypt(""))

        DialogI2vUnfinishTipBinding.bind(contentView).apply {
            btnClose.setOnClickListener {
                handleCloseClick(this@I2VUnFinishTipDialog, it)
            }
        }
    }

    override fun 垜曓垜曓嚫渆渆垜(width: Int, height: Int): Animator {

        val showAnimator =
            AnimationSets.createAnimator().
            withConfig(AnimationConfig.CENTER).
            toShow()

        return showAnimator
    }


    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {

        return AnimationSets.createAnimator().withConfig(AnimationConfig.CENTER).toDismiss()

    }


}
