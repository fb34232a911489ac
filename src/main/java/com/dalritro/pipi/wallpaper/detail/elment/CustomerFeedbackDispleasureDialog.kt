/*
 * Shows a centered popup that asks the user to pick a reason for displeasure from a radio list,
 * reports each action as an analytics event, and tells the caller when it closes. The companion's
 * show builds the popup. initView wires the submit button, the close icon, the radio selection and
 * a clickable text link, then fills the options on a later UI-thread pass. Every action goes
 * through reportFeedback, which reads MakeResultAct.currentWork and sends nothing when that is
 * unavailable.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import unnamed.parseColor
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.Callback3
import unnamed.CipherUtil
import unnamed.MineNavigator
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents

@SuppressLint("ViewConstructor")
class CustomerFeedbackDispleasureDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: Callback3<Boolean>
) : BaseCenterPopupView(context) {
    companion object {
        fun show(
            context: Context,
            scene: FunctionScene,
            callback: Callback3<Boolean>
        ) {
            // Tapping outside or pressing back will not close the popup; it closes through the
            // submit or close handlers.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    CustomerFeedbackDispleasureDialog(
                        context = context,
                        scene = scene,
                        callback = callback
                    )
                ).show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_customer_feedback_displeasure

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // A checkedRadioButtonId of -1 means nothing is selected, so submit only shows a toast
            // and the dialog stays open.
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                ToastUtils.showShort(CipherUtil.decrypt(""))
                return@setOnClickListener
            }
            // The checked button is found inside the group by its id, and its label text becomes
            // the feedback content.
            val checkedOption = findViewById<RadioGroup>(R.id.radioGroup)
                .findViewById<RadioButton>(findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
                .text
                .toString()
            reportFeedback(CipherUtil.decrypt(""), content = checkedOption)
            ToastUtils.showShort(CipherUtil.decrypt(""))
            // dismiss leads to onDismiss, which fires the callback.
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Closing reports no content, so reportFeedback falls back to its default key and an
            // empty content string.
            reportFeedback(CipherUtil.decrypt(""))
            dismiss()
        }
        // 选中选项时即上报当前选项
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, _ ->
            if (findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                // The listener can fire with no selection, for example when the check is cleared,
                // and nothing is reported then.
                return@setOnCheckedChangeListener
            }
            val checkedOption = findViewById<RadioGroup>(R.id.radioGroup)
                .findViewById<RadioButton>(findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
                .text
                .toString()
            reportFeedback(CipherUtil.decrypt(""), content = checkedOption)
        }
        // Turns tvMore into colored clickable text; a tap reports an event and opens the feedback
        // screen.
        SpanUtils.with(findViewById(R.id.tvMore))
            .append(CipherUtil.decrypt(""))
            .setClickSpan(CipherUtil.decrypt("").parseColor(), true) {
                reportFeedback(CipherUtil.decrypt(""))
                MineNavigator.openFeedback(context)
            }
            .create()
        // Posting defers filling the options until after initView returns.
        findViewById<RadioGroup>(R.id.radioGroup).post {
            loadOptions()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The callback always receives true, whether submit, close or anything else dismissed the
        // dialog.
        callback.call(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching reports an event with an empty type string.
        reportFeedback("", CipherUtil.decrypt(""))
    }

    private fun addOptionButton(option: String) {
        // The group is passed as the parent only for layout params, with attachToRoot false, so
        // addView below does the attaching. If the inflated root is not a RadioButton, no text is
        // set but the view is still added.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_customer_feedback_displeasure_radiobutton,
            findViewById(R.id.radioGroup),
            false
        )
        (view as? RadioButton)?.text = option
        findViewById<RadioGroup>(R.id.radioGroup).addView(view)
    }

    private fun loadOptions() {
        showOptions(SpecialEffectsModuleHelper.getBadIdeas())
    }

    private fun showOptions(options: List<String>) {
        // Clearing the group first makes repeated calls replace the options instead of appending
        // to them.
        findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        options.forEach(::addOptionButton)
    }

    private fun reportFeedback(type: String, key: String = CipherUtil.decrypt(""), content: String = "") {
        // 反馈埋点：取不到当前成片素材时不上报
        val record = MakeResultAct.currentWork ?: return
        val workInfo = record.orderInfo as? MaterialBean ?: return
        val taskId = record.taskId
        // A null videoNo or name is sent as an empty string, and the scene is sent as the name
        // SceneMapper gives it.
        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = SensorsEvents.buildProperties(
                pageName = CipherUtil.decrypt(""),
                eventType = CipherUtil.decrypt(""),
                opType = type,
                opKey = key,
                taskId = taskId,
                errorId = workInfo.videoNo ?: "",
                feed_back_scene = SceneMapper.getSceneName(scene),
                materialName = workInfo.name ?: "",
                feedBackTRx = content
            )
        )
    }
}
