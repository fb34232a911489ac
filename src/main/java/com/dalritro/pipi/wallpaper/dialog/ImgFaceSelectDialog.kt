/*
 * Shows a picked image full-screen with its face-detection data so the user can confirm it, pick a
 * face, or swap the image. The static show() call builds the popup through XPopup. onCreate then
 * starts the preview load and wires the close, confirm and change buttons. Each button reports an
 * analytics event tagged with the scene name, calls the matching Callback method and dismisses the
 * popup. The confirm button is the one exception: in the dual-face scene it stays open until a
 * face is selected. Views are looked up through a map that keeps each view after its first lookup.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView
import unnamed.CipherUtil
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.showShort

class ImgFaceSelectDialog(var mActivity: Activity, var params: Params, var callback: Callback) :
    BaseFullScreenPopupView(mActivity) {

    companion object {
        /**
         * The dialog is built here from the given activity, params and callback, so callers never
         * create it directly.
         */
        fun show(mActivity: Activity, params: Params, callback: Callback) {
            XPopup.Builder(mActivity)
                .asCustom(ImgFaceSelectDialog(mActivity, params, callback))
                .show()
        }
    }

    /**
     * Read only once the bitmap has loaded, so the screen width is fetched on first use and then
     * reused.
     */
    val screenWidth: Int by lazy {
        ScreenUtils.getScreenWidth()
    }

    data class Params(var media: LocalMedia, val scene: FunctionScene)
    private fun onCloseClick(view: View) {
        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                functionScene = SceneMapper.getSceneName(params.scene)
            )
        )
        /**
         * The callback runs before dismiss(), so the caller reacts while the popup is still
         * attached.
         */
        callback.onClose()
        dismiss()

    }

    private fun onSureClick(view: View) {

        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                functionScene = SceneMapper.getSceneName(params.scene)
            )
        )
        // Only the dual-face scene requires a chosen face. With no face chosen, a short toast
        // appears and the method returns before the callback or dismiss, so the dialog stays open.
        if (params.scene == FunctionScene.DUAL_FACE_IMG) {
            val imgPreView = findCachedViewById(R.id.imgPreView) as FaceSelectImageView
            if (!imgPreView.hasSelectedFace()) {
                CipherUtil.decrypt("").showShort(context)
                return
            }
        }
        callback.onSure()
        dismiss()
    }

    private fun onChangeClick(view: View) {
        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                functionScene = SceneMapper.getSceneName(params.scene)
            )
        )
        callback.onChange()
        dismiss()
    }

    private fun loadPreview(media: LocalMedia) {
        val imgFaceSelectView = findCachedViewById(R.id.imgPreView) as FaceSelectImageView
        val detectResponse = media.detectResponse
        // The detection data is handed to the view before the bitmap arrives, and is set again
        // once the image is ready.
        imgFaceSelectView.setDetectResponse(detectResponse)

        // The load is asynchronous, so the view keeps its layout size until onResourceReady runs.
        Glide.with(mActivity)
            .asBitmap()
            .load(media.path)
            .into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val bitmap = resource
                    // For example, with a 1080-pixel screen and a 2000×3000 bitmap, the height
                    // becomes 1080*3000/2000 = 1620. The multiplication comes first, so integer
                    // division truncates only once.
                    val width = bitmap.width;
                    val height = bitmap.height

                    // Scale the preview to the screen width, keeping the image's aspect ratio
                    val newHeight = screenWidth * height / width
                    val newWidth = screenWidth
                    val layoutParams = (findCachedViewById(R.id.imgPreView) as FaceSelectImageView).layoutParams
                    layoutParams.width = newWidth
                    layoutParams.height = newHeight
                    (findCachedViewById(R.id.imgPreView) as FaceSelectImageView).layoutParams = layoutParams
                    (findCachedViewById(R.id.imgPreView) as FaceSelectImageView).setDetectResponse(media.detectResponse)
                    (findCachedViewById(R.id.imgPreView) as FaceSelectImageView).setImageBitmap(bitmap)
                }

                override fun onLoadCleared(drawable: Drawable?) {

                }


            })
    }


    /**
     * Reports a display event with the scene name each time the popup is shown.
     */
    override fun onShow() {
        super.onShow()
        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                state = CipherUtil.decrypt(""),
                functionScene = SceneMapper.getSceneName(params.scene)
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Loading starts before the listeners are attached, and the buttons can be tapped before
        // the image appears.
        loadPreview(params.media)

        (findCachedViewById(R.id.imgClose) as ImageView).setOnClickListener {
            onCloseClick(it)
        }
        (findCachedViewById(R.id.clSure) as ConstraintLayout).setOnClickListener {
            onSureClick(it)
        }
        (findCachedViewById(R.id.clChange) as ConstraintLayout).setOnClickListener {
            onChangeClick(it)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Emptying the map makes later lookups call findViewById again.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up once and keeps it for later calls
    override fun findCachedViewById(id: Int): View? {
        // A miss falls back to findViewById. A null result is not stored, so a later call for that
        // id searches again.
        var v = viewCache[id]
        if (v == null) {
            v = findViewById<View>(id)
            if (v != null) {
                viewCache[id] = v
            }
        }
        return v
    }

    /**
     * Each button tap calls one of these methods. onSure can be held back by the dual-face check.
     */
    interface Callback {
        fun onClose()
        fun onSure()
        fun onChange()
    }

}
