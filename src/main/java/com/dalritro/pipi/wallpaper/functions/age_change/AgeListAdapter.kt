/*
 * Binds AgeChangeBean items to one of two row layouts picked by item type, filling the photo and
 * caption only for type 1 rows. It marks the single row whose layout position equals
 * selectedPosition by showing its imgSelect view, and hides that view on every other row.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import unnamed.parseColor
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.CipherUtil

class AgeListAdapter : BaseMultiItemQuickAdapter<AgeChangeBean, BaseViewHolder>(null) {

    /**
     * Index of the highlighted row, starting at the first row. Only convert reads it, so after
     * changing it the affected rows must be rebound for the mark to move.
     */
    var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_age_list_adapter_0)
        addItemType(1, R.layout.item_age_list_adapter)
    }

    override fun convert(holder: BaseViewHolder, item: AgeChangeBean) {
        val position = holder.layoutPosition
        when (item.itemType) {
            1 -> {
                val imgPhoto = holder.itemView.findViewById<ImageView>(R.id.imgPhoto)
                imgPhoto.setImageResource(item.icon)
                val tvInfo = holder.itemView.findViewById<TextView>(R.id.tvInfo)
                tvInfo.text = item.des
            }
        }
        if (position == selectedPosition) {
            holder.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(CipherUtil.decrypt("").parseColor())
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(CipherUtil.decrypt("").parseColor())
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }

    }
}
