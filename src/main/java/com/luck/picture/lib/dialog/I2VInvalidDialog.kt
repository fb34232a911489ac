package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationSets
import unnamed.CipherUtil
import unnamed.LogHelper
import unnamed.ScaleMode
import java.util.Locale

class I2VInvalidDialog(context: Context, val result: List<Boolean>) : BasePopupWindow(context) {

    companion object {
        private val passedFormat = CipherUtil.decrypt("")
        private val failedFormat = CipherUtil.decrypt("")


        fun show(context: Context, result: List<Boolean>, listener: BasePopupWindow.u579cu6e06u579cu56ab) {
            val dialog = I2VInvalidDialog(context, result)
            dialog.曓曓垜垜曓(listener)
            dialog.垜曓嚫渆渆渆渆()
        }
    }

    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_invalid)
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return AnimationSets.createAnimator().withScale(ScaleMode.CENTER).toDismiss()
    }

    override fun 垜曓垜曓嚫渆渆垜(width: Int, height: Int): Animator {
        return AnimationSets.createAnimator().withScale(ScaleMode.CENTER).toShow()
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)
        LogHelper.logSimple("", CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        if (result.isEmpty()) {
            渆垜嚫曓嚫()
            return
        }
        contentView.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = result.first()
        contentView.findViewById<TextView>(R.id.tv_check_result_1).text =
            String.format(Locale.CHINA, if (result.first()) passedFormat else failedFormat, 1)
        if (result.size < 2) {
            contentView.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
        } else {
            contentView.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = result[1]
            contentView.findViewById<TextView>(R.id.tv_check_result_2).text =
                String.format(Locale.CHINA, if (result[1]) passedFormat else failedFormat, 2)
        }
    }

    override fun 嚫垜曓渆嚫曓嚫嚫垜渆(): Boolean {
        曓嚫嚫渆渆嚫曓().findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            LogHelper.logSimple(CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""))
            渆垜嚫曓嚫()
        }
        return super.嚫垜曓渆嚫曓嚫嚫垜渆()
    }
}
