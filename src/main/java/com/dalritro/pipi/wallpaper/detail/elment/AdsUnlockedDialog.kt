/*
 * Bottom popup that lets the user either unlock or close, and reports its appearance and each
 * button click along with the scene, object id and entry taken from MakeEffectsExtParams. The
 * click handlers only set result and dismiss. The listener is told from onDismiss, so pressing
 * llSet ends in onUnlock and any other way of dismissing ends in onClose.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.CipherUtil
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UserSessionManager

@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(
    context: Context,
    private val params: MakeEffectsExtParams,
    private val listener: UnlockCallback
) : BaseBottomPopupView(context) {

    // 0: closed without unlocking, 1: unlock requested
    private var result = 0

    /**
     * Sends one tracking event that combines the given source with fields from params and the
     * user's gender. pageName and fromPage default to values returned by CipherUtil.decrypt.
     */
    private fun reportClick(
        source: String,
        pageName: String = CipherUtil.decrypt(""),
        fromPage: String = CipherUtil.decrypt(""),
    ) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                pageName = pageName,
                source = source,
                activityEnter = params.activityEnter,
                gender = UserSessionManager.getGender().code,
                objectId = params.objectId,
                scene = SceneMapper.sceneName(params.scene),
                fromPage = fromPage
            )
        )
    }

    /**
     * The callback waits until the popup is dismissed, and result decides which method runs, so
     * each dismissal calls exactly one of them.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (result ==0) {
            listener.onClose()
        }else if (result == 1) {
            listener.onUnlock()
        }
    }

    override fun onShow() {
        super.onShow()
        // The appearance is reported with an empty source.
        reportClick("", fromPage = CipherUtil.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportClick(CipherUtil.decrypt(""))
            dismiss()
        }
        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            reportClick(CipherUtil.decrypt(""))
            // This has to be set before dismiss, because onDismiss reads it to choose onUnlock
            // over onClose.
            result = 1
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_ads_unlocked

    interface UnlockCallback {
        fun onClose()
        fun onUnlock()
    }

}
