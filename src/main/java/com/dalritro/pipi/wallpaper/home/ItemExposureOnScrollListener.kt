/*
 * Reports each item as exposed once its row is fully on screen, checking the visible range on
 * every scroll or when a refresh is scheduled. Subclasses supply the item count and the item for
 * each position, and they receive the callbacks. A set of reported items stops repeats until
 * clearExposed empties it.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * item 暴露滑动监听，只监听暴露
 */
abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    /**
     * Items already reported, compared with T's equals and hashCode, so two positions holding
     * equal items are reported only once.
     */
    private val _exposedItems = HashSet<T>()

    private fun isPositionVisible(position: Int, recycle: RecyclerView, lm: LinearLayoutManager) =
        lm.findViewByPosition(position)?.let {
            val rect = Rect()
            // 拿到item可视区域
            val visible: Boolean = it.getGlobalVisibleRect(rect)
            // 拿到item的实际高度
            val itemHeight: Int = it.height
            // The whole height must be on screen: an item 300 px tall with 250 px visible is
            // skipped.
            val visibleHeight = rect.bottom - rect.top
            visible && visibleHeight >= itemHeight
        } ?: false

    /**
     * 计算item的暴露
     */
    private fun refreshExposure(recycleView: RecyclerView) {
        val lm = recycleView.layoutManager as? LinearLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        (first..last)
            .asSequence()
            .filter { i -> i < getItemCount() }
            .filter { i -> isPositionVisible(i, recycleView, lm) }
            .forEach {
                val (visible, item) = getExposureItem(it)
                // Called for every fully visible position before the exposure check, whether or
                // not that position is reported.
                onItemUnexposed(it)
                if (visible && item != null && !_exposedItems.contains(item)) {
                    onItemExposed(it, item)
                    _exposedItems.add(item)
                }
            }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshExposure(recyclerView)
    }

    /**
     * 清除所有已经曝光的item
     */
    fun clearExposed() {
        _exposedItems.clear()
    }

    /**
     * 延迟触发一次计算
     */
    fun scheduleRefresh(recycleView: RecyclerView) {
        // Runs the same check after a 16 ms delay on the view's queue, so exposure can be computed
        // without a scroll event.
        recycleView.postDelayed({ refreshExposure(recycleView) }, 16)
    }

    /**
     * 获取总item数
     */
    abstract fun getItemCount(): Int

    /**
     * 获取指定位置的曝光item
     *
     * @return first: 是否曝光；second: 对应的item
     */
    abstract fun getExposureItem(position: Int): Pair<Boolean, T?>

    /**
     * 每个可见位置都会回调，可以在子类中覆写
     */
    open fun onItemUnexposed(position: Int) {}

    /**
     * 已经曝光的回调
     */
    abstract fun onItemExposed(position: Int, item: T)
}
