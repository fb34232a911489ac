/*
 * Binds sticker thumbnails into a grid or list that supports load-more and highlights one selected
 * item. convert picks the background by comparing the holder's position with selectedPosition.
 * selectPosition stores a new index and redraws every item so that only that item stays
 * highlighted.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ImageLoader

class ImgStickerImageAdapter : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(
    R.layout.item_img_sticker_detail_image, null
), LoadMoreModule {
    /**
     * Starts at 0, so the first item is highlighted until selectPosition is called.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        if (holder.layoutPosition == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_img_sticker_select)
        } else {
            holder.itemView.setBackgroundResource(R.color.transparent)
        }
        // A null thumbUrl is passed to the loader as an empty string.
        ImageLoader.load(holder.itemView.findViewById<ImageView>(R.id.ivCover), item.thumbUrl.orEmpty())
    }

    fun selectPosition(position: Int) {
        selectedPosition = position
        // A full rebind is needed so that the previously selected item loses its highlight as
        // well.
        notifyDataSetChanged()
    }
}
