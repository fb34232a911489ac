/*
 * Inflates the camera screen's bottom cover layout, sizes its captured-photo preview image from
 * the screen dimensions, and forwards the gallery, camera-toggle, capture, confirm and cancel
 * actions to an optional CameraBottomListener. The listener is held in one nullable field, so any
 * event that arrives before setCameraBottomListener is dropped. Confirm and cancel are also gated
 * on the preview container's visibility, which callers switch with showCameraPreview and
 * hideCameraPreview.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.lib.camerax.R
import com.noober.background.view.BLTextView
import unnamed.SizeCalculator
import com.blankj.utilcode.util.ScreenUtils

/**
 * 拍照界面底部触摸响应的控件
 */
class CameraCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * These lazy lookups only resolve after the inflate in init has added the child views.
     */
    private val ivGallery by lazy { findViewById<ImageView>(R.id.ivGallery) }
    private val ivFaceToggle by lazy { findViewById<ImageView>(R.id.ivFaceToggle) }

    /** 拍照按钮 */
    private val cameraBtn by lazy { findViewById<CameraButton>(R.id.cameraBtn) }

    /** 拍照预览 容器，显示拍照结果*/
    private val clPreview by lazy { findViewById<FrameLayout>(R.id.clPreview) }
    /**
     * Every forwarding call goes through ?., so events are ignored while this is null.
     */
    private var cameraBottomListener: CameraBottomListener? = null


    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_camera_cover, this)
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        // Uses the same SizeCalculator call as CameraPreviewContainer.onMeasure, but fed the full
        // screen size rather than measured spec sizes.
        val previewHeight = SizeCalculator.calculatePreviewHeight(screenWidth, screenHeight)
        clPreview.findViewById<ImageView>(R.id.ivPreview).layoutParams =
            FrameLayout.LayoutParams(screenWidth, previewHeight)

        // 相机画面切换
        ivFaceToggle.setOnClickListener {
            cameraBottomListener?.onFaceToggle()
        }
        // 图库按钮
        ivGallery.setOnClickListener {
            cameraBottomListener?.onGalleryClick()
        }
        // 设置拍照按钮监听
        cameraBtn.setListener(object : CameraButton.CaptureListener {
            // Capture is reported only when the button signals the end of its press.
            override fun onCaptureEnd() {
                cameraBottomListener?.onCapture()
            }
        })

        clPreview.findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener {
            // Confirm and cancel react only while the preview container is shown, so taps while it
            // is GONE or INVISIBLE do nothing.
            if (clPreview.visibility != VISIBLE) {
                return@setOnClickListener
            }
            cameraBottomListener?.onConfirm()
        }
        clPreview.findViewById<BLTextView>(R.id.tvCancel).setOnClickListener {
            if (clPreview.visibility != VISIBLE) {
                return@setOnClickListener
            }
            cameraBottomListener?.onCancel()
        }
    }


    fun setButtonCaptureEnabled(enabled: Boolean) {
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    interface CameraBottomListener {
        /** 点击取消 **/
        fun onCancel()

        /** 点击确定 **/
        fun onConfirm()

        /**
         * 点击图库
         */
        fun onGalleryClick()

        /**
         * 点击拍照
         */
        fun onCapture()

        /**
         * 点击相机切换
         */
        fun onFaceToggle()
    }

    fun setCameraBottomListener(listener: CameraBottomListener) {
        this.cameraBottomListener = listener
    }


    fun getPreviewImageView(): ImageView {
        return clPreview.findViewById(R.id.ivPreview)
    }

    /**
     * Hiding the container also disables the confirm and cancel handlers through their visibility
     * check.
     */
    fun hideCameraPreview() {
        clPreview.visibility = View.GONE
    }

    fun showCameraPreview() {
        clPreview.visibility = View.VISIBLE
    }

}
