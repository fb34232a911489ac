/*
 * Shows a tabbed home screen: a presenter loads the categories for the current function scene, and
 * each category becomes a HomeItemFragment page in a ViewPager2 that is linked to a TabLayout.
 * When categories arrive, showCategories rebuilds the category list, the page list and the
 * adapter, attaches the tab mediator, and on the next frame jumps to a category asked for by a
 * sticky EventBus message, or to the first page. Selecting a tab records the chosen category and
 * tab position, then refreshes the current page. The category popup and the pager's scroll
 * callback drive the same tab and page state.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.layout_fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BaseEvent
import unnamed.CipherUtil
import unnamed.HomePresenter
import unnamed.HomeView
import unnamed.OnSelectListener
import unnamed.StringHolder

class HomeFragment : BaseFragment(), HomeView {

    /**
     * Lazy, so the presenter is built with this fragment as its view on first use in
     * onFirstShowData.
     */
    private val homePresenter: HomePresenter by lazy { HomePresenter(this) }

    /**
     * Tabs, pages and the popup are all filled from the same result in showCategories, so an index
     * into this list is also a tab and page index.
     */
    private val categories: ArrayList<CategoryBean> = arrayListOf()

    /**
     * Stays -1 until setInitialPosition is called, and onPageShow compares it with the tab
     * selected in MainFragment.
     */
    private var initialPosition:Int = -1

    /**
     * Changed only in onHiddenChanged, and it gates the page refreshes that come from scrolling
     * and from restoring a category.
     */
    private var isShown = false

    private var functionScene = FunctionScene.UNKNOWN

    private var selectedCategory:CategoryBean? = null

    /**
     * Holds an accepted message until restorePendingCategory can use it after a category load;
     * applyPendingScroll clears it.
     */
    private var pendingCategoryMessage: SelectHomeListCategoryMessage? = null
    override fun getLayoutId() = R.layout.layout_fragment_home

    override fun onStartFragment() {
        super.onStartFragment()
        // The guard avoids registering twice when onStartFragment runs again; because the
        // subscriber is sticky, a message posted before registration is still delivered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        adapter.setFragments(fragments)
    }


    /**
     * 处理消息事件总线（粘性实现一定要加入sticky = true，不然无法获取到粘性写法）
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategoryMessage) {
        // 1. 无论成功与否，先移除粘性事件
        EventBus.getDefault().removeStickyEvent(message)
        Tag.logDefault(CipherUtil.decrypt(""))

        // 2. 【核心过滤】判断当前首页是什么场景
        val currentTargetCode = when (functionScene) {
            // Only the two face-change scenes have a target code; any other scene gives null, so
            // every message with a non-null modelCode is then dropped.
            FunctionScene.VIDEO_FACE_CHANGE -> CipherUtil.decrypt("")
            FunctionScene.IMG_FACE_CHANGE -> CipherUtil.decrypt("")
            else -> null // 主页如果是其他场景，般不处理
        }

        // 3. 只有当消息对应的模块和当前首页匹配时，才跳转
        if (message.modelCode != null && message.modelCode != currentTargetCode) {
            // A message whose modelCode is null passes this check in every scene.
            return
        }

        // Stored even when categories are not loaded yet, so showCategories can apply it later
        // through restorePendingCategory.
        pendingCategoryMessage = message

        // Before categories load this gives -1, and the jump waits for showCategories; with codes
        // [a, b, c], a message for c gives 2.
        val targetIndex = categories.indexOfFirst { it.categoryCode == message.categoryCode }
        if (targetIndex != -1) {
            // 4. 只有当前 Fragment 的 View 已经准备好了，才执行滚动
            vpHome?.post {
                // Posted so that the pager moves after its current layout pass.
                applyPendingScroll(targetIndex)
            }
        }
    }

    private fun applyPendingScroll(position: Int) {
        vpHome.setCurrentItem(position, false)
        // 跳转后清除缓存标记
        pendingCategoryMessage = null
    }


    /**
     * Built in setupPager but attached only in showCategories; the no-network retry detaches it so
     * the next load can attach it again.
     */
    private var tabLayoutMediator:TabLayoutMediator?= null

    override fun onPageShow() {
        // The current page is forwarded onPageShow only when this home fragment's position matches
        // the tab MainFragment has selected.
        if (MainFragment.getSelectedTabPosition() == initialPosition) {
            getCurrentFragment()?.onPageShow()
        }
    }

    override fun setupPager() {
        super.setupPager()
        vpHome.adapter = adapter
        // Keeps two pages on each side of the current one alive.
        vpHome.offscreenPageLimit = 2
        tabLayoutMediator = TabLayoutMediator(
            tbHome, vpHome
        ) { tab, position ->
            configureTab(tab, position)
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        onFirstShowData()
    }

    private fun onFirstShowData() {
        // Each scene maps to a category code for the request, and unknown scenes use the same code
        // as video face change.
        val cateCode = when(functionScene) {
            FunctionScene.MIX_VIDEO_IMG -> StringHolder.Settings2.fourth
            FunctionScene.IMG_FACE_CHANGE -> StringHolder.Settings2.second
            FunctionScene.VIDEO_FACE_CHANGE -> StringHolder.Settings2.first
            else -> StringHolder.Settings2.first
        }
        homePresenter.loadCategories(cateCode)
    }

    override fun bindListeners() {
        super.bindListeners()
        imgHomeMore.setOnClickListener {
            // The popup opens with the tab last recorded by setTabPosition already selected.
            categoryPopLayout
                .selectPosition(currentTabPosition)
                .show()
        }
    }


    override fun initListeners() {
        super.initListeners()


        categoryPopLayout?.onSelectListener = object : OnSelectListener {
            override fun onSelect(position: Int) {
                // Popup positions match tab indexes one to one, so selecting a tab also moves the
                // pager through the mediator.
                tbHome.selectTab(tbHome.getTabAt(position))
            }
        }

        // Tab 选中状态变化时更新样式与当前分类
        tbHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view were never configured and are skipped.
                if (tab.customView == null) return
                try {
                    // The tag is the position set in configureTab; a tag past the end of the list
                    // sets the selected category to null.
                    val index = tab.customView?.tag as Int
                    setSelectedCategory(if (index < categories.size) categories[index] else null)
                }catch (e: Exception){}
                // The child page is shown before the style, position and refresh updates that
                // follow.
                onPageShow();
                updateTabStyle(tab, true)
                setTabPosition(tab.position)
                refreshCurrent()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        vpHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Runs on each scroll-state change but acts once per page change: it refreshes
                // when visible, then records the new index.
                if(vpHome.currentItem != currentPageIndex){
                    if (isShown) {
                        refreshCurrentPage()
                    }
                    currentPageIndex = vpHome.currentItem
                }

            }
        })

        // A tap on the no-network view detaches the mediator and reloads, so the next
        // showCategories can attach it afresh.
        ClickUtils.applySingleDebouncing(clNoNetRoot) {
            tabLayoutMediator?.detach()
            onFirstShow()
        }
    }

    private var currentPageIndex: Int = -1// 初始索引


    private val adapter: ViewPagerFragmentAdapter by lazy { ViewPagerFragmentAdapter(this) }
    private val fragments = mutableListOf<Fragment>()

    fun resetState() {
    }


    /**
     * 配置 Tab
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The mediator may ask for positions that the category list does not have yet.
        if (position >= categories.size) return
        val ctx = context ?: return

        val tabView = LayoutInflater.from(ctx)
            .inflate(R.layout.tab_item_home_category, null)
        if (tabView != null) {
            val category = categories[position]
            tabView.findViewById<TextView>(R.id.tvTabItem)?.text = category.categoryName
            // onTabSelected reads this tag back to find the category.
            tabView.tag = position
            // Only the first tab gets the hot prefix icon.
            if(position == 0) {
                tabView.findViewById<ImageView>(R.id.ivPrefix)?.apply {
                    visibility = View.VISIBLE
                    setImageResource(R.mipmap.ic_home_tab_hot)
                }

            }
        }

        tab.customView = tabView

        // 第一个 Tab 默认选中
        updateTabStyle(tab, position == 0)
    }

    /**
     * 更新 Tab 样式
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val tabView = tab.customView ?: return
        if (selected) {
            tabView.setBackgroundResource(R.drawable.bg_4768ff_fb53aa_c39)
        } else {
            tabView.setBackgroundResource(R.drawable.bg_transparent_c39_26ffffff_s2)
        }
    }

    fun setInitialPosition(index: Int):HomeFragment {
        this.initialPosition = index
        return this
    }

    fun getInitialPosition(): Int = initialPosition

    fun setFunctionScene(scene: FunctionScene): HomeFragment {
        this.functionScene = scene
        return this
    }

    fun getFunctionScene(): FunctionScene = functionScene

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: BaseEvent) {
    }

    private fun getCurrentFragment(): BaseFragment? {
        return try {
            val position = tbHome.selectedTabPosition
            // When the tab position is past the page list, this returns null instead of a page.
            if (position >= fragments.size) null
            else fragments.get(position) as? BaseFragment
        } catch (e: java.lang.Exception) {
            null
        }
    }

    override fun refreshCurrent() {
        val currentFragment = getCurrentFragment()
        currentFragment?.refreshData()
    }

    fun getSelectedCategory(): CategoryBean? = selectedCategory

    fun setSelectedCategory(category: CategoryBean?) {
        selectedCategory = category
    }

    override fun showCategories(result: ArrayList<CategoryBean>) {
        clNoNetRoot?.visibility = View.GONE
        categories.clear()
        categories.addAll(result)
        // An empty result leaves the previous selectedCategory in place.
        if(result.isNotEmpty()) {
            selectedCategory = result[0]
        }

        categoryPopLayout?.setTabs(result)
        fragments.clear()
        result.forEachIndexed { index, it ->
            fragments.add(
                HomeItemFragment()
                    .withCategory(it)
                    .withScene(functionScene)
                    .withShowBanner(index == 0))
        }
        // The adapter gets the same list object, now refilled, before the change is announced.
        adapter.setFragments(fragments).notifyDataSetChanged()
        tabLayoutMediator?.attach()
        // Posted so the mediator's tabs and the pager items exist before setCurrentItem.
        vpHome.post {
            restorePendingCategory(result)
        }
    }



    private fun restorePendingCategory(result: ArrayList<CategoryBean>) {
        // 场景 A：接收到了 EventBus 的消息
        val targetMsg = pendingCategoryMessage
        if (targetMsg != null) {
            val targetIndex = result.indexOfFirst { it.categoryCode == targetMsg.categoryCode }
            // A category code that is not found leaves the pager where it is.
            if (targetIndex != -1) {
                vpHome.setCurrentItem(targetIndex, false)
                currentPageIndex = targetIndex
            }
        } else {
            // 场景 B：非消息跳转，默认第一页
            vpHome.setCurrentItem(0, false)
            currentPageIndex = 0
        }

        // 可见时刷新当前页面
        if (isShown)  refreshCurrentPage()
    }

    /**
     * 刷新当前页面
     */
    private fun refreshCurrentPage() {
        try {
            if (vpHome == null) return
            val currentIndex = vpHome.currentItem
            if (currentIndex >= adapter.itemCount) return
            // The page is taken from the adapter at the pager's current index, and anything that
            // is not a HomeItemFragment is skipped.
            val fragment = adapter.createFragment(currentIndex) as? HomeItemFragment
            if (fragment == null) return
            fragment.onPageShow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isShown starts false and only changes here, so pages are refreshed only once the fragment
     * has been shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if(hidden){
            isShown = false
        } else {
            isShown = true
            refreshCurrentPage()
        }
    }

    override fun showNoNet(visibleTag: Int) {
        // Only shows the retry view; the tag argument is not used.
        clNoNetRoot?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStartFragment.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var currentTabPosition = 0

    /**
     * True while the last recorded tab position is the first tab.
     */
    fun isFirstTab() = getTabPosition() == 0

    fun setTabPosition(i: Int) {
        currentTabPosition = i
    }

    fun getTabPosition() = currentTabPosition
}
