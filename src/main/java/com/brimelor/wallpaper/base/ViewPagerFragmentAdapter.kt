/*
 * Backs a ViewPager2 with a caller-supplied list of Fragment instances: the page count is the list
 * size, and each position maps to the fragment at that index. The extra constructors take the
 * fragment manager and lifecycle from a host Fragment or FragmentActivity, and setFragments or
 * addFragment fill the list.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter : FragmentStateAdapter {

    private val fragments = mutableListOf<Fragment>()

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
            super(fragmentManager, lifecycle)

    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    constructor(fragmentActivity: FragmentActivity) :
            this(fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle)

    /**
     * Returns the stored instance instead of creating a new one, so a position outside 0 until
     * size throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    /**
     * 设置 fragment
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setFragments(list: List<Fragment>): ViewPagerFragmentAdapter {
        fragments.clear()
        fragments.addAll(list)
        return this
    }

    /**
     * 添加 fragment
     */
    fun addFragment(fragment: Fragment): ViewPagerFragmentAdapter {
        fragments.add(fragment)
        return this
    }
}
