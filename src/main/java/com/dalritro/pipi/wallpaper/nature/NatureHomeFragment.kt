/*
 * Lists four fixed nature entries in a two-column grid, and tapping an entry opens
 * ArtFilterExecAct for that entry's title. initView attaches the grid layout manager and the
 * adapter to the RecyclerView. initData then fills the adapter from natureItems and sets the click
 * listener, and that listener reads from the same list.
 */
package com.dalritro.pipi.wallpaper.nature

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterExecAct
import unnamed.CipherUtil
import unnamed.NatureHomeItem

class NatureHomeFragment : BaseFragment() {

    /**
     * The order of this list sets the grid order, and it is also the order the click handler uses
     * when it looks up a position.
     */
    private val natureItems = arrayListOf(
        NatureHomeItem(R.mipmap.img_nature_home_list_item_1, CipherUtil.decrypt("")),
        NatureHomeItem(R.mipmap.img_nature_home_list_item_2, CipherUtil.decrypt("")),
        NatureHomeItem(R.mipmap.img_nature_home_list_item_3, CipherUtil.decrypt("")),
        NatureHomeItem(R.mipmap.img_nature_home_list_item_4, CipherUtil.decrypt(""))
    )

    private val adapter = HomeListAdapter()

    override fun initView() {
        super.initView()
        // With two columns, the four entries form two rows of two.
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }

    override fun initData() {
        super.initData()
        adapter.setList(natureItems)
        // The position is used directly as an index into natureItems. This is valid because the
        // adapter is filled only from that list, and the shown code never reorders either one.
        adapter.setOnItemClickListener { _, _, position ->
            ArtFilterExecAct.startWithPage(requireContext(), natureItems[position].title)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_nature
    }
}
