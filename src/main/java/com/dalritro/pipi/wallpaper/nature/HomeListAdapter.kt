/*
 * Fills each nature-home row from a NatureHomeItem: Glide loads the item's image resource into the
 * background view, and the title goes into the text view.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.bumptech.glide.Glide
import unnamed.NatureHomeItem

class HomeListAdapter : BaseQuickAdapter<NatureHomeItem, BaseViewHolder>(R.layout.item_nature_home_list_1) {

    override fun convert(holder: BaseViewHolder, item: NatureHomeItem) {
        // If either view is missing from the row layout, the row is left unbound instead of
        // failing.
        val imageView = holder.getViewOrNull<ImageView>(R.id.ivItemBg) ?: return
        val textView = holder.getViewOrNull<TextView>(R.id.tvTitle) ?: return

        Glide.with(context).load(item.imageRes).into(imageView)
        textView.text = item.title
    }
}
