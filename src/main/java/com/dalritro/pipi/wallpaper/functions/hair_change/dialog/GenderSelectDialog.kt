/*
 * Bottom popup that asks the user to pick boy or girl; the chosen value goes to the caller's
 * callback and the popup closes. show() turns off dragging, back-press dismissal and outside-touch
 * dismissal, so a pick is what closes it. Picks, back presses and closing each send a tracking
 * event.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.CipherUtil
import com.lxj.xpopup.XPopup
import unnamed.Callback3
import unnamed.SensorsEvents

/**
 * desc   : 性别选择弹窗
 */
@SuppressLint("ViewConstructor")
class GenderSelectDialog(
    context: Context,
    private val callback: Callback3<GenderEnum>
) : BaseBottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_change_hair_gender_select

    override fun initPopupContent() {
        super.initPopupContent()

        // Boy
        findViewById<ImageView>(R.id.ivMan).setOnClickListener {
            // Tracking runs first, then the callback, then dismiss, so onDismiss also fires after
            // each pick.
            reportEvent(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
            callback.call(GenderEnum.BOY)
            dismiss()
        }
        // Girl
        findViewById<ImageView>(R.id.ivWoman).setOnClickListener {
            reportEvent(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
            callback.call(GenderEnum.GIRL)
            dismiss()
        }
    }

    /**
     * Sends one constant event name whose properties combine constant values with the given id and
     * value.
     */
    private fun reportEvent(eventId: String, eventValue: String) {
         SensorsEvents.track(
        CipherUtil.decrypt(""),
        SensorsEvents.buildProperties(CipherUtil.decrypt(""), CipherUtil.decrypt(""), eventId, eventValue ))
    }

    /**
     * When the host is an Activity, back finishes it and returns true, skipping the default
     * handling; otherwise the base behaviour applies.
     */
    override fun onBackPressed(): Boolean {
        reportEvent(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        // Closing the selection also closes the hosting activity
        if (context is Activity) {
            (context as Activity).finish()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Runs on every close, so a pick reports here as well as in its click handler.
     */
    override fun onDismiss() {
        super.onDismiss()
        reportEvent("", CipherUtil.decrypt(""))

    }

    companion object {
        fun show(context: Context, callback: Callback3<GenderEnum>) {
            XPopup.Builder(context)
                .enableDrag(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    GenderSelectDialog(context, callback)
                ).show()
        }
    }
}
