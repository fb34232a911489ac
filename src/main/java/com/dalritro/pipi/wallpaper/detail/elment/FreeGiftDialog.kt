/*
 * Shows a full-width centered popup offering a free gift, with a close icon and a set row. Each
 * tap stores which of the two was chosen in dismissAction before dismissing. onDismiss then turns
 * that value into a single GiftListener call, either close or confirm. The popup's display and
 * both taps are tracked with properties taken from MakeEffectsExtParams and the user's gender
 * code.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.StringDecoder
import unnamed.UserSessionManager

@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: GiftListener
) : BaseCenterPopupView(context) {

    /**
     * 0 means close and 1 means confirm. Only the set row sets it to 1, so any other dismissal
     * reports close.
     */
    private var dismissAction = 0

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_gift
    }

    /**
     * Lets the popup grow up to the whole screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClicked(it)
        }
        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            onSetClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        reportStat(StringDecoder.decrypt(""))
        dismiss()
    }

    private fun onSetClicked(view: View) {
        reportStat(StringDecoder.decrypt(""))
        dismissAction = 1
        dismiss()
    }

    /**
     * moduleName is sent as actionName and actionName as action, so callers choose the tracked
     * action through the second parameter.
     */
    private fun reportStat(
        action: String,
        actionName: String = StringDecoder.decrypt(""),
        moduleName: String = StringDecoder.decrypt("")
    ) {
        SensorsEvents.track(
            StringDecoder.decrypt(""),
            SensorsEvents.buildProperties(
                module = StringDecoder.decrypt(""),
                action = actionName,
                buttonName = action,
                actionName = moduleName,
                activityEnter = params.objectId,
                TaskObject = UserSessionManager.getGender().code,
                VideoNo = params.activityEnter,
                SkillPage = SceneMapper.getSceneName(params.scene)
                )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Read after the base dismissal has run. Because dismissAction only ever holds 0 or 1,
        // exactly one listener method runs per dismissal.
        when(dismissAction){
            0->{
                listener.close()
            }
            1->{
                listener.confirm()
            }
        }
    }

    override fun onShow() {
        super.onShow()
        // Exposure event: an empty button name, the default actionName and its own moduleName.
        reportStat("",moduleName = StringDecoder.decrypt(""))
    }

    interface GiftListener {
        fun confirm()
        fun close()
    }

}
