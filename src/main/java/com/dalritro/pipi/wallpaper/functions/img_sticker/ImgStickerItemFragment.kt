/*
 * Shows one category's stickers in a two-column paged grid and opens ImgStickerDetailAct for a
 * tapped sticker. Data comes from the fragment's own HomeCategoryPresenter, which is created
 * lazily, takes this fragment as its StickerView and is released in onDestroy. Paging follows a
 * page counter that reload resets and full responses advance.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.GridLayoutManager
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_item_img_sticker.*
import unnamed.HomeCategoryPresenter
import unnamed.StickerView

class ImgStickerItemFragment : BaseFragment(), StickerView {

    private var category: CategoryBean? = null
    private val adapter = ImgStickerListAdapter()
    /**
     * The presenter is created on first access, which may be in onDestroy if nothing loaded before
     * then.
     */
    private val presenter by lazy { HomeCategoryPresenter().apply { setStickerView(this@ImgStickerItemFragment) } }
    private var page = 1
    private val pageSize = 10

    override fun bindListeners() {
        super.bindListeners()
        adapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
            ImgStickerDetailAct.start(requireContext(), data)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            val category = category ?: return@setOnLoadMoreListener
            // Requests the page that the last full response advanced to.
            presenter.loadStickers(category, page, pageSize)
        }
    }

    override fun onPageSelected(index: Int) { }

    override fun onReLoadData() {
        super.onReLoadData()
        page = 1
        val category = category ?: return
        presenter.loadStickers(category, page, pageSize)
    }

    /**
     * Responses are not checked against the category, so whatever this presenter delivers is
     * shown.
     */
    override fun onStickersLoaded(list: ArrayList<ImgStickerBean>) {
        if (view == null) return
        // The first page replaces the data, later pages are appended
        if (page == 1) adapter.setList(list)
        else adapter.addData(list)
        // With pageSize 10, a response of 10 items advances page and allows another load. Fewer
        // items end paging.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
    }

    override fun getLayoutId(): Int = R.layout.fragment_item_img_sticker

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        rvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rvList.adapter = adapter
    }

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }

    fun getCategory(): CategoryBean? {
        return this.category
    }

}
