/*
 * Binds each ImgStickerBean to the item_list_img_sticker layout by loading its thumbnail into
 * ivCover through ImageLoader. Implementing LoadMoreModule gives the adapter the loadMoreModule
 * that the sticker fragments use for paging.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import kotlinx.android.synthetic.main.item_list_img_sticker.view.*
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ImageLoader

class ImgStickerListAdapter : 
    BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_list_img_sticker), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
        // A null thumbUrl is passed as an empty string rather than skipping the load call.
        ImageLoader.load(holder.itemView.ivCover, item.thumbUrl ?: "")
    }

}
