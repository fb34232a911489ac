/*
 * Shows a centered feedback popup after a save, offering a satisfied and a dissatisfied choice.
 * Launcher.show builds it through XPopup, and trackEvent reports an analytics event when the popup
 * appears, on either choice and on closing. Each choice swaps the two feedback icons, passes a
 * flag to onDispleasure and dismisses. The close icon and the back key both go through
 * onBackPressed, which calls onClose(true). The ivSuccess image is shown or hidden according to
 * showSuccessIcon.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Callback3
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents

/**
 * 保存成功页弹出的客户反馈弹窗
 */
@SuppressLint("ViewConstructor")
class SaveSuccessCustomerFeedbackDialog(
    context: Context,
    private val showSuccessIcon: Boolean,
    private val scene: FunctionScene,

    private val onDispleasure: Callback3<Boolean>,
    private val onClose: Callback3<Boolean>
) : BaseCenterPopupView(context) {

    companion object Launcher {
        fun show(
            context: Context,
            showSuccessIcon: Boolean,
            scene: FunctionScene,

            onDispleasure: Callback3<Boolean>,
            onClose: Callback3<Boolean>
        ) {
            // Outside touches never dismiss and no shadow is drawn, so the popup leaves only
            // through a choice, the close icon or back.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(
                    SaveSuccessCustomerFeedbackDialog(
                        context, showSuccessIcon, scene,
                        onDispleasure, onClose
                    )
                )
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success_customer_feedback
    }

    // 上报事件；当前结果页没有素材时不上报
    private fun trackEvent(action: String, state: String = CipherUtil.decrypt(""), from: String = "") {
        val result = MakeResultAct.currentWork ?: return
        val bean = result.orderInfo as? MaterialBean ?: return
        val savePath = result.savePath

        // A null videoNo or name falls back to an empty string, so every property receives a
        // non-null value.
        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = SensorsEvents.buildProperties(
                function = CipherUtil.decrypt(""),
                method = CipherUtil.decrypt(""),
                action = action,
                state = state,
                type = savePath,
                target_id = bean.videoNo ?: "",
                scene = SceneMapper.sceneName(scene),
                from = from,
                page = bean.name ?: ""
            )

        )
    }

    override fun onCreate() {
        super.onCreate()

        // 关闭
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Reusing onBackPressed gives the close icon the same tracking, the same onClose call
            // and the same dismissal as the back key.
            onBackPressed()
        }

        // 我不满意
        findViewById<ConstraintLayout>(R.id.clDispleasure).setOnClickListener {
            trackEvent(CipherUtil.decrypt(""))

            (findViewById<ImageView>(R.id.ivSatisfy)).setImageResource(R.mipmap.ic_feedback_unselect)
            (findViewById<ImageView>(R.id.ivDispleasure)).setImageResource(R.mipmap.ic_feedback_select)

            // This branch passes false and the satisfied branch passes true, so the flag marks
            // satisfaction even though the callback is named onDispleasure.
            onDispleasure.call(false)

            // The icons are swapped before dismiss, so the chosen state is drawn only while the
            // popup closes.
            dismiss()
        }

        // 我满意
        findViewById<ConstraintLayout>(R.id.clSatisfy).setOnClickListener {
            trackEvent(CipherUtil.decrypt(""))

            (findViewById<ImageView>(R.id.ivSatisfy)).setImageResource(R.mipmap.ic_feedback_select)
            (findViewById<ImageView>(R.id.ivDispleasure)).setImageResource(R.mipmap.ic_feedback_unselect)

            onDispleasure.call(true)

            dismiss()
        }

        // 成功icon
        findViewById<ImageView>(R.id.ivSuccess).visibility = if (showSuccessIcon) View.VISIBLE else View.GONE
    }

    /**
     * Returning true marks the back press as consumed after onClose(true) and dismissal.
     */
    override fun onBackPressed(): Boolean {
        trackEvent(CipherUtil.decrypt(""))

        onClose.call(true)
        dismiss()
        return true
    }

    override fun onShow() {
        super.onShow()
        // The from value is chosen by showSuccessIcon, so the show event separates the variant
        // with the success icon from the one without.
        trackEvent(
            "",
            CipherUtil.decrypt(""),
            CipherUtil.decrypt(if (showSuccessIcon) "" else "")
        )
    }
}
