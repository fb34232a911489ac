/*
 * Shows a centered popup with a background image loaded from imageUrl and two buttons that each
 * dismiss the popup and then report the user's choice to a RetainListener. createDialog builds the
 * popup through XPopup, turns off closing by outside taps and shows it at once. onCreate binds the
 * inflated layout and wires the buttons, and a back press reports onClose before the default back
 * handling runs.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogFreeTrialRetainBinding
import unnamed.DimenUtils
import unnamed.ImageLoader
import com.lxj.xpopup.XPopup

class FreeTrialRetainDialog(
    context: Context,
    private val imageUrl: String,
    private val listener: RetainListener
) : CenterPopupView(context) {

    interface RetainListener {
        fun onRetain()
        fun onClose()
    }

    /**
     * Assigned in onCreate; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: DialogFreeTrialRetainBinding

    override fun getImplLayoutId(): Int = R.layout.dialog_free_trial_retain

    override fun onCreate() {
        binding = DialogFreeTrialRetainBinding.bind(popupImplView)

        ImageLoader.load(
            binding.ivBackground,
            imageUrl,
            DimenUtils.dp(22, context)
        )

        binding.btnClose.setOnClickListener {
            // The listener goes to dismissWith, so it runs as part of dismissal rather than before
            // the popup starts closing.
            dismissWith { listener.onClose() }
        }
        binding.btnRetain.setOnClickListener {
            dismissWith { listener.onRetain() }
        }
    }

    /**
     * Unlike the buttons, this calls onClose before super handles the back press.
     */
    override fun onBackPressed(): Boolean {
        listener.onClose()
        return super.onBackPressed()
    }

    companion object {
        fun createDialog(
            context: Context,
            imageUrl: String,
            listener: RetainListener
        ): BasePopupView {
            return XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(FreeTrialRetainDialog(context, imageUrl, listener))
                .show()
        }
    }
}
