/*
 * Shows a centered popup confirming a successful payment, using the dialog_pay_successful layout
 * and the same width cap of screen width minus 64dp. When shown it sends a SensorsEvents
 * impression built from PayTask2 fields. The finish text and the close image each send their own
 * event and then dismiss. Every dismissal ends in callback.close(), so the caller cannot tell
 * which button was tapped.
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

class PaySuccessfulDialog : BaseCenterPopupView {
    var payTask: PayTask2
    var callback: PaySuccessfulCallback

    interface PaySuccessfulCallback {
        fun close()
    }

    constructor(payTask: PayTask2, callback: PaySuccessfulCallback) : super(payTask.activity) {
        this.payTask = payTask
        this.callback = callback
    }

    /**
     * For example, a 720px-wide screen at density 2 gives 720 minus 128, which is a 592px maximum
     * width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_successful
    }

    /**
     * There is no branch here, so the buttons and any other path into onDismiss all produce the
     * same single close() call after super runs.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.close()
    }

    /**
     * The pay type description is sent as remark here, whereas the failure dialog sends it as
     * description. A missing orderInfo or goods name becomes an empty string.
     */
    override fun onDialogShown() {
        super.onDialogShown()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                element = CipherUtil.decrypt(""),
                genderCode = UserSessionManager.getGender().code,
                execId = payTask.orderInfo?.execId ?: "",
                orderNo = payTask.orderNo,
                remark = payTask.payType.des,
                extName = payTask.orderInfo?.extName ?: "",
                goodsName = payTask.product.showGoodsName ?: "",
                source = payTask.source
            )
        )
    }

    override fun bindListeners() {
        super.bindListeners()
        val that = this
        contentView.findViewById<TextView>(R.id.tvFinish)
            .setOnClickListener {
                // Finish and close send the same property set, order number, ext name and source,
                // and differ only in their encrypted arguments.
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
                // callback.close() is not called directly. It arrives through onDismiss, which
                // dismiss() triggers.
                that.dismiss()
            }
        contentView.findViewById<ImageView>(R.id.imgClose)
            .setOnClickListener {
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
                // Same path as finish: onDismiss delivers close() after this event has been sent.
                that.dismiss()
            }
    }
}
