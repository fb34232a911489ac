/*
 * Supplies one page fragment per category, so each ViewPager2 position maps to the same index in
 * tabList. A null categoryCode or categoryName is passed to the fragment as an empty string.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

class LastNameAvatarListAdapter(
    activity: FragmentActivity,
    private val tabList: List<CategoryBean>
) : FragmentStateAdapter(activity) {

    override fun getItemCount() = tabList.size

    override fun createFragment(position: Int): Fragment = LastNameAvatarListFragment.newInstance(
        tabList[position].categoryCode?:"",
        tabList[position].categoryName?:""
    )
}
