/*
 * Shows the cartoon styles in a list with two row layouts, chosen by itemType, and marks one row
 * as selected. selectedPosition changes only through setSelectedPosition. Rows show the new marker
 * only when they are bound again, so the caller has to refresh the affected rows after changing
 * it.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class CartoonListAdapter :
    BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>() {

    private var selectedPosition = 0


    init {
        addItemType(0, R.layout.item_cartoon_list_adapter_0)
        addItemType(1, R.layout.item_cartoon_list_adapter)
    }

    /**
     * Only type-1 rows get an icon. The marker is set in both branches because holders are reused,
     * and a recycled row would otherwise keep a stale marker.
     */
    override fun convert(holder: BaseViewHolder, item: CartoonChangeBean) {
        val position = holder.layoutPosition
        if (item.itemType == 1) {
            val img = holder.itemView.findViewById<ImageView>(R.id.imgPhoto)
            img.setImageResource(item.icon)
        }

        if (position == selectedPosition) {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
