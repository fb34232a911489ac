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
    private var size = 0

    fun setDivider(width: Int) {
        size = width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0 && parent.layoutManager !is GridLayoutManager) return
        val lm = parent.layoutManager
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
