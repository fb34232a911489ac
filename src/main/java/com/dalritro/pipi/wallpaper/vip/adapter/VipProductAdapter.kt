/*
 * Draws one VIP product row for the list kept by the base adapter. The price shows as prefix,
 * per-day amount and suffix when isAvgStyle is true, and otherwise as showAmount with a fixed
 * prefix and no suffix. Only the row at selectedPosition gets the selected background, its own
 * text colors and the showDoc tag. Highlighting is decided at bind time, so a change to
 * selectedPosition shows only after rows are rebound.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import unnamed.parseColor
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemVipListBinding
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.CipherUtil

/**
 * VIP商品列表适配器
 */
class VipProductAdapter() : BaseVipProductAdapter(R.layout.item_vip_list) {

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        val views = ItemVipListBinding.bind(holder.itemView)
        val layoutPosition: Int = holder.layoutPosition
        views.tvName.text = "${item.showGoodsName}"

        views.tvButton.text = item.buttonDoc

        if (item.isAvgStyle()) {
            views.tvPrefix.text = item.accountPrefix
            views.tvAmount.text = item.showDayAmount
            views.tvSuffix.text = item.accountSuffix
        } else {
            views.tvAmount.text = "${item.showAmount}"
            views.tvPrefix.text = CipherUtil.decrypt("")
            // The suffix is cleared explicitly so that a recycled holder does not keep text from
            // an average-style item.
            views.tvSuffix.text = ""
        }

        if (selectedPosition == layoutPosition) {
            // 获取选中项上标签
            var itemTag: String? = item.showDoc
            if (!TextUtils.isEmpty(itemTag)) {
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                // The tag appears only when the selected item has non-empty showDoc.
                holder.itemView.findViewById<TextView>(R.id.tvTag).text=itemTag

            }else{
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            }
            views.tvName.setTextColor(CipherUtil.decrypt("").parseColor())
            views.tvPrefix.setTextColor(CipherUtil.decrypt("").parseColor())
            views.tvSuffix.setTextColor(CipherUtil.decrypt("").parseColor())
            views.tvAmount.setTextColor(CipherUtil.decrypt("").parseColor())
            views.tvButton.setTextColor(CipherUtil.decrypt("").parseColor())

            views.layoutRoot.setBackgroundResource(R.drawable.bg_vip_product_item_sel)

        }else{
            // Unselected rows always hide the tag, because a recycled holder may still show the
            // tag of a previously selected row.
            holder.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
            views.tvName.setTextColor(CipherUtil.decrypt("").parseColor())
            views.tvPrefix.setTextColor(CipherUtil.decrypt("").parseColor())
            views.tvSuffix.setTextColor(CipherUtil.decrypt("").parseColor())
            views.tvAmount.setTextColor(CipherUtil.decrypt("").parseColor())
            views.tvButton.setTextColor(CipherUtil.decrypt("").parseColor())

            views.layoutRoot.setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)

        }

    }


}
