package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Links a [TabLayout] to one list in sections: tab N covers the items whose view types are the ones its
 * configuration returns. Selecting a tab scrolls the list to its first item (smoothly with [scrollSubTab]);
 * scrolling the list selects the tab of the first item shown.
 */
class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val count: Int,
    private val selectedPosition: Int = 0,
    private val scrollSubTab: Boolean = false,
    private val tabConfigurationStrategy: TabConfigurationStrategy
) {
    interface TabConfigurationStrategy {
        /** Sets the tab up and returns the item view types it covers. */
        fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray
    }

    private val tabTypes = ArrayList<IntArray>()
    private var fromList = false

    fun attach() {
        tabLayout.removeAllTabs()
        tabTypes.clear()
        for (i in 0 until count) {
            val tab = tabLayout.newTab()
            tabTypes.add(tabConfigurationStrategy.onConfigureTab(tab, i))
            tabLayout.addTab(tab, i == selectedPosition)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!fromList) scrollToTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = scrollToTab(tab.position)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
                val first = (rv.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                val type = rv.adapter?.takeIf { first in 0 until it.itemCount }?.getItemViewType(first) ?: return
                val index = tabTypes.indexOfFirst { type in it }
                if (index >= 0 && index != tabLayout.selectedTabPosition) {
                    fromList = true
                    tabLayout.selectTab(tabLayout.getTabAt(index))
                    fromList = false
                }
            }
        })
    }

    private fun scrollToTab(index: Int) {
        val adapter = recyclerView.adapter ?: return
        val types = tabTypes.getOrNull(index) ?: return
        val target = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) in types } ?: return
        val lm = recyclerView.layoutManager as? LinearLayoutManager
        if (scrollSubTab) recyclerView.smoothScrollToPosition(target) else lm?.scrollToPositionWithOffset(target, 0)
    }
}
