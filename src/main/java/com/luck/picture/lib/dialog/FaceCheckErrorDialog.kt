/*
 * Centered popup shown after a face check fails. It offers two choices, and each choice logs an
 * event for the scene, closes the dialog and then notifies the ErrorListener. Showing the dialog
 * also logs the scene name.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.CipherUtil
import unnamed.LogHelper
import unnamed.SceneMapper

class FaceCheckErrorDialog(
    context: Context,
    val scene: FunctionScene,
    private var listener: ErrorListener,
) : BaseCenterPopupView(context) {

    /**
     * Callbacks that run after closeDialog, one per button: onChangeImage for tvChangeImg and
     * onPlay for tvPlay.
     */
    interface ErrorListener {
        fun onChangeImage()
        fun onPlay()
    }

    override fun getImplLayoutId() = R.layout.dialog_face_check_error

    override fun onDialogShow() {
        super.onDialogShow()
        LogHelper.logSimple(CipherUtil.decrypt(""), "", SceneMapper.sceneName(scene))
    }

    override fun setListeners() {
        super.setListeners()
        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {
            LogHelper.logSimple(CipherUtil.decrypt(""), CipherUtil.decrypt(""), SceneMapper.sceneName(scene), SceneMapper.sceneExtra(scene))
            // Closing comes before the listener call, so the callback runs after the dialog has
            // been asked to close.
            closeDialog()
            listener.onChangeImage()
        }

        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            LogHelper.logSimple(CipherUtil.decrypt(""), CipherUtil.decrypt(""), SceneMapper.sceneName(scene), SceneMapper.sceneExtra(scene))
            closeDialog()
            listener.onPlay()
        }
    }

}
