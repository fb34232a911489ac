/*
 * A centered popup asks whether to stay, naming a recommended item, and offers an exit button and
 * a retain button. Each button logs a tracking event and then dismisses the dialog. The button
 * sets a flag, and onDismiss reads it to call exactly one of the two callback methods. doAfterShow
 * logs one more event once the dialog is visible.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.app.Activity
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean

import unnamed.CipherUtil
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * params supplies both the name shown in the message and every tracking field, and callback
 * receives the result on dismissal.
 */
class Retain4CloseDialog(activity: Activity, private val params: ParamsBean, var callback: Callback) : BaseCenterPopupView(activity) {
    // Set by the retain button so that onDismiss reports a retain instead of a close
    private var onRetain = false
    override fun onShow() {
        super.onShow()
        val recommendName = params.recommendTony.getExtName()
        // The recommended item's ext name is placed between two decrypted text fragments.
        val message = CipherUtil.decrypt("") + recommendName + CipherUtil.decrypt("")
        findViewById<TextView>(R.id.tvMessage).text = message
        // Exit leaves onRetain false, so the dismissal that follows reports close.
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                params.tony.getExtName(),
                gender = UserSessionManager.getGender().code,
                taskCode = params.tony.hairResultBean?.materialId ?: "",
                costTime = params.fromPageTag.info,
                taskName = params.tony.hairResultBean?.name ?: "",
                seconds = params.gender.toString(),
                type = params.unLockTony))
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                params.tony.getExtName(),
                gender = UserSessionManager.getGender().code,
                taskCode = params.tony.hairResultBean?.materialId ?: "",
                costTime = params.fromPageTag.info,
                taskName = params.tony.hairResultBean?.name ?: "",
                seconds = params.gender.toString(),
                type = params.unLockTony))
            // The flag must be set before dismiss(), because onDismiss reads it to choose which
            // callback to call.
            onRetain = true
            dismiss()
        }
    }

    /**
     * Any dismissal that happens while onRetain is false, not only a tap on exit, ends in
     * callback.close().
     */
    override fun onDismiss() {
        super.onDismiss()
        if (onRetain) {
            callback.onRetain()
        } else {
            callback.close()
        }
    }

    /**
     * This event is logged with the same item, gender and page fields as the button events.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(
            CipherUtil.decrypt(""), CipherUtil.decrypt(""),
            eventType = CipherUtil.decrypt(""),
            materialId = params.tony.getExtName(),
            gender = UserSessionManager.getGender().code,
            taskCode = params.tony.hairResultBean?.materialId ?: "",
            costTime = params.fromPageTag.info,
            taskName = params.tony.hairResultBean?.name ?: "",
            seconds = params.gender.toString(),
            type = params.unLockTony))
    }

    interface Callback {
        fun onRetain()
        fun close()
    }

    @Keep
    data class ParamsBean(var tony: HairChangeBean, var isFree: Boolean, var fromPageTag: PageTag, var gender: Int, var unLockTony: String, var recommendTony: HairChangeBean)

    /**
     * This layout must provide TextViews with the ids tvMessage, tvExit and tvRetain, which onShow
     * looks up.
     */
    override fun getImplLayoutId() = R.layout.dialog_retain_for_close
}
