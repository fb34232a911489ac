/*
 * Lays a chosen gallery image under a sticker view and saves what is shown to the gallery. Callers
 * open the screen through start, which attaches a LocalMedia to the intent. initView loads that
 * image, wires the back and save buttons, and builds a horizontal list of six built-in stickers.
 * Tapping a sticker updates a single selected index, rebinds the old and new rows so only the
 * tapped one shows its selection view, and replaces the sticker with a matting request built from
 * that sticker's resource. The first sticker is placed at startup, before any tap.
 */
package com.selvarix.show.nature.imgsticker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.expand.setOnThrottleClickListener
import com.selvarix.show.R
import com.selvarix.show.databinding.ActivityNatureImgStickerBinding
import com.selvarix.show.databinding.SelvarixItemImageStickerBinding
import unnamed.ActivityConfig
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.GalleryWriter
import unnamed.ImageLoader
import unnamed.MattingRequest
import unnamed.ResUtils
import unnamed.SelectorDrawable

class SelvaRixImgStickerActivity :
    BaseNatureActivity<ActivityNatureImgStickerBinding, ViewModel>() {

    companion object {

        /**
         * Key under which initView reads the media extra.
         */
        private val EXTRA_MEDIA = CipherUtil.decrypt("")

        /**
         * Opens the screen from any context with the picked media attached to the intent as an
         * extra.
         */
        fun start(context: Context, media: LocalMedia) {
            val intent = Intent(context, SelvaRixImgStickerActivity::class.java)
            intent.putExtra(CipherUtil.decrypt(""), media)
            context.startActivity(intent)
        }
    }

    /**
     * 当前选中的位置
     */
    private var selectedPosition = 0

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {

        // 加载传入的图片
        val bgMedia: LocalMedia? = intent.getParcelableExtra(EXTRA_MEDIA)
        if (bgMedia != null) {
            ImageLoader.load(binding.backgroundImage, bgMedia.realPath, DimenUtils.dp(16, this))
        }

        ActivityConfig.setStatusBarDark(this, true)

        // 返回按钮
        binding.backButton.setOnClickListener {
            finish()
        }

        // 保存按钮
        binding.saveButton.setOnThrottleClickListener {
            saveImage()
        }

        binding.stickerView.setNeedAutoUnSelect(false)

        // 设置贴纸列表
        setupTypeList()
    }

    /**
     * 设置贴纸列表
     *
     * 列表横向显示，并默认把第一张贴纸放到贴纸视图中
     */
    private fun setupTypeList() {
        binding.stickerList.linear(RecyclerView.HORIZONTAL).setup {
            addType<SelvaRixImgStickerBean>(R.layout.selvarix_item_image_sticker)

            // 选中贴纸并重新放置到贴纸视图中
            onClick(R.id.iv_preview_holder) {
                // 更新选中位置
                val oldPosition = selectedPosition
                // layoutPosition is the tapped row's current position. Storing it before the two
                // notify calls lets onBind see the new index when those rows rebind.
                selectedPosition = layoutPosition

                // 刷新旧的和新的条目
                this@setup.notifyItemChanged(oldPosition)
                this@setup.notifyItemChanged(layoutPosition)

                // Clearing first leaves only one sticker on the view. The new one comes from the
                // tapped row's resource id turned into a URI, with caching turned off.
                binding.stickerView.clearSticker()
                val imageUri = ResUtils.toResUri(getModel<SelvaRixImgStickerBean>().resId)
                val request = MattingRequest(
                    this@SelvaRixImgStickerActivity,
                    imageUri,
                    50f,
                    50f,
                    useCache = false,
                )
                binding.stickerView.setMatting(request, false)
            }

            // onBind：条目绑定数据时的回调
            onBind {
                // 1. 获取当前条目的数据
                val item = getModel<SelvaRixImgStickerBean>()

                val b = SelvarixItemImageStickerBinding.bind(itemView)
                b.apply {
                    previewHolder.setImageResource(item.resId)

                    // 控制选择状态视图的显示/隐藏
                    selectView.visibility = if (selectedPosition == layoutPosition) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    selectView.background = SelectorDrawable(true, false)
                }

            }
        }.models = listOf(
            SelvaRixImgStickerBean(R.mipmap.selvarix_img_nature_sticker_1),
            SelvaRixImgStickerBean(R.mipmap.selvarix_img_nature_sticker_2),
            SelvaRixImgStickerBean(R.mipmap.selvarix_img_nature_sticker_3),
            SelvaRixImgStickerBean(R.mipmap.selvarix_img_nature_sticker_4),
            SelvaRixImgStickerBean(R.mipmap.selvarix_img_nature_sticker_5),
            SelvaRixImgStickerBean(R.mipmap.selvarix_img_nature_sticker_6),
        )

        // models is the fixed six-item list just set, so first() gets the sticker that matches the
        // default selected index 0 and places it in the same way a tap would.
        val item = binding.stickerList.models?.first() as SelvaRixImgStickerBean
        binding.stickerView.clearSticker()
        val imageUri = ResUtils.toResUri(item.resId)
        val request = MattingRequest(
            this@SelvaRixImgStickerActivity,
            imageUri,
            50f,
            50f,
            useCache = false,
        )
        binding.stickerView.setMatting(request, false)
    }

    /**
     * 保存图片
     */
    private fun saveImage() {
        // 取消选中
        binding.stickerView.unselectAll()
        // Unselecting first means the capture shows the sticker without its selected state. The
        // bitmap of previewHolder is written to the gallery, and the result picks the success or
        // the failure toast.
        val bitmap = ConvertUtils.view2Bitmap(binding.previewHolder)
        if (GalleryWriter.saveToGallery(this@SelvaRixImgStickerActivity, bitmap)) {
            ToastUtils.showShort(CipherUtil.decrypt(""))
        } else {
            ToastUtils.showShort(CipherUtil.decrypt(""))
        }
    }
}
