/*
 * Centered confirmation popup for permissions, created only through the companion show method,
 * which displays it without a dimmed background. Confirming runs the supplied action and then
 * closes the popup.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import com.lxj.xpopup.XPopup

/**
 * 权限确认弹窗，点击确定后执行 confirmAction 并关闭弹窗
 */
class PermissionPreTipsDialog private constructor(
    context: Context,
    private val confirmAction: () -> Unit,
    private val message: String = ""
) : BaseCenterPopupView(context) {

    companion object {
        fun show(context: Context, message: String = "", confirmAction: () -> Unit) {
            XPopup.Builder(context)
                .hasShadowBg(false)
                .asCustom(PermissionPreTipsDialog(context, confirmAction, message))
                .show()
        }
    }

    /**
     * Bound in initView from popupImplView, so it must not be read before the view is initialized.
     */
    private lateinit var binding: DialogPermissionPreTipsBinding

    override fun getImplLayoutId(): Int = R.layout.dialog_permission_pre_tips

    override fun initView() {
        super.initView()
        // Must follow super.initView so that popupImplView already holds the inflated layout.
        binding = DialogPermissionPreTipsBinding.bind(popupImplView)

        binding.tvConfirm.setOnClickListener {
            // The action runs before dismiss, so it still executes while the popup is showing.
            confirmAction()
            dismiss()
        }

        // An empty message keeps whatever text the layout defines.
        if (message.isNotEmpty()) {
            binding.tvMessage.text = message
        }
    }

}
