/*
 * Shows image-sticker categories as tabs over a ViewPager2 of per-category item fragments, with
 * pull-to-refresh. initData calls onRefresh, which detaches the tab mediator and asks the
 * presenter to load categories. The presenter answers through onCategoriesLoaded or onLoadFailed,
 * and both stop the refresh animation. On success the category list is replaced, one
 * ImgStickerItemFragment is built per category, and the mediator is reattached so the tabs are
 * rebuilt from that list. updateTabState sets each tab's highlight, both when the tab is created
 * and when the selection listener fires.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import unnamed.parseColor
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_img_sticker.*
import unnamed.CategoryView
import unnamed.CipherUtil
import unnamed.HomeCategoryPresenter

class ImgStickerFragment : BaseFragment(), CategoryView {
    /**
     * Built on first use, with this fragment bound as its view, so load results come back through
     * onCategoriesLoaded or onLoadFailed.
     */
    private val presenter by lazy {
        HomeCategoryPresenter().apply {
            setCategoryView(this@ImgStickerFragment)
        }
    }
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * The tab callback reads this list, so it must be filled before the mediator is attached.
     */
    private val categories = mutableListOf<CategoryBean>()

    override fun getLayoutId(): Int = R.layout.fragment_img_sticker

    override fun initViews() {
        srlImgSticker.setRefreshHeader(ClassicsHeader(context))
        vpCategory.adapter = adapter
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        vpCategory.offscreenPageLimit = 2
        // Created but not attached here; onCategoriesLoaded attaches it once the categories exist.
        tabLayoutMediator = TabLayoutMediator(tbCategory, vpCategory) { tb, pos ->
            if (pos < categories.size && context != null) {
                val view = LayoutInflater.from(context).inflate(R.layout.layout_img_sticker_category_tab, null)?.apply {
                    val categoryBean = categories[pos]
                    findViewById<TextView>(R.id.tvTabItem)?.text = categoryBean.categoryName
                    tag = pos
                }
                tb.customView = view
                // Only the first tab starts highlighted, which matches the default selection of
                // page 0.
                updateTabState(tb, pos == 0)
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (null == tab) return
                updateTabState(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (null == tab) return
                updateTabState(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        srlImgSticker.setOnRefreshListener { onRefresh() }
        ivBanner.setOnClickListener {
            ImgStickerDetailAct.start(requireContext())
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Detaching first stops the mediator from building tabs from stale data while the reload
        // runs.
        tabLayoutMediator?.detach()
        presenter.loadCategories()
    }

    override fun onLoadFailed(code: Int) {
        srlImgSticker.finishRefresh()
    }

    override fun onCategoriesLoaded(list: List<CategoryBean>) {
        srlImgSticker.finishRefresh()
        // Clearing before addAll replaces the old categories instead of appending duplicates.
        categories.clear()
        categories.addAll(list)
        adapter.setFragments(mutableListOf<Fragment>().apply {
            categories.forEach { bean ->
                add(ImgStickerItemFragment().apply {
                    setCategory(bean)
                })
            }
        }).notifyDataSetChanged()
        // Attaching rebuilds every tab and runs the configuration callback once per page.
        tabLayoutMediator?.attach()
        // Posting defers the selection until the pager has processed the new adapter data.
        vpCategory.post {
            //默认选中第一个
            vpCategory.setCurrentItem(0, false)
        }
    }

    private fun updateTabState(tb: TabLayout.Tab, isSelected: Boolean) {
        // Tabs created without a custom view, for example when the position was out of range, are
        // left unchanged.
        val view = (tb.customView ?: return)
        view.findViewById<TextView>(R.id.tvTabItem).setTextColor(
            if (isSelected) {
                CipherUtil.decrypt("").parseColor()
            } else {
                CipherUtil.decrypt("").parseColor()
            }
        )
        // INVISIBLE instead of GONE keeps the indicator's space, so the tab keeps the same size
        // when its selection changes.
        view.findViewById<View>(R.id.vTabItem).visibility = if (isSelected) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released here, when the fragment is destroyed.
        presenter.release()
    }

    override fun initData() {
        onRefresh()
    }
}
