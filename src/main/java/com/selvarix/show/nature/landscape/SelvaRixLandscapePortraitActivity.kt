/*
 * Lays a picked portrait over one of six built-in landscape backgrounds and saves the result to
 * the gallery. Media arrives through the launch intent or the picker and goes to the view model
 * through submitMedia. The view model answers through three LiveData streams: processing state,
 * messages and the finished bitmap. The observers on those streams drive the loading overlay, the
 * add button and the matting view. The isProcessing flag is shared: onPick sets it before picking,
 * and postMattingBitmap reads and clears it.
 */
package com.selvarix.show.nature.landscape

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.nice.nature.imagematting.stickerview.NatureImageMattingView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.selvarix.show.R
import com.selvarix.show.databinding.SelvarixActivityLandscapePortraitBinding
import com.selvarix.show.databinding.SelvarixItemImageStickerBinding
import unnamed.ActivityConfig
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.GalleryWriter
import unnamed.ImageLoader
import unnamed.MattingRequest
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.SelectorDrawable
import unnamed.showShort

class SelvaRixLandscapePortraitActivity : BaseNatureActivity<SelvarixActivityLandscapePortraitBinding, SelvaRixLandscapePortraitVM>() {
    companion object Launcher {
        /**
         * initView reads the extra back with this same key, so start and initView must both use
         * this field.
         */
        private val mediaExtraKey = CipherUtil.decrypt("")

        /**
         * The media travels as a parcelable extra, and initView submits it at once, so the screen
         * opens already processing.
         */
        fun start(context: Context, media: LocalMedia) {
            context.startActivity(
                Intent(context, SelvaRixLandscapePortraitActivity::class.java).apply {
                    putExtra(mediaExtraKey, media)
                }
            )
        }
    }

    @Keep
    data class Item(
        val previewId: Int,
        val bgId: Int
    )

    /**
     * Starts at 0 to match the first item's background, which setupTypeList loads before any tap.
     */
    private var selectedPosition = 0

    private val items = listOf(
        Item(R.mipmap.selvarix_img_landscape_preview_1, R.mipmap.selvarix_img_landscape_1),
        Item(R.mipmap.selvarix_img_landscape_preview_2, R.mipmap.selvarix_img_landscape_2),
        Item(R.mipmap.selvarix_img_landscape_preview_3, R.mipmap.selvarix_img_landscape_3),
        Item(R.mipmap.selvarix_img_landscape_preview_4, R.mipmap.selvarix_img_landscape_4),
        Item(R.mipmap.selvarix_img_landscape_preview_5, R.mipmap.selvarix_img_landscape_5),
        Item(R.mipmap.selvarix_img_landscape_preview_6, R.mipmap.selvarix_img_landscape_6)
    )

    /**
     * Clearing first means a repeated call restarts the spin instead of continuing the old one.
     */
    private fun showLoading() {
        binding.loadingImage.clearAnimation()
        binding.loadingImage.startAnimation(
            // the app's R: this R's anim id (0x7f010076) cannot be pinned (README, resource ids)
            AnimationUtils.loadAnimation(this, com.dalritro.pipi.wallpaper.R.anim.selvarix_anim_loading).apply {
                interpolator = LinearInterpolator()
            }
        )
        binding.makingLayout.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loadingImage.clearAnimation()
        binding.makingLayout.visibility = View.GONE
    }

    /**
     * post queues the work on the view's message queue, so it runs after any pending layout of
     * mattingView.
     */
    private fun postMattingBitmap(bitmap: Bitmap, shouldReMatting: Boolean = false) {
        binding.mattingView.post {
            val request = MattingRequest(this, bitmap, bitmap.width, bitmap.height, shouldReMatting)
            // A true flag means the bitmap came from the replace flow started in onPick. Selection
            // is paused rather than cleared, and the flag is reset so the next bitmap takes the
            // else branch.
            if (viewModel.isProcessing) {
                binding.mattingView.pauseSelection()
                binding.mattingView.setRequest(request)
                viewModel.isProcessing = false
            } else {
                binding.mattingView.clearSelection()
                binding.mattingView.setRequest(request)
            }
        }
    }

