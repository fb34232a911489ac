/*
 * Binds art filter items into a list with several row types and highlights the row at
 * selectedPosition; the activity changes that index and refreshes the list.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtFilterItem

class ArtFilterListAdapter : BaseMultiItemQuickAdapter<ArtFilterItem, BaseViewHolder>() {

    /**
     * Compared with each row's layout position; starting at 0 means the first row is highlighted
     * before any selection.
     */
    var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: ArtFilterItem) {
        val 位置 = holder.layoutPosition
        // Type 0 rows get no image or text bound here; every other type shows its image resource
        // and info text.
        if (item.itemType != 0) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.imageRes)
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.info
        }
        // Each bind sets both selection views one way or the other, so a recycled row never keeps
        // a stale highlight.
        if (位置 == selectedPosition) {
            holder.itemView.findViewById<View>(R.id.imgSelect).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.imgSelect).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).visibility = View.GONE
        }
    }

    init {
        // Item type 0 has its own layout; the other types share one
        addItemType(0, R.layout.item_art_filter_0)
        addItemType(1, R.layout.item_art_filter_1)
        addItemType(2, R.layout.item_art_filter_1)
        addItemType(3, R.layout.item_art_filter_1)
        addItemType(4, R.layout.item_art_filter_1)
    }
}
