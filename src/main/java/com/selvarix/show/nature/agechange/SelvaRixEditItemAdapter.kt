/*
 * Shows the age-change play-way options as cards, each with the item's name, a preview picture
 * chosen by its enum value, and a selection background. The adapter keeps one selected index:
 * convert compares it with each holder's layout position, and setSelectedPosition updates it and
 * rebinds only the old and new rows so the highlight moves.
 */
package com.selvarix.show.nature.agechange

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selvarix.show.R
import com.selvarix.show.databinding.SelvarixItemPlayWayEditBinding
import unnamed.SelectorDrawable

class SelvaRixEditItemAdapter :
    BaseQuickAdapter<SelvaRixPlayWayItemType, BaseViewHolder>(R.layout.selvarix_item_play_way_edit) {

    /**
     * 当前选中的位置
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: SelvaRixPlayWayItemType) {
        val binding = SelvarixItemPlayWayEditBinding.bind(holder.itemView)

        // 设置选中状态
        if (selectedPosition == holder.layoutPosition) {
            // 选中时显示选中背景
            binding.selectView.background = SelectorDrawable(true)
        } else {
            // 未选中时显示未选中背景
            binding.selectView.background = SelectorDrawable(false)
        }

        // 设置文字和图片
        binding.itemNameText.text = item.itemName
        // ELDER and CHILD each have their own preview picture, and every other enum value falls
        // back to the origin picture.
        val res = when (item) {
            SelvaRixPlayWayItemType.ELDER -> R.mipmap.selvarix_img_activity_age_change_item_elder
            SelvaRixPlayWayItemType.CHILD -> R.mipmap.selvarix_img_activity_age_change_item_child
            else -> R.mipmap.selvarix_img_activity_age_change_item_origin
        }
        binding.previewImage.setImageResource(res)
    }

    /**
     * 设置选中位置
     *
     * 这个方法做了两件事：
     * 1. 更新内部状态（selectedPosition）
     * 2. 刷新相关的条目（旧的和新的）
     *
     * @param position 新选中的位置
     */
    fun setSelectedPosition(position: Int) {
        // 位置未变时不刷新
        if (position == selectedPosition) return

        // The old index is saved before it is overwritten so that its row can be redrawn
        // unhighlighted. For example, moving from 0 to 2 rebinds rows 0 and 2 only.
        val oldPosition = selectedPosition
        selectedPosition = position

        // 刷新旧的和新的位置
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }
}
