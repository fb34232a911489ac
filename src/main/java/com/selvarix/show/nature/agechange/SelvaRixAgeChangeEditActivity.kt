/*
 * Shows a chosen image, lets the user pick a transform type from a horizontal list, and displays
 * the converted result. initView first registers observers on the view model's LiveData, then
 * reads the LocalMedia and mode from the intent and passes them to the view model. From then on,
 * the view model drives the screen. Its converting flag toggles a loading overlay with a timed
 * progress animation. Its result string is shown in the preview, and its save state is turned into
 * short messages.
 */
package com.selvarix.show.nature.agechange

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.entity.LocalMedia
import com.nice.nature.enums.CommonPlayWayItemSaveState
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.selvarix.show.databinding.SelvarixActivityAgeChangeEditBinding

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.CipherUtil
import unnamed.DimenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.showShort

class SelvaRixAgeChangeEditActivity : BaseNatureActivity<SelvarixActivityAgeChangeEditBinding, SelvaRixAgeChangeEditVM>() {

    /**
     * This stays null until the first item list arrives, so selectedIndex updates before that are
     * dropped by the safe call.
     */
    private var typeAdapter: SelvaRixEditItemAdapter? = null
    /**
     * This is built once in setupProgressAnimator and reused for every loading round; start() runs
     * it again from 0.
     */
    private var progressAnimator: ObjectAnimator? = null


    override fun initView(savedInstanceState: Bundle?) {
        binding.closeButton.setOnClickListener {
            finish()
        }

        setupProgressAnimator()

        viewModel.convertingLiveData.observe(this) {
            setLoading(it)
        }
        viewModel.messageLiveData.observe(this) {
            it.showShort(this)
        }
        viewModel.resultUrlLiveData.observe(this) {
            showPreviewImage(it)
        }
        viewModel.itemListLiveData.observe(this) {
            setupTypeList(it)
        }
        viewModel.saveStateLiveData.observe(this) {
            when(it) {
                CommonPlayWayItemSaveState.SUCCESS -> {
                    CipherUtil.decrypt("").showShort(this)
                }
                CommonPlayWayItemSaveState.FAILED -> {
                    CipherUtil.decrypt("").showShort(this)
                }
                CommonPlayWayItemSaveState.SAVED -> {
                    CipherUtil.decrypt("").showShort(this)
                }
                else -> {
                    // do nothing
                }
            }
        }
        // A negative index means no selection, and it leaves the adapter's highlight as it is.
        viewModel.selectedIndex.observe(this) {
            if (it >= 0) {
                typeAdapter?.setSelectedPosition(it)
            }
        }

        binding.saveButton.setOnClickListener {
            // While a conversion is running, saving is refused with a message.
            if (viewModel.isConverting()) {
                CipherUtil.decrypt("").showShort(this)
                return@setOnClickListener
            }
            // needsSave picks between starting a save and only showing a message.
            if (viewModel.needsSave()) {
                CipherUtil.decrypt("").showShort(this)
                viewModel.saveCurrent()
            } else {
                CipherUtil.decrypt("").showShort(this)
            }
        }
        val localMedia = intent.getParcelableExtra<LocalMedia>(EXTRA_MEDIA)
        // The mode falls back to 3 when the extra is missing, which is the same value that start()
        // puts in.
        viewModel.currentMode = intent.getIntExtra(EXTRA_SOURCE_TYPE, 3)
        viewModel.setOriginImage(localMedia)
        viewModel.loadItems(intent)

    }

    private fun setupProgressAnimator() {
        // Animates 0..9900 and shows it as a percentage (value / 100)
        progressAnimator = ObjectAnimator.ofInt(binding.progressBar, CipherUtil.decrypt(""), 0, 9900).apply {
            addUpdateListener {
                // Integer division turns the animated value into a whole percent, for example 4950
                // / 100 = 49. The end value of 9900 caps the text at 99%, so it never shows 100%.
                val progress = it.animatedValue as Int / 100
                binding.progressText.text = "$progress%"
            }
            // The progress is time-based, not real: if conversion takes longer than 5 seconds, the
            // bar and text stay at their end values until setLoading(false).
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun setupTypeList(itemList: List<SelvaRixPlayWayItemType>) {
        with(binding.typeList) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // This leaves a 4dp gap to the right of each item in the horizontal list.
                    outRect.right = DimenUtils.dp(4, context)
                }
            })
            typeAdapter = SelvaRixEditItemAdapter().apply {
                binding.typeList.adapter = this
                setOnItemClickListener { _, _, position ->
                    val item = getItem(position)
                    // Tapping the item that is already selected does nothing. Otherwise the view
                    // model is told first, and then the highlight moves locally.
                    if (viewModel.isSelectedItem(item)) {
                        return@setOnItemClickListener
                    }
                    viewModel.onItemClick(item)
                    setSelectedPosition(position)

                }
                setList(itemList)
            }
        }
    }

    private fun showPreviewImage(it: String) {
        // A string that the view model accepts as a media path is loaded directly. Only the
        // decoded-bytes branch gets 16dp rounded corners.
        if (viewModel.isSupportedMediaPath(it))
            Glide.with(this)
                    .asDrawable()
                    .load(it)
                    .into(binding.previewImage)
        else
            // Otherwise the result is Base64-encoded image data
            Glide.with(this)
                    .asDrawable()
                    .load(Base64.decode(it, Base64.NO_WRAP))
                    .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(DimenUtils.dp(16, this), 0)))
                    .into(binding.previewImage)
    }

    /**
     * A true value shows the overlay and starts the progress animation. A false value cancels the
     * animation before hiding the overlay.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingView.visibility = View.VISIBLE
            progressAnimator?.start()
        } else if(!isLoading){
            progressAnimator?.cancel()
            binding.loadingView.visibility = View.GONE
        }
    }

    companion object {
        @JvmField
        val EXTRA_MEDIA: String = CipherUtil.decrypt("")
        @JvmField
        val EXTRA_SOURCE_TYPE: String = CipherUtil.decrypt("")

        /**
         * This always marks the launch as source type 3 and passes the picked media under
         * EXTRA_MEDIA, which is what initView reads back.
         */
        fun start(context: Context, media: LocalMedia) {
            val intent = Intent(context, SelvaRixAgeChangeEditActivity::class.java)
            intent.putExtra(EXTRA_SOURCE_TYPE, 3)
            intent.putExtra(EXTRA_MEDIA, media)
            context.startActivity(intent)
        }
    }
}
