/*
 * Shows a full-screen guide for a material's dynamic effect and stores a flag that it has been
 * shown. On show it starts an animated finger hint, tracks a show event and writes the flag that
 * isGuideShown reads. The set button tracks a click, sets closeState to 1, dismisses and hands the
 * bean to SetCallback.onSet. A tap anywhere on the root only dismisses, and onDismiss then tracks
 * a close event only while closeState is still 0.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.CipherUtil
import unnamed.SensorsEvents

/**
 * 动态效果引导弹窗
 */
class EffectsGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private var callback: SetCallback

) : BaseFullScreenPopupView(context) {

    /**
     * Stays 0 until the set button is pressed and becomes 1 after. It is never reset, so once set
     * is pressed this instance no longer reports close events.
     */
    var closeState = 0

    companion object GuideFlagHolder{
        private val TAG = CipherUtil.decrypt("")

        /**
         * True 已展示过；否则没有
         */
        fun isGuideShown():Boolean{
            // runCatching turns a failed preference read into false, so a read error lets the
            // guide show again.
            return runCatching { SPUtils.getInstance().getBoolean(
                CipherUtil.decrypt(""), false
            ) }.getOrDefault(false)
        }

        /**
         * Called from onShow, so the flag is stored as soon as the guide appears, even if the user
         * never presses set.
         */
        fun markGuideShown(){
            SPUtils.getInstance().put(
                CipherUtil.decrypt(""), true
            )
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_effects_guide
    }

    override fun onCreate() {
        super.onCreate()

        val animFinger = AnimationUtils.loadAnimation(context, R.anim.anim_effects_guide_dialog_finger)
        findViewById<ImageView>(R.id.imgFinger).startAnimation(animFinger)

        // 设置按钮
        findViewById<TextView>(R.id.tvSet).setOnClickListener { v ->
            SensorsEvents.track(
                eventName = CipherUtil.decrypt(""),
                properties = SensorsEvents.buildProperties(
                    function = CipherUtil.decrypt(""),
                    method = CipherUtil.decrypt(""),
                    action = CipherUtil.decrypt(""),
                    state = CipherUtil.decrypt(""),
                    target_id = bean.materialId.toString(),
                    page = bean.name.toString(),
                    material_type = bean.faceType
                )
            )

            // Set before dismiss so that onDismiss already sees 1 and skips the close event.
            closeState = 1
            dismiss()

            // The callback runs after dismissal has started and receives the same bean the dialog
            // was built with.
            callback.onSet(bean)
        }

        // 点击整体区域关闭弹窗
        findViewById<View>(R.id.vRoot).setOnClickListener { v ->
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()

        if (closeState == 0) {
            SensorsEvents.track(
                eventName = CipherUtil.decrypt(""),
                properties = SensorsEvents.buildProperties(
                    function = CipherUtil.decrypt(""),
                    method = CipherUtil.decrypt(""),
                    action = CipherUtil.decrypt(""),
                    state = CipherUtil.decrypt(""),
                    target_id = bean.materialId.toString(),
                    page = bean.name.toString(),
                    material_type = bean.faceType
                )
            )
        }
    }

    override fun onShow() {
        super.onShow()

        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = SensorsEvents.buildProperties(
                function = CipherUtil.decrypt(""),
                method = CipherUtil.decrypt(""),
                state = CipherUtil.decrypt(""),
                target_id = bean.materialId.toString(),
                page = bean.name.toString(),
                material_type = bean.faceType
            )
        )

        markGuideShown()
    }

    //设置回调
    interface SetCallback {
        /**
         * Called only from the set button, never for a plain dismissal.
         */
        fun onSet(material: MaterialBean)
    }
}