    private fun setupTypeList() {
        binding.typeList.linear(RecyclerView.HORIZONTAL).setup {
            addType<Item>(R.layout.selvarix_item_image_sticker)
            onClick(R.id.iv_preview_holder) {
                // Tapping the entry that is already selected does nothing, which avoids a
                // redundant rebind and background reload.
                if (selectedPosition == layoutPosition) return@onClick
                val oldPosition = selectedPosition
                selectedPosition = layoutPosition
                // Both rows are rebound so onBind moves the highlight. For example, going from 0
                // to 3 redraws rows 0 and 3.
                notifyItemChanged(oldPosition)
                notifyItemChanged(layoutPosition)
                ImageLoader.load(
                    binding.backgroundImage,
                    getModel<Item>().bgId,
                    DimenUtils.dp(16, context)
                )
            }
            onBind {
                SelvarixItemImageStickerBinding.bind(itemView).run {
                    ImageLoader.load(
                        previewHolder,
                        getModel<Item>().previewId,
                        DimenUtils.dp(12, context)
                    )
                    // Only the row whose position equals selectedPosition shows the highlight.
                    selectView.isVisible = (selectedPosition == layoutPosition)
                    selectView.background = SelectorDrawable(true, false)
                }
            }
        }.models = items
        // The first item's background is shown before any selection is made
        (binding.typeList.models?.first() as Item).let {
            ImageLoader.load(
                binding.backgroundImage,
                it.bgId,
                DimenUtils.dp(16, this)
            )
        }
    }

    /**
     * Cancelling does nothing, so an isProcessing flag set by onPick stays true until a bitmap is
     * posted.
     */
    private fun pickImage() {
        MediaPicker.pick(this@SelvaRixLandscapePortraitActivity, object : MediaPickCallback {
            override fun onMediaPicked(media: LocalMedia) {
                showLoading()
                viewModel.submitMedia(media)
            }

            override fun cancel() {
            }
        })
    }

    private fun saveImage() {
        // With no elements placed there is nothing to save, so only a toast is shown.
        if (binding.mattingView.getElementList().isEmpty()) {
            ToastUtils.showShort(CipherUtil.decrypt(""))
            return
        }
        // The selection is cleared before stickerRoot is captured, so the saved bitmap shows the
        // unselected state.
        binding.mattingView.clearSelection()
        val saved = GalleryWriter.saveToGallery(
            this@SelvaRixLandscapePortraitActivity,
            ConvertUtils.view2Bitmap(binding.stickerRoot)
        )
        // The boolean from saveToGallery chooses which of the two toasts appears.
        if (saved) {
            ToastUtils.showShort(CipherUtil.decrypt(""))
        } else {
            ToastUtils.showShort(CipherUtil.decrypt(""))
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        ActivityConfig.setStatusBarDark(this, false)

        // Without the extra, nothing is submitted and the user starts through addPortraitButton.
        intent.getParcelableExtra<LocalMedia>(mediaExtraKey)?.let {
            showLoading()
            viewModel.submitMedia(it)
        }

        binding.backButton.setOnClickListener {
            this@SelvaRixLandscapePortraitActivity.finish()
        }
        binding.saveButton.setOnThrottleClickListener {
            saveImage()
        }
        binding.addPortraitButton.setOnClickListener {
            pickImage()
        }
        binding.mattingView.setNeedAutoUnSelect(false)
        binding.mattingView.setOnReplaceClickCallBack(object :
            NatureImageMattingView.OnReplaceClickCallBack {
            override fun onReplace(elementCount: Int) {
                // replaceImage runs only when elementCount is above 1; with 0 or 1 a message is
                // shown instead.
                if (elementCount > 1) {
                    binding.mattingView.replaceImage()
                } else {
                    CipherUtil.decrypt("").showShort(this@SelvaRixLandscapePortraitActivity)
                }
            }

            override fun onSelect() = Unit

            override fun onPick() {
                // Set before the picker opens, so the resulting bitmap takes the pause branch in
                // postMattingBitmap.
                viewModel.isProcessing = true
                pickImage()
            }

            override fun onDelete() = Unit

            override fun onClear() = Unit
        })

        viewModel.getProcessingState().observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // If no element has been placed yet, the add button comes back so the user can try another
        // image.
        viewModel.getMessage().observe(this) {
            it.showShort(this@SelvaRixLandscapePortraitActivity)
            if (binding.mattingView.getElementList().isEmpty()) {
                binding.addPortraitButton.isVisible = true
            }
        }
        viewModel.getBitmap().observe(this) {
            // Null values are ignored, so the view model can clear the bitmap without touching the
            // UI.
            if (it == null) return@observe
            binding.addPortraitButton.isVisible = false
            hideLoading()
            postMattingBitmap(it)
            // Runs after the bitmap is handed off, so the view model records that loading has
            // finished.
            viewModel.updateLoading(false)
        }
        // Called last, so the list and the first background load after every listener and observer
        // is in place.
        setupTypeList()
    }
}
