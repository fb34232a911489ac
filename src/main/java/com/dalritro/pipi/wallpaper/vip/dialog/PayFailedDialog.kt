/*
 * Shows a centered popup after a payment fails, using the dialog_pay_failed layout with its width
 * capped at screen width minus 64dp. It sends SensorsEvents analytics when shown and when either
 * button is tapped, reading order, product and source details from the supplied PayTask2. Both
 * buttons end by calling dismiss(). onDismiss then calls exactly one callback method: onRetry only
 * when the retry text view set retainClicked to 1 beforehand, and close on any other path into
 * onDismiss.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.CipherUtil
import unnamed.PayTask2
import unnamed.SensorsEvents
import unnamed.UserSessionManager

class PayFailedDialog : BaseCenterPopupView {
    var payTask: PayTask2
    var callback: PayFailedCallback

    interface PayFailedCallback {
        fun onRetry()
        fun close()
    }

    constructor(payTask: PayTask2, callback: PayFailedCallback) : super(payTask.activity) {
        this.payTask = payTask
        this.callback = callback
    }

    /**
     * This leaves 32dp on each side. For example, on a 1080px-wide screen at density 3, dp2px(64f)
     * is 192, so the maximum width is 888px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_failed
    }

    // Set to 1 when the retry button closed the dialog
    private var retainClicked = 0

    /**
     * super.onDismiss() runs first. The callback choice then depends only on retainClicked, so the
     * flag has to be set before dismiss() is called.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (retainClicked == 1) {
            callback.onRetry()
        } else {
            callback.close()
        }
    }

    /**
     * This impression event is sent every time the dialog appears. A missing orderInfo or goods
     * name is sent as an empty string instead of null.
     */
    override fun onDialogShown() {
        super.onDialogShown()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                element = CipherUtil.decrypt(""),
                description = payTask.payType.des,
                genderCode = UserSessionManager.getGender().code,
                execId = payTask.orderInfo?.execId ?: "",
                orderNo = payTask.orderNo,
                extName = payTask.orderInfo?.extName ?: "",
                goodsName = payTask.product.showGoodsName ?: "",
                source = payTask.source
            )
        )
    }

    override fun bindListeners() {
        super.bindListeners()
        val that = this
        contentView.findViewById<TextView>(R.id.tvRetain)
            .setOnClickListener {
                // The retry event uses the same property set as the impression, but passes the pay
                // type description positionally rather than as description.
                SensorsEvents.track(
                    CipherUtil.decrypt(""),
                    SensorsEvents.buildProperties(
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        that.payTask.payType.des,
                        genderCode = UserSessionManager.getGender().code,
                        execId = that.payTask.orderInfo?.execId ?: "",
                        orderNo = that.payTask.orderNo,
                        extName = that.payTask.orderInfo?.extName ?: "",
                        goodsName = that.payTask.product.showGoodsName ?: "",
                        source = that.payTask.source
                    )
                )
                // This must come before dismiss(), because onDismiss reads the flag to choose
                // onRetry over close.
                that.retainClicked = 1
                that.dismiss()
            }
        contentView.findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener {
                // The close event sends fewer properties than the retry event: it has no gender,
                // execId, goods name or pay type description.
                SensorsEvents.track(
                    CipherUtil.decrypt(""),
                    SensorsEvents.buildProperties(
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        orderNo = that.payTask.orderNo,
                        extName = that.payTask.orderInfo?.extName ?: "",
                        source = that.payTask.source
                    )
                )
                // retainClicked is left unchanged here, so onDismiss calls callback.close() unless
                // retry had already set the flag.
                that.dismiss()
            }
    }
}
