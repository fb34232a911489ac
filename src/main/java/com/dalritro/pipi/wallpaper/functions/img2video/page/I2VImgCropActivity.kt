/*
 * Lets the user crop one chosen image, checks the crop and returns it to the calling screen. A
 * caller opens it through start with selection params, a media item and a slot index; initView
 * reads those extras, loads the media into the crop view and wires the buttons. Saving crops the
 * image and shows a checking dialog while the view model identifies it. It then either returns the
 * media with the index as RESULT_OK or shows an error dialog. From that dialog or the add button
 * the user can pick another image, which replaces selectedMedia and reloads the crop view.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.dialog.I2VIdentifyingDialog
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vImgCropBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VImgCropVM
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.CipherUtil
import unnamed.ImageSelectFlow
import unnamed.MediaSelectCallback
import com.lxj.xpopup.XPopup
import unnamed.UriUtil

class I2VImgCropActivity : BaseNatureActivity<ActivityI2vImgCropBinding, I2VImgCropVM>(), CancelAdapt {

    /**
     * Defaults to 1 when the extra is missing, and is sent back with the result so the caller
     * knows which slot the media belongs to.
     */
    private var index: Int = 1
    private var selectedMedia: LocalMedia? = null

    companion object {
        /**
         * The caller matches this code in its result handling; EXTRA_INDEX and EXTRA_RESULT are
         * public so it can read the returned extras.
         */
        const val REQUEST_CODE = 10086
        private val EXTRA_PARAMS: String =
            CipherUtil.decrypt("")
        private val EXTRA_MEDIA: String =
            CipherUtil.decrypt("")
        val EXTRA_INDEX: String =
            CipherUtil.decrypt("")
        val EXTRA_RESULT: String =
            CipherUtil.decrypt("")

        fun start(activity: FragmentActivity, params: I2VImgSelectParams, media: LocalMedia, index: Int) {
            val intent = Intent(activity, I2VImgCropActivity::class.java).apply {
                putExtra(EXTRA_PARAMS, params)
                putExtra(EXTRA_MEDIA, media)
                putExtra(EXTRA_INDEX, index)
            }
            // The crop result comes back to the caller's activity under REQUEST_CODE.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.设置参数(intent.getParcelableExtra(EXTRA_PARAMS))
        // If the media extra is absent, selectedMedia stays null and setupCropView passes a null
        // path to UriUtil.fromPath.
        intent.getParcelableExtra<LocalMedia?>(EXTRA_MEDIA)?.let { selectedMedia = it }
        index = intent.getIntExtra(EXTRA_INDEX, 1)

        setupCropView()

        binding.addImg.setOnClickListener { onSelectClicked(it) }
        binding.saveBtn.setOnThrottleClickListener {
            confirmSelection()
        }
        binding.ivBack.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(it: View) {
        onBackPressed()
    }

    private fun confirmSelection() {
        lifecycleScope.launch {
            // A null crop ends the coroutine before any dialog is shown and without setting a
            // result.
            val croppedBitmap = binding.cropImageView.getCroppedImage() ?: return@launch

            val checkingDialog = I2VIdentifyingDialog(this@I2VImgCropActivity)
            checkingDialog.showPopupWindow()
            val media = viewModel.identifyCroppedImage(this@I2VImgCropActivity, croppedBitmap)
            // A null media from identifyCroppedImage counts as a failed check; both branches
            // dismiss the checking dialog before showing anything else.
            if (media == null) {
                checkingDialog.dismiss()
                showFaceCheckDialog()
            } else {
                checkingDialog.dismiss()
                val intent = Intent().apply {
                    putExtra(EXTRA_INDEX, index)
                    putExtra(EXTRA_RESULT, media)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun setupCropView() {
        lifecycleScope.launch {
            val imageUri: Uri? = UriUtil.fromPath(selectedMedia?.realPath)
            binding.cropImageView.setImageUriAsync(imageUri)
        }
    }

    private fun onSelectClicked(it: View) {
        launchSelector()
    }

    private fun launchSelector(toVideo: Boolean = false) {
        // If the view model has no selection params, the selector is not opened.
        val params = viewModel.selectParams() ?: return
        ImageSelectFlow.requestImgToVideo(this, params, toVideo, object : MediaSelectCallback {
            override fun onResult(result: List<LocalMedia>) {
                // An empty pick keeps the current image and crop.
                if (result.isEmpty()) return
                AutoSize.cancelAdapt(this@I2VImgCropActivity)
                selectedMedia = result.first()
                setupCropView()
            }

            override fun cancel() {
            }
        })
    }

    private fun showFaceCheckDialog() {
        // Both dialog actions reopen the selector and differ only in the toVideo flag.
        val dialog = FaceCheckErrorDialog(this, FunctionScene.IMG_TO_VIDEO, object : FaceCheckErrorDialog.ErrorListener {
            override fun onChangeImage() {
                launchSelector(false)
            }

            override fun onPlay() {
                launchSelector(true)
            }
        })
        XPopup.Builder(this).asCustom(dialog).show()
    }
}
