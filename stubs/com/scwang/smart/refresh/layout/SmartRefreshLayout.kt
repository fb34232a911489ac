// Replacement for SmartRefreshLayout v2 (com.scwang.smart.refresh, not served for AndroidX): a FrameLayout around
// one content view. Pulling down while the content is at its top, past the header's height, refreshes; pulling up
// while it is at its end loads more. finishRefresh()/finishLoadMore() end each state. Headers and footers are
// plain views, made by the default creators when none is set.
package com.scwang.smart.refresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

open class SmartRefreshLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private var header: View? = null
    private var footer: View? = null
    private var refreshListener: ((SmartRefreshLayout) -> Unit)? = null
    private var loadMoreListener: ((SmartRefreshLayout) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Fixed 64 dp here, unlike the library, which triggers at the header's height.
     */
    private val triggerDistance = 64 * resources.displayMetrics.density
    private var downY = 0f
    private var dragging = false

    var isRefreshing = false
        private set
    private var isLoading = false
    private var isEnableLoadMore = false
    private var noMoreData = false

    private val content: View? get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== header && it !== footer }

    fun setRefreshHeader(view: View): SmartRefreshLayout = apply {
        header?.let { removeView(it) }
        header = view
        view.visibility = GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    /**
     * Private here, unlike the library's public setRefreshFooter, so only the default creator
     * supplies a footer.
     */
    private fun setRefreshFooter(view: View) {
        footer?.let { removeView(it) }
        footer = view
        view.visibility = GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun setOnRefreshListener(listener: (SmartRefreshLayout) -> Unit): SmartRefreshLayout = apply { refreshListener = listener }

    fun setOnLoadMoreListener(listener: (SmartRefreshLayout) -> Unit): SmartRefreshLayout = apply {
        loadMoreListener = listener
        isEnableLoadMore = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (header == null) headerCreator?.let { setRefreshHeader(it(context, this)) }
        if (footer == null) footerCreator?.let { setRefreshFooter(it(context, this)) }
    }

    /** Starts a refresh as if the user had pulled the header down. */
    open fun autoRefresh(): Boolean {
        if (isRefreshing || isLoading) return false
        isRefreshing = true
        noMoreData = false
        header?.visibility = VISIBLE
        // Called at once here, with no header animation first as in the library.
        refreshListener?.invoke(this)
        return true
    }

    open fun autoLoadMore(): Boolean {
        if (isRefreshing || isLoading || noMoreData || !isEnableLoadMore) return false
        isLoading = true
        footer?.visibility = VISIBLE
        loadMoreListener?.invoke(this)
        return true
    }

    fun finishRefresh(): SmartRefreshLayout = apply {
        isRefreshing = false
        header?.visibility = GONE
        // No closing animation here, unlike the library.
        content?.translationY = 0f
    }

    fun finishLoadMore(): SmartRefreshLayout = apply {
        isLoading = false
        footer?.visibility = GONE
        content?.translationY = 0f
    }

    fun finishLoadMoreWithNoMoreData(): SmartRefreshLayout = apply {
        finishLoadMore()
        // Hides the footer here; the library keeps it shown in its no-more-data state.
        noMoreData = true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val c = content ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downY = ev.y; dragging = false }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                dragging = (dy > touchSlop && !c.canScrollVertically(-1)) ||
                    (dy < -touchSlop && isEnableLoadMore && !c.canScrollVertically(1))
            }
        }
        return dragging && !isRefreshing && !isLoading
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val c = content ?: return false
        val dy = ev.y - downY
        when (ev.actionMasked) {
            // The header stays hidden during the drag here, unlike the library, which reveals it.
            MotionEvent.ACTION_MOVE -> c.translationY = dy / 2
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                c.translationY = 0f
                if (dy / 2 >= triggerDistance) autoRefresh()
                else if (-dy / 2 >= triggerDistance) autoLoadMore()
                dragging = false
            }
        }
        return true
    }

    companion object {
        private var headerCreator: ((Context, SmartRefreshLayout) -> View)? = null
        private var footerCreator: ((Context, SmartRefreshLayout) -> View)? = null

        @JvmStatic
        fun setDefaultRefreshHeaderCreator(creator: (Context, SmartRefreshLayout) -> View) {
            headerCreator = creator
        }

        @JvmStatic
        fun setDefaultRefreshFooterCreator(creator: (Context, SmartRefreshLayout) -> View) {
            footerCreator = creator
        }
    }
}
