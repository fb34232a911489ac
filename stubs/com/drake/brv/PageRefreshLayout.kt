// Replacement for BRV's PageRefreshLayout (com.drake.brv, not served): a SmartRefreshLayout that pages a
// RecyclerView with a BindingAdapter. onRefresh's block loads page `index` (1 on refresh, then +1 each time the
// list is scrolled to its end or pulled up); addData puts the page into the adapter's models and ends the state;
// hasMore = false stops further pages.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class PageRefreshLayout(context: Context, attrs: AttributeSet?) :
    SmartRefreshLayout(context, attrs) {

    var index = 1
        private set
    private var hasMore = true
    private var block: (PageRefreshLayout.() -> Unit)? = null

    private val rv: RecyclerView?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is RecyclerView } as RecyclerView?

    init {
        setOnRefreshListener {
            index = 1
            hasMore = true
            block?.invoke(this)
        }
        setOnLoadMoreListener {
            index++
            block?.invoke(this)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (hasMore && dy > 0 && !recyclerView.canScrollVertically(1)) autoLoadMore()
            }
        })
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout = apply { this.block = block }

    fun refresh() {
        if (isRefreshing) return
        autoRefresh()
    }

    fun addData(data: List<Any?>?, hasMore: PageRefreshLayout.() -> Boolean) {
        val adapter = rv?.adapter as? BindingAdapter
        if (adapter != null) {
            val old = if (index == 1) emptyList() else adapter.models.orEmpty()
            adapter.models = old + data.orEmpty()
        }
        this.hasMore = hasMore()
        if (isRefreshing) finishRefresh()
        if (this.hasMore) finishLoadMore() else finishLoadMoreWithNoMoreData()
    }
}
