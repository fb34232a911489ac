/*
 * The recycler view may be null, and so may the id for a position.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表曝光统计的数据来源：列表控件与每个位置的数据 id
 */
interface ListDataProvider {
    fun getRecyclerView(): RecyclerView?

    fun getBeanId(position: Int): String?
}
