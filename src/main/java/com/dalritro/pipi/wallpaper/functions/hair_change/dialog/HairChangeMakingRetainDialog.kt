/*
 * Shows a centered popup during hair-change making that lets the user leave or stay, and reports
 * each step to SensorsEvents with properties taken from paramsBean and UserSessionManager. The
 * companion show builds the dialog, keeps a weak reference to it in sInstance and hands it to
 * XPopup, so clearInstance can close it from outside; onDismiss drops that reference. Only the
 * exit button reaches the caller, by passing true to callback.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import unnamed.CipherUtil
import unnamed.Callback3
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents
import unnamed.UserSessionManager

@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog(
    context: Context,
    paramsBean: HairChangeMakingLoading.ParamsBean,
    private val callback: Callback3<Boolean>
) : BaseCenterPopupView(context) {

    /**
     * Public and reassignable; the click handlers and onShow read it when they fire, not at
     * construction, so replacing it changes what later events carry.
     */
    var paramsBean: HairChangeMakingLoading.ParamsBean = paramsBean

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_retain
    }

    override fun onCreate() {
        super.onCreate()
        // Leaving tracks the event first, then passes true to callback, then closes the popup;
        // this event carries faceShape but not createSex.
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    paramsBean.tony.getExtName(),
                    userSex = UserSessionManager.getGender().code,
                    pageTag = paramsBean.fromPageTag.info,
                    faceShape = paramsBean.faceShape.toString(),
                )
            )
            callback.call(true)
            dismiss()
        }
        // Staying only tracks and dismisses; callback is not called here, so a caller waiting on
        // it hears nothing when the user stays.
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    paramsBean.tony.getExtName(),
                    userSex = UserSessionManager.getGender().code,
                    pageTag = paramsBean.fromPageTag.info,
                    createSex = paramsBean.gender.toString(),
                )
            )
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs after a button closes the dialog or after clearInstance, so a later clearInstance
        // finds nothing to dismiss.
        sInstance = null
    }

    override fun onShow() {
        super.onShow()
        // Exposure event; unlike the click events it adds a value chosen by paramsBean.isFree and
        // passes the gender code positionally.
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                paramsBean.tony.getExtName(),
                CipherUtil.decrypt(if (paramsBean.isFree) "" else ""),
                UserSessionManager.getGender().code,
                pageTag = paramsBean.fromPageTag.info,
                createSex = paramsBean.gender.toString(),
                faceShape = paramsBean.faceShape.toString(),
            )
        )
    }

    companion object {

        // The dialog currently shown, so it can be dismissed from outside
        private var sInstance: WeakReference<HairChangeMakingRetainDialog>? = null

        fun clearInstance() {
            // The garbage collector may already have cleared the weak reference, and then nothing
            // is dismissed and only the field is reset.
            sInstance?.get()?.dismiss()
            sInstance = null
        }

        fun show(context: Context, paramsBean: HairChangeMakingLoading.ParamsBean, callback: Callback3<Boolean>) {
            val dialog = HairChangeMakingRetainDialog(context, paramsBean, callback = callback)
            // Overwrites any earlier reference without dismissing that dialog.
            sInstance = WeakReference(dialog)
            XPopup.Builder(context).asCustom(dialog).show()
        }
    }
}
