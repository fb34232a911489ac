/*
 * Home page fragment with three entry icons: one opens the age change preview directly, and two go
 * through MediaPicker, sending the picked media to the landscape portrait or image sticker screen.
 */
package com.selvarix.show.nature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.selvarix.show.databinding.SelvarixFragmentMainBinding
import com.selvarix.show.nature.agechange.SelvaRixAgeChangePreviewActivity
import com.selvarix.show.nature.imgsticker.SelvaRixImgStickerActivity
import com.selvarix.show.nature.landscape.SelvaRixLandscapePortraitActivity
import unnamed.MediaPickCallback
import unnamed.MediaPicker
import unnamed.UserSessionManager

class SelvaRixMainFragment : BaseNatureFragment<SelvarixFragmentMainBinding, ViewModel>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SelvarixFragmentMainBinding {
        // attachToParent is false because the fragment machinery adds the root view itself.
        return SelvarixFragmentMainBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun initView() {
        // When UserSessionManager.isLoggedInDefault is true the age change icon is hidden; its
        // click listener is still set, but a gone view cannot be tapped.
        if (UserSessionManager.isLoggedInDefault) {
            binding.ageChangeIcon.visibility = View.GONE
        }
        binding.ageChangeIcon.setOnClickListener {
            SelvaRixAgeChangePreviewActivity.start(requireContext())
        }
        binding.landscapePortraitIcon.setOnClickListener {
            // The picker runs on the host activity, and the result handler calls requireContext,
            // so the fragment must still be attached when the result arrives.
            MediaPicker.pick(
                requireActivity(),
                object : MediaPickCallback {
                    override fun onMediaPicked(localMedia: LocalMedia) {
                        SelvaRixLandscapePortraitActivity.start(
                            requireContext(),
                            localMedia
                        )
                    }

                    override fun cancel() = Unit

                })
        }
        binding.dressUpIcon.setOnClickListener {
            MediaPicker.pick(requireActivity(), object : MediaPickCallback {
                override fun onMediaPicked(localMedia: LocalMedia) {
                    SelvaRixImgStickerActivity.start(requireContext(), localMedia)
                }

                override fun cancel() = Unit
            })
        }
    }
}
