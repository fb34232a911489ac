/*
 * Shows one category's stickers in a horizontal, paged list and reports the sticker the user picks
 * to a presenter that is handed in from outside. setPresenter, setCategory and setSelectedPosition
 * must be called before bindListeners runs, because that is where the fragment registers as the
 * presenter's StickerListener and starts observing the selected category. Sticker pages come back
 * through onStickersLoaded, which drops results for any other category code. The page counter is
 * shared by reload and load-more, and the listener is removed again in onDestroy or
 * unbindPresenter.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_img_sticker_image.*
import unnamed.StickerListener

class ImgStickerImageFragment : BaseFragment(), StickerListener {

    private var presenter: ImgStickerDetailPresenter? = null
    private var category: CategoryBean? = null
    /**
     * Stays -1 until setSelectedPosition is called, and is passed unchanged with every
     * loadStickers request.
     */
    private var position = -1
    private val adapter = ImgStickerImageAdapter()
    /**
     * Next page to request: reset to 1 on reload and advanced only after a full page arrives.
     */
    private var page = 1
    private val pageSize = 10

    override fun bindListeners() {
        super.bindListeners()
        // With no presenter set yet, this does nothing and the fragment never receives
        // onStickersLoaded.
        presenter?.addListener(this)
        presenter?.selectedCategory?.observe(viewLifecycleOwner) {
            // When this fragment's category becomes selected, its first sticker is auto-selected
            // and the list scrolls back to the start. An empty list leaves the selection
            // untouched.
            if (it.categoryCode != category?.categoryCode) return@observe
            val data = adapter.getItemOrNull(0) ?: return@observe
            presenter?.notifyStickerSelected(it, data)
            adapter.selectPosition(0)
            rvImage.scrollToPosition(0)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            val category = category ?: return@setOnLoadMoreListener
            // The page was already advanced by the previous full response, so this fetches the
            // following page.
            presenter?.loadStickers(category, page, pageSize, position)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_img_sticker_image

    override fun setupRecyclerView() {
        rvImage.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvImage.adapter = adapter
    }

    override fun setupItemClick() {
        super.setupItemClick()
        // The lambda's adapter parameter shadows the field, which is why the selection below goes
        // through this.adapter.
        adapter.setOnItemClickListener { adapter, _, position ->
            val category = category ?: return@setOnItemClickListener
            val sticker = adapter.getItemOrNull(position) as? ImgStickerBean ?: return@setOnItemClickListener
            presenter?.notifyStickerSelected(category, sticker)
            this.adapter.selectPosition(position)
        }
    }

    override fun onCategoryUpdated(category: CategoryBean) { }

    override fun onReLoadData() {
        super.onReLoadData()
        // Reset before requesting, so the response replaces the list instead of being appended.
        page = 1
        val category = category ?: return
        presenter?.loadStickers(category, 1, pageSize, position)
    }

    override fun onPageSelected(index: Int) { }

    override fun onStickersLoaded(category: CategoryBean, list: ArrayList<ImgStickerBean>) {
        // A response that arrives after the view is gone is ignored, since rvImage no longer
        // exists.
        if (view == null) return
        if (category.categoryCode != this.category?.categoryCode) return
        // The first page replaces the data, later pages are appended
        if (page == 1) adapter.setList(list)
        else adapter.addData(list)
        // With pageSize 10, a response of 10 items moves page from 1 to 2 and keeps loading
        // enabled. A response of 7 items calls loadMoreEnd and stops further requests.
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
        presenter?.removeListener(this)
    }

    fun setPresenter(presenter: ImgStickerDetailPresenter?) {
        this.presenter = presenter
    }

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }

    fun setSelectedPosition(position: Int) {
        this.position = position
    }

    fun getCategory(): CategoryBean? {
        return this.category
    }

    fun getSelectedPosition(): Int {
        return this.position
    }

    fun getPresenter(): ImgStickerDetailPresenter? {
        return this.presenter
    }

    override fun unbindPresenter() {
        presenter?.removeListener(this)
    }

}
