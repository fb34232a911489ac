/*
 * Supplies a ViewPager2 with two pages: position 0 gets SelvaRixMainFragment and every other
 * position gets SelvaRixMineFragment. getTabTitle gives each page a label, and each label comes
 * from CipherUtil.decrypt.
 */
package com.selvarix.show.nature.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.selvarix.show.nature.SelvaRixMainFragment
import com.selvarix.show.nature.SelvaRixMineFragment

import unnamed.CipherUtil

class SelvaRixFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle)
    : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * This count is fixed at 2, so createFragment and getTabTitle only ever see positions 0 and 1.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            SelvaRixMainFragment()
        } else {
            SelvaRixMineFragment()
        }
    }

    fun getTabTitle(position: Int): String {
        return if (position == 0) CipherUtil.decrypt("") else CipherUtil.decrypt("")
    }

}
