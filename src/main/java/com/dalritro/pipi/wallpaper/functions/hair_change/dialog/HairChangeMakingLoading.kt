/*
 * Shows a full-screen loading popup while a hairstyle change is being made, with a preview of the
 * source image and backgrounds picked by the effect's level. show() builds the popup through
 * XPopup and keeps a weak reference to it, so dismissCurrent() can close it from elsewhere. Both
 * the back key and the close button open HairChangeMakingRetainDialog. When that dialog calls
 * back, the caller's CompleteCallback runs and this popup dismisses. onShow stores startTime, and
 * the close click reads it to report elapsed time in its tracking event.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import java.lang.ref.WeakReference
import unnamed.Callback3
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents
import unnamed.StringDecoder
import unnamed.UserSessionManager

/**
 * description: 发型替换-制作中-全屏Loading
 *
 */
@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(
    private val activity: Activity,
    var paramsBean: ParamsBean,
    var callback: CompleteCallback,
) : BaseFullScreenPopupView(activity) {
    public override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_loading
    }

    /**
     * 显示保留弹窗
     */
    private fun showRetainDialog() {
        // The Boolean passed back by the retain dialog is ignored: any callback runs onComplete
        // and then dismisses this loading popup.
        HairChangeMakingRetainDialog.show(this.activity, paramsBean, object : Callback3<Boolean> {
            override fun call(t: Boolean) {
                callback.onComplete()
                dismiss()
            }
        })
    }

    override fun onDismiss() {
        super.onDismiss()
        // Clears the retain dialog's stored instance when this popup goes away, so it is reset
        // before the next loading popup is shown.
        HairChangeMakingRetainDialog.clearInstance()
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back key, so the popup stays open and only the retain dialog
        // appears.
        showRetainDialog()
        return true
    }

    override fun onShow() {
        super.onShow()
        SensorsEvents.track(
            StringDecoder.decrypt(""), SensorsEvents.buildProperties(
                StringDecoder.decrypt(""),
                StringDecoder.decrypt(""),
                action = StringDecoder.decrypt(""),
                tony_name = paramsBean.tony.getExtName(),
                sex = UserSessionManager.getGender().code,
                page = paramsBean.fromPageTag.info,
                material_sort = paramsBean.gender.toString(),
                hairstyle_id = paramsBean.faceShape.toString(),
            )
        )
        // Set on each show. For example, shown at 1000 ms and closed at 4500 ms gives an
        // execution_duration of "3500".
        startTime = System.currentTimeMillis()
    }

    private var startTime = 0L

    override fun onCreate() {
        super.onCreate()
        // The preview loads only when both localMedia and its path are non-null; otherwise
        // imgPreView keeps its layout default.
        paramsBean.localMedia?.path?.let {
            Glide.with(activity)
                .load(it)
                .into(findViewById<ImageView>(R.id.imgPreView))
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            SensorsEvents.track(
                StringDecoder.decrypt(""), SensorsEvents.buildProperties(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""),
                    action = StringDecoder.decrypt(""),
                    tony_name = paramsBean.tony.getExtName(),
                    sex = UserSessionManager.getGender().code,
                    page = paramsBean.fromPageTag.info,
                    //执行时长
                    execution_duration = (System.currentTimeMillis() - startTime).toString(),
                    material_sort = paramsBean.gender.toString(),
                    hairstyle_id = paramsBean.faceShape.toString(),
                )
            )

            showRetainDialog()
        }
        // Levels 2 and 3 get their own assets, and any other level (0, 1, 4, …) falls back to the
        // level-1 background.
        findViewById<ConstraintLayout>(R.id.bg).setBackgroundResource(
            when (paramsBean.tony.level) {
                2 -> R.mipmap.bg_change_hair_level_2
                3 -> R.mipmap.bg_change_hair_level_3
                else -> R.mipmap.bg_change_hair_level_1
            }
        )

        findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(
            when (paramsBean.tony.level) {
                2 -> R.mipmap.img_change_hair_border_level_2
                3 -> R.mipmap.img_change_hair_border_level_3
                else -> R.mipmap.img_change_hair_border_level_1
            }
        )
    }

    /**
     * faceShape defaults to -1 and is sent as hairstyle_id, while gender is sent as material_sort.
     */
    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?,//原图
        var tony: HairChangeBean,//特效
        var isFree: Boolean,//是否是免费
        var fromPageTag: PageTag,
        var gender: Int,
        var faceShape: Int = -1,//脸型
    )

    interface CompleteCallback {
        fun onComplete()
    }

    companion object {
        /**
         * A weak reference, so the companion does not keep the view or its activity from being
         * collected.
         */
        private var instance: WeakReference<HairChangeMakingLoading>? = null

        fun show(
            activity: Activity,
            tony: ParamsBean,
            callback: CompleteCallback,
        ) {
            val loading = HairChangeMakingLoading(
                activity,
                tony,
                callback
            )
            // Each show replaces the stored reference without dismissing an earlier popup, so
            // dismissCurrent reaches only the latest one.
            instance = WeakReference(loading)
            // Touching outside cannot close it, and isDestroyOnDismiss(true) means a dismissed
            // instance is not reused: every show creates a new one.
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false) // 去掉半透明背景
                .isDestroyOnDismiss(true)
                .asCustom(loading)
                .show()

        }

        fun dismissCurrent() {
            // Does nothing if the popup was already collected. The reference is cleared either
            // way.
            instance?.get()?.let {
                it.dismiss()
            }
            instance = null
        }
    }
}
