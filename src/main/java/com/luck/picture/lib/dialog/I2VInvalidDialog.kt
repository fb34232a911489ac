/*
 * Centered popup that cannot be cancelled by the user and lists pass or fail results for up to two
 * checks, built from a list of booleans. onViewCreated fills one row for each of the first two
 * entries, formatting each with the passed or failed pattern and its 1-based number. onBeforeShow
 * wires the acknowledge button to log and dismiss. show attaches the caller's dismiss listener,
 * which is how the caller learns the user is done.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import unnamed.CipherUtil
import unnamed.LogHelper
import razerdp.util.animation.ScaleConfig
import java.util.Locale

class I2VInvalidDialog(context: Context, val result: List<Boolean>) : BasePopupWindow(context) {

    companion object {
        /**
         * A format pattern is picked for each result, and the check's 1-based index is its only
         * argument.
         */
        private val passedFormat = CipherUtil.decrypt("")
        private val failedFormat = CipherUtil.decrypt("")


        fun show(context: Context, result: List<Boolean>, listener: BasePopupWindow.OnDismissListener) {
            val dialog = I2VInvalidDialog(context, result)
            dialog.setOnDismissListener(listener)
            dialog.showPopupWindow()
        }
    }

    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_invalid)
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator().withScale(ScaleConfig.CENTER).toDismiss()
    }

    override fun onCreateShowAnimator(width: Int, height: Int): Animator {
        return AnimationHelper.asAnimator().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        LogHelper.logSimple("", CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        // An empty list has nothing to show, so the popup dismisses itself at once.
        if (result.isEmpty()) {
            dismiss()
            return
        }
        contentView.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = result.first()
        contentView.findViewById<TextView>(R.id.tv_check_result_1).text =
            String.format(Locale.CHINA, if (result.first()) passedFormat else failedFormat, 1)
        // With one result the second row is hidden. Entries past index 1 are ignored, so [true,
        // false, true] shows rows 1 and 2 only.
        if (result.size < 2) {
            contentView.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
        } else {
            contentView.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = result[1]
            contentView.findViewById<TextView>(R.id.tv_check_result_2).text =
                String.format(Locale.CHINA, if (result[1]) passedFormat else failedFormat, 2)
        }
    }

    override fun onBeforeShow(): Boolean {
        contentView.findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            LogHelper.logSimple(CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""))
            dismiss()
        }
        return super.onBeforeShow()
    }
}
