/*
 * Supplies the nature mode's tabs: getTabs returns two TabItems, main page first and mine page
 * second, each with its fragment and its selected and unselected icons.
 */
package com.selvarix.show.nature

import android.content.Context
import com.dalritro.pipi.route.service.INatureTabHelper
import com.selvarix.show.R
import unnamed.TabItem
import java.util.ArrayList

/**
 * 自然模式的 tab：首页（年龄变化、风景人像、装扮）与我的
 */
class SelvaRixNatureTabHelper : INatureTabHelper {
    override fun init(context: Context) {}

    /**
     * Each call builds new fragment instances and a new list; nothing is cached between calls.
     */
    override fun getTabs(): ArrayList<TabItem> = arrayListOf(
        TabItem().apply {
            fragment = SelvaRixMainFragment()
            selectedIcon = R.mipmap.selvarix_ic_tab_main_selected
            normalIcon = R.mipmap.selvarix_ic_tab_main_unselect
        },
        TabItem().apply {
            fragment = SelvaRixMineFragment()
            selectedIcon = R.mipmap.selvarix_ic_tab_mine_selected
            normalIcon = R.mipmap.selvarix_ic_tab_mine_unselect
        }
    )
}
