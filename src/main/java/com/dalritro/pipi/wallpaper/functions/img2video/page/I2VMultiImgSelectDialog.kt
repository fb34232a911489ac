/*
 * Shows a bottom popup with two image slots and submits both chosen images to the shared
 * I2VDetailVM. Media reaches a slot in one of two ways: straight from the picker when it carries a
 * valid sample URL, or as a (media, slot) pair emitted by the view model's mediaPairs. Either way
 * it passes through applyMedia. The selectedMedia map is the state shared by pick, remove and
 * submit, and its size decides whether submitting is allowed. Submitting also requires VIP access,
 * granted or bought through the VIP dialog, and then a signed-in user. The observer added in
 * initPopupContent is removed in onDismiss.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vImgSelectBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VDetailVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.DimenUtils
import unnamed.GrantCallback
import com.bumptech.glide.Glide
import unnamed.ImageSelectFlow
import unnamed.MediaSelectCallback
import com.lxj.xpopup.XPopup
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import android.webkit.URLUtil
import unnamed.LoginRouter
import unnamed.UserSessionManager
import unnamed.VipManager

class I2VMultiImgSelectDialog(
    private val activity: FragmentActivity,
    private val imgSelectParams: I2VImgSelectParams,
) : BaseBottomPopupView(activity) {
    private lateinit var binding: DialogI2vImgSelectBinding
    private lateinit var viewModel: I2VDetailVM
    /**
     * Keyed by SLOT_FIRST or SLOT_SECOND, so each slot holds at most one media and applying to a
     * filled slot replaces it.
     */
    private val selectedMedia = HashMap<Int, LocalMedia>()
    /**
     * Kept as a field so onDismiss can remove this exact instance. A fresh lambda there would not
     * match the registered observer.
     */
    private val mediaObserver = Observer<Pair<LocalMedia, Int>> { pair -> applyMedia(pair.first, pair.second) }

    override fun initView() {
        super.initView()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_i2v_img_select

    override fun initPopupContent() {
        super.initPopupContent()
        binding = DialogI2vImgSelectBinding.bind(popupImplView)
        // Scoped to the activity, so this dialog shares the I2VDetailVM instance with anything
        // else that requests it from the same activity.
        viewModel = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(I2VDetailVM::class.java)
        
        // The activity is the lifecycle owner, so the observer stays registered past the popup's
        // dismissal unless onDismiss removes it.
        viewModel.mediaPairs.observe(activity, mediaObserver)

        binding.firstPick.setOnClickListener { pickMedia(SLOT_FIRST) }
        binding.secondPick.setOnClickListener { pickMedia(SLOT_SECOND) }
        binding.firstRemove.setOnClickListener { removeMedia(SLOT_FIRST) }
        binding.secondRemove.setOnClickListener { removeMedia(SLOT_SECOND) }
        binding.submitButton.setOnClickListener { onSubmitClick() }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        viewModel.mediaPairs.removeObserver(mediaObserver)
    }

    private fun pickMedia(slot: Int) {
        ImageSelectFlow.requestImgToVideo(activity, imgSelectParams, false, object : MediaSelectCallback {
            override fun onResult(list: List<LocalMedia>) {
                // An empty result leaves the slot unchanged. Only the first item is used even when
                // several are returned.
                if (list.isEmpty()) return
                val media = list.first()
                // A valid sample URL is shown as is. Anything else goes to the crop screen with
                // the slot number so the result can be placed in the right slot.
                if (URLUtil.isValidUrl(media.i2VSampleOriginUrl)) {
                    applyMedia(media, slot)
                } else {
                    I2VImgCropActivity.start(activity, imgSelectParams, media, slot)
                }
            }

            override fun cancel() {}
        })
    }

    private fun removeMedia(slot: Int) {
        // Releases the cache for the stored media before forgetting it. If the slot is empty,
        // nothing is released.
        selectedMedia[slot]?.let { I2VCacheReleaseHelper.removeImmediately(it) }
        selectedMedia.remove(slot)
        // Any slot value other than SLOT_SECOND is treated as the first slot.
        if (slot == SLOT_SECOND) {
            binding.secondImage.setImageDrawable(null)
            binding.secondRemove.visibility = View.GONE
            binding.secondPick.isClickable = true
        } else {
            binding.firstImage.setImageDrawable(null)
            binding.firstRemove.visibility = View.GONE
            binding.firstPick.isClickable = true
        }
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        binding.submitButton.apply {
            // Counts filled slots, which can only be 0, 1 or 2. Below two, the button is made
            // unclickable and dimmed to half opacity.
            if (selectedMedia.values.size < 2) {
                isClickable = false
                alpha = 0.5f
            } else {
                isClickable = true
                alpha = 1f
            }
        }
    }

    private fun applyMedia(media: LocalMedia, slot: Int) {
        // Uses the sample origin URL when it is non-null and non-empty. Otherwise it falls back to
        // cacheFileName, so both null and "" load the cached file.
        val url = media.i2VSampleOriginUrl?.ifEmpty { media.cacheFileName } ?: media.cacheFileName
        
        if (slot == SLOT_SECOND) {
            // Blocks re-picking a filled slot; its remove button must be used first.
            binding.secondPick.isClickable = false
            binding.secondRemove.visibility = View.VISIBLE
        } else {
            binding.firstPick.isClickable = false
            binding.firstRemove.visibility = View.VISIBLE
        }
        
        loadSampleImage(slot, url)
        selectedMedia[slot] = media
        updateSubmitButton()
    }

    private fun onSubmitClick() {
        // Guards against submitting with fewer than two images even if this runs while the button
        // is dimmed.
        if (selectedMedia.values.size < 2) return
        
        // VIP users skip the purchase dialog but still go through the sign-in check.
        if (UserSessionManager.isVip()) {
            runAfterLogin { submitSelectedMedia() }
            return
        }
        
        VipManager.showVipDialog(
            activity,
            VipViewCommon.Params(
                VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                FunctionScene.IMG_TO_VIDEO
            ),
            object : GrantCallback {
                // After a successful grant, the same sign-in gate applies before submitting.
                override fun onGrantSuccess() {
                    runAfterLogin { submitSelectedMedia() }
                }

                override fun close() {}
            }
        )
    }

    /** Runs [block] for a signed-in user; any other goes to sign-in first. */
    private fun runAfterLogin(block: () -> Unit) {
        if (UserSessionManager.isUserLoggedIn()) block() else LoginRouter.routeToLogin(activity)
    }

    private fun submitSelectedMedia() {
        viewModel.submitMedia(selectedMedia.values.toList())
    }

    private fun loadSampleImage(pos: Int, url: String) {
        // Round only the outer corners: left side for the first slot, right side for the second
        val left = if (pos == SLOT_FIRST) DimenUtils.dpF(12, context) else 0f
        val right = if (pos == SLOT_SECOND) DimenUtils.dpF(12, context) else 0f
        // Arguments run top-left, top-right, bottom-right, bottom-left. For the first slot this
        // gives (12dp, 0, 0, 12dp), rounding only its left edge.
        val cornerRadii = GranularRoundedCorners(left, right, right, left)
        
        val container = if (pos == SLOT_SECOND) binding.secondImage else binding.firstImage
        
        // CenterCrop runs before the corner transform, so the corners are cut from the cropped
        // image that fills the view.
        val options = RequestOptions()
            .transform(CenterCrop(), cornerRadii)
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
        
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(container)
    }

    companion object {
        private const val SLOT_FIRST = 1
        private const val SLOT_SECOND = 2

        /**
         * Each call builds a new dialog, and a touch outside the popup dismisses it.
         */
        fun show(activity: FragmentActivity, params: I2VImgSelectParams) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(true)
                .asCustom(I2VMultiImgSelectDialog(activity, params))
                .show()
        }
    }
}
