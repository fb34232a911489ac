/*
 * Shows a full-screen guide popup for one material: a preview image sized to half the usable
 * screen width, with an animated finger hint over it. Each time the popup shows, it sends a
 * tracking event and sets a shared-preferences flag through the companion, so later isGuideShown
 * checks return true. Tapping the preview sets closeState to 1, dismisses the popup and then
 * notifies the listener. Tapping the root view only dismisses it. onDismiss sends its own event
 * only while closeState is still 0.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.ImageLoader
import unnamed.SensorsEvents

@SuppressLint("ViewConstructor")
class HomeListGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private val listener: OnGuideListener,
) : BaseFullScreenPopupView(context) {

    override fun onDismiss() {
        super.onDismiss()
        // A close from a preview tap is skipped here, so that path records only the preview-click
        // event it already sent.
        if (closeState == 0) {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""), MATERIAL_ID = bean.materialId.toString(), MATERIAL_NAME = bean.name.toString(), FACE_TYPE = bean.faceType)
            )
        }
    }

    /**
     * 0-默认关闭， 1-点击预览关闭
     */
    var closeState = 0

    override fun onShow() {
        super.onShow()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(CipherUtil.decrypt(""), CipherUtil.decrypt(""), ACTION = CipherUtil.decrypt(""), MATERIAL_ID = bean.materialId.toString(), MATERIAL_NAME = bean.name.toString(), FACE_TYPE = bean.faceType)
        )
        // The flag is written on every show, and repeating the write leaves it true.
        markGuideShown()//标记已显示
    }

    override fun initView() {
        super.initView()
        // The 40dp margin is taken off before halving. For example, a 1080px screen at density 3
        // gives (1080 - 120) / 2 = 480px for both the card and the image.
        val w = (ScreenUtils.getScreenWidth() - DimenUtils.dp(40, context)) / 2
        findViewById<CardView>(R.id.cdView).apply {
            val lp = layoutParams
            lp.width = w
            layoutParams = lp
        }
        findViewById<ImageView>(R.id.imgPreView).apply {
            val lp = layoutParams
            lp.width = w
            layoutParams = lp
            ImageLoader.load(this, bean.thumbUrl ?: "", R.mipmap.img_defalut_item_placeholder, R.mipmap.img_defalut_item_placeholder)
        }
        context.also {
            findViewById<ImageView>(R.id.imgFinger).startAnimation(AnimationUtils.loadAnimation(it, R.anim.anim_home_list_guide_dialog_finger))
        }
        findViewById<ImageView>(R.id.imgPreView).setOnClickListener {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""), CipherUtil.decrypt(""), MATERIAL_ID = bean.materialId.toString(), MATERIAL_NAME = bean.name.toString(), FACE_TYPE = bean.faceType),
            )
            // This is set before dismiss() so that the closeState check in onDismiss sees 1 and
            // skips the default-close event.
            closeState = 1//标记状态
            dismiss()
            listener.onGuideAction()
        }
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_home_list_guide

    companion object GuideStore {
        private val TAG = CipherUtil.decrypt("")

        /**
         * 是否显示过，不分大类
         */
        fun isGuideShown(): Boolean {
            // If reading preferences throws, runCatching treats the guide as not shown.
            val shown = runCatching { SPUtils.getInstance().getBoolean(TAG, false) }.getOrDefault(false)
            return shown
        }

        fun markGuideShown() {
            SPUtils.getInstance().put(TAG, true)
        }
    }

    /**
     * Called only from the preview tap, after dismiss() has been requested.
     */
    interface OnGuideListener {
        fun onGuideAction()
    }
}
