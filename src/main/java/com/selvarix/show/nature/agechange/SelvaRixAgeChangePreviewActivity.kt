/*
 * Serves as the entry screen for the age-change flow. The save button opens MediaPicker, and a
 * picked item is passed to SelvaRixAgeChangeEditActivity.start. Cancelling the picker does
 * nothing, so this screen stays open. The close button finishes it.
 */
package com.selvarix.show.nature.agechange

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModel

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.selvarix.show.databinding.SelvarixActivityAgeChangePreviewBinding

import unnamed.MediaPickCallback
import unnamed.MediaPicker

/**
 * This uses the plain ViewModel type because the screen keeps no state of its own.
 */
class SelvaRixAgeChangePreviewActivity : BaseNatureActivity<SelvarixActivityAgeChangePreviewBinding, ViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {
        binding.closeButton.setOnClickListener { finish() }
        binding.saveButton.setOnClickListener {
            pickMedia()
        }
    }

    private fun pickMedia() {
        MediaPicker.pick(this, object : MediaPickCallback {
            override fun onMediaPicked(media: LocalMedia) {
                SelvaRixAgeChangeEditActivity.start(this@SelvaRixAgeChangePreviewActivity, media)
            }

            override fun cancel() {
            }
        })
    }

    companion object {
        /**
         * This starts the screen with no extras, since it needs no input.
         */
        fun start(context: Context) {
            val intent = Intent(context, SelvaRixAgeChangePreviewActivity::class.java)
            context.startActivity(intent)
        }
    }

}
