/*
 * Shows a centered satisfaction survey popup. The user picks one effect option from a radio group,
 * which is filled at runtime from SpecialEffectsModuleHelper.getGoodIdeas(). The user can then
 * submit, close the popup, or follow a link to the feedback screen. Each tap, each selection and
 * the popup's appearance go through reportStat, which reads the current work from MakeResultAct
 * and skips tracking when there is none. Every dismissal reports true to the caller's callback.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import unnamed.parseColor
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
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
import unnamed.MineNavigator
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.StringDecoder

/**
 * The scene is used only to derive the SkillPage property of each tracked event.
 */
@SuppressLint("ViewConstructor")
class CustomerFeedbackSatisfyDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: Callback3<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customer_feedback_satisfy
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            onSubmitClicked(it)
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClicked(it)
        }
        findViewById<FlowRadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            onRadioChecked(group, checkedId)
        }

        // Turns tvMore into text with a clickable span coloured by parseColor. Tapping it tracks
        // the click and opens the feedback screen without dismissing the popup.
        SpanUtils.with(findViewById(R.id.tvMore))
            .append(StringDecoder.decrypt(""))
            .setClickSpan(StringDecoder.decrypt("").parseColor(),true) {
                onMoreClicked(it)
            }
            .create()

        // Options are filled in a posted runnable, so they are added later on the UI thread rather
        // than inside onCreate itself.
        findViewById<FlowRadioGroup>(R.id.radioGroup).post {
            loadEffectOptions()
        }
    }


    private fun onCloseClicked(view: View) {
        reportStat(StringDecoder.decrypt(""))
        dismiss()
    }

    private fun onRadioChecked(group: RadioGroup, checkedId: Int) {
        // The listener can fire with no button checked, for example when the check is cleared.
        // There is then no text to report, so it returns early.
        if (findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId==-1){
            return
        }
        // Looks up the checked button through the group rather than using checkedId. Its text, an
        // effect name set in addOption, becomes SecondaryAction.
        val value = findViewById<FlowRadioGroup>(R.id.radioGroup).findViewById<RadioButton>(findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId).text.toString()
        reportStat(StringDecoder.decrypt(""), subAction = value)
    }

    private fun onSubmitClicked(view: View) {
        // With no selection the popup shows a toast and stays open. With a selection it tracks the
        // chosen text, shows a second toast and dismisses, which fires the callback in onDismiss.
        if (findViewById<FlowRadioGroup>(R.id.radioGroup).checkedRadioButtonId==-1){
            ToastUtils.showShort(StringDecoder.decrypt(""), *arrayOf<Any>())
            return
        }
        val value = findViewById<FlowRadioGroup>(R.id.radioGroup).findViewById<RadioButton>(findViewById<FlowRadioGroup>(R.id.radioGroup)
            .checkedRadioButtonId).text.toString()
        reportStat(StringDecoder.decrypt(""), subAction = value)
        ToastUtils.showShort(StringDecoder.decrypt(""), *arrayOf<Any>())
        dismiss()
    }

    private fun onMoreClicked(view: View) {
        reportStat(StringDecoder.decrypt(""))
        MineNavigator.openFeedback(context)
    }




    /**
     * Sends one tracking event per call. moduleName is sent as actionName and subAction as
     * SecondaryAction, while the module and action properties are fixed.
     */
    private fun reportStat(
        action: String,
        moduleName: String = StringDecoder.decrypt(""),
        subAction: String = ""
    ) {
        // Nothing is tracked when there is no current work or its orderInfo is not a MaterialBean.
        // A missing videoNo or name is sent as an empty string.
        val resultState = MakeResultAct.currentWork ?: return

        val materialBean = resultState.orderInfo as? MaterialBean ?: return

        val activityEnter = resultState.extraText

        SensorsEvents.track(
            StringDecoder.decrypt(""),
            SensorsEvents.buildProperties(
                module = StringDecoder.decrypt(""),
                action = StringDecoder.decrypt(""),
                buttonName = action,
                actionName = moduleName,
                activityEnter = activityEnter,
                VideoNo = materialBean.videoNo ?: "",
                SkillPage = SceneMapper.getSceneName(scene),
                SecondaryAction = subAction,
                ItemName = materialBean.name ?: ""
            )
        )
    }

    /**
     * Each call rebuilds the group, so calling it again replaces the options instead of
     * duplicating them. An empty list leaves the group empty, and submit then only shows the
     * toast.
     */
    private fun loadEffectOptions() {
        val effectList = SpecialEffectsModuleHelper.getGoodIdeas()
        // 清空已有选项
        findViewById<FlowRadioGroup>(R.id.radioGroup).removeAllViews()
        // 动态添加特效选项
        for (effectName in effectList) {
            addOption(effectName)
        }
    }

    private fun addOption(effectName: String) {
        // Inflating with the group as parent but attachToRoot set to false gives the button the
        // group's layout params, while addView does the attaching. If the layout root is not a
        // RadioButton, the view is still added, just without text.
        val view=    LayoutInflater.from(context).inflate(R.layout.layout_customer_feedback_satisfy_radiobutton,findViewById<FlowRadioGroup>(R.id.radioGroup), false)
        (view as? RadioButton)?.text=effectName
        findViewById<FlowRadioGroup>(R.id.radioGroup).addView(view)
    }

    /**
     * callback.call(true) runs on every dismissal, whether from close, submit or any other path,
     * so the caller cannot tell these apart.
     */
    override fun onDismiss() {
        super.onDismiss()
        callback.call(true)
    }

    override fun onShow() {
        super.onShow()
        // The empty first argument is sent as the button name, and the decoded string is passed
        // positionally as moduleName for the exposure event.
        reportStat("",StringDecoder.decrypt(""))
    }

    companion object{
        /**
         * Outside touches and the back key do not dismiss the popup. In this code the user leaves
         * through the close icon or by submitting a choice.
         */
        fun show(context: Context, scene: FunctionScene,cr:Callback3<Boolean>) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(CustomerFeedbackSatisfyDialog(context, scene,cr))
                .show()
        }

    }

}
