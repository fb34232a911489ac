// Replacement for BRV's DefaultDecoration (com.drake.brv, not served): a blank gap between items, across
// (HORIZONTAL: between rows) or along (VERTICAL: between columns/items) the list.
package com.drake.brv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.HORIZONTAL
    /** also a gap before the first and after the last item */
    var includeVisible = false
    private var size = 0

    fun setDivider(width: Int) {
        size = width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lm = parent.layoutManager
        val last = position == (parent.adapter?.itemCount ?: 0) - 1
        // This stub skips includeVisible for a GridLayoutManager, while BRV's DefaultDecoration
        // also adds the edge gaps around grids.
        if (includeVisible && lm !is GridLayoutManager) {
            val vertical = (lm as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
            if (vertical) { outRect.top = size; if (last) outRect.bottom = size }
            else { outRect.left = size; if (last) outRect.right = size }
            return
        }
        if (position <= 0 && lm !is GridLayoutManager) return
        val span = (lm as? GridLayoutManager)?.spanCount ?: 1
        val vertical = (lm as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        if (span > 1) {
            if (orientation == DividerOrientation.HORIZONTAL && position >= span) outRect.top = size
            if (orientation == DividerOrientation.VERTICAL && position % span > 0) outRect.left = size
        } else if (vertical) {
            outRect.top = size
        } else {
            outRect.left = size
        }
    }
}
