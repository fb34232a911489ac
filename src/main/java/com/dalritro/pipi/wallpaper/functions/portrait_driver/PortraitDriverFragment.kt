/*
 * Shows portrait-driver wallpaper categories as custom tabs over a ViewPager2, with one
 * HomeItemFragment page per category. loadData asks HomePresenter for categories, and the
 * presenter was built with this fragment as its HomeView. showCategories then rebuilds the
 * parallel categories and fragments lists, hands the fragments to the adapter and attaches the
 * TabLayoutMediator that draws each tab. Tab selection updates selectedCategory, the shared
 * currentPosition and the tab backgrounds, then forwards refresh and visibility calls to the
 * selected page. The EventBus subscription starts in onStartView and ends in onDestroy, and it
 * keeps the VIP badge in step with login messages.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClickUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.GrantCallback
import unnamed.HomePresenter
import unnamed.HomeView
import com.bumptech.glide.Glide
import unnamed.OnSelectListener
import unnamed.StringHolder
import unnamed.UserSessionManager
import unnamed.VipManager

class PortraitDriverFragment : BaseFragment(), HomeView {

    /**
     * Held in the companion, so every instance of this fragment shares one value. onTabSelected
     * writes it, and the pop-up reads it when it opens.
     */
    companion object {
        // Position of the currently selected category tab
        var currentPosition = 0
    }

    /**
     * Built lazily on first access and bound to this fragment.
     */
    private val adapter by lazy {
        ViewPagerFragmentAdapter(this)
    }

    private val homePresenter by lazy {
        HomePresenter(this)
    }

    /**
     * Created in initView, attached in showCategories and detached on retry, because a
     * TabLayoutMediator that is already attached throws if attach is called again.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    var selectedCategory: CategoryBean? = null
    private var scene: FunctionScene = FunctionScene.PORTRAIT_DRIVER
    /**
     * categories and fragments match by index: fragments[i] is built from categories[i].
     */
    private val categories = ArrayList<CategoryBean>()
    private val fragments = mutableListOf<Fragment>()

    private fun loadPortraitData() {
        homePresenter.loadCategories(StringHolder.Settings2.third)
    }

    private fun getCurrentFragment(): BaseFragment? {
        return try {
            // Reads the live tab position, not the companion value. With three pages and position
            // 3 the guard returns null. With no tab selected the position is -1, indexing throws,
            // and the catch returns null.
            val currentPosition = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition
            if (currentPosition >= fragments.size) {
                null
            } else {
                val fragment = fragments[currentPosition]
                if (fragment is BaseFragment) {
                    fragment
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onStartView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it touches views. The message content is ignored, and VIP
     * state is read again from UserSessionManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(massage: DevicesLoginMessage) {
        if (UserSessionManager.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = GONE
        } else {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = VISIBLE
        }
    }

    override fun getLayoutId() = R.layout.fragment_portrait_driver

    override fun initView() {
        super.initView()
        requireView().findViewById<ViewPager2>(R.id.vpHome).also {
            it.adapter = adapter
            // Keeps two pages on each side of the current one created.
            it.offscreenPageLimit = 2
        }
        // The lambda runs for each tab position when the mediator is attached. If there is no
        // context, or i is past the end of categories, the tab keeps its default look.
        tabLayoutMediator = TabLayoutMediator(
            requireView().findViewById(R.id.tbHome),
            requireView().findViewById(R.id.vpHome)
        ) { tab, i ->
            context?.also { c ->
                if (i < categories.size) {
                    val categoryTabView = LayoutInflater.from(c).inflate(R.layout.tab_item_home_category, null)
                    categoryTabView?.also { vv ->
                        val category = categories[i]
                        vv.findViewById<TextView>(R.id.tvTabItem)?.text = category.categoryName
                        // The tag lets onTabSelected map a tab back to its category index.
                        vv.tag = i
                        // Only the first tab gets the prefix icon.
                        if (i == 0) {
                            vv.findViewById<ImageView>(R.id.ivPrefix)?.visibility = VISIBLE
                            vv.findViewById<ImageView>(R.id.ivPrefix)
                                ?.setImageResource(R.mipmap.ic_home_tab_hot)
                        }
                    }
                    tab.customView = categoryTabView
                    // Styles the first tab as selected, which matches showCategories picking
                    // categories[0].
                    updateTabBackground(tab, i == 0)
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.imgGrantVip).also {
            // Sets the starting visibility; onVipStateChange handles later changes.
            it.visibility = if (UserSessionManager.isVip()) GONE else VISIBLE
        }
        Glide.with(this)
            .asBitmap()
            .load(R.mipmap.img_home_tab_vip_tag)
            .into(requireView().findViewById<ImageView>(R.id.imgGrantVip))
    }

    override fun refreshData() {
        // Refresh goes only to the page under the selected tab, if that page is a BaseFragment.
        getCurrentFragment()?.refreshData()
    }

    override fun loadData() {
        super.loadData()
        loadPortraitData()
    }

    override fun bindMoreClick() {
        super.bindMoreClick()

        requireView().findViewById<ImageView>(R.id.imgHomeMore).setOnClickListener {
            // Opens the pop-up with the last selected tab position preselected.
            requireView().findViewById<CategoryPopLayout>(R.id.categoryPopLayout)
                .selectPosition(currentPosition)
                .show()
        }
    }

    override fun bindListeners() {
        super.bindListeners()

        requireView().findViewById<ImageView>(R.id.imgBack)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }

        // Choosing in the pop-up selects the matching tab, which in turn runs onTabSelected.
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.also {
            it.withOnSelectListener(object : OnSelectListener {
                override fun onSelect(position: Int) {
                    requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).also { tb ->
                        tb.selectTab(tb.getTabAt(position))
                    }
                }
            })
        }

        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view, such as those skipped by the mediator lambda, are
                // ignored.
                tab.customView ?: return
                try {
                    // If the tag is not an Int, the failure is swallowed and selectedCategory
                    // keeps its previous value.
                    val index = tab.customView?.tag as Int
                    selectedCategory = if (index < categories.size) categories[index] else null
                } catch (e: Exception) {
                }
                // By this point selectedTabPosition already points at the new tab, so refreshData
                // and reloadData reach the new page. currentPosition is stored between those two
                // calls.
                refreshData()
                updateTabBackground(tab, true)
                currentPosition = tab.position
                reloadData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabBackground(tab, false)
            }

            // Reselecting the same tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            showVipDialog()
        }


        // Debounced, so rapid taps trigger only a single retry.
        ClickUtils.applySingleDebouncing(requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot)) {
            retryLoadClick()
        }
    }

    /**
     * The message id is ignored; only the no-network panel is shown.
     */
    override fun showNoNet(msg: Int) {
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = VISIBLE
    }

    override fun onStartView() {
        super.onStartView()
        EventBus.getDefault().register(this)
        // Passes the current fragments list, which stays empty until showCategories fills it.
        adapter.setFragments(fragments)
    }

    override fun reloadData() {
        getCurrentFragment()?.onTabVisible()
    }

    override fun showCategories(categories: ArrayList<CategoryBean>) {
        // A successful load hides the no-network panel.
        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = GONE
        this.categories.clear()
        this.categories.addAll(categories)
        val hasData = categories.isNotEmpty()
        if (hasData) {
            // An empty result leaves the previous selectedCategory in place.
            this.selectedCategory = categories[0]
        }
        view?.findViewById<CategoryPopLayout>(R.id.categoryPopLayout)?.setTabs(categories)


        // Each load discards the old pages and builds new fragment instances.
        fragments.clear()
        for (item in categories.indices) {
            fragments.add(
                HomeItemFragment()
                    .withCategory(categories[item])
                    .withScene(scene)
            )
        }

        adapter.setFragments(fragments).notifyDataSetChanged()
        // Attaching builds the tabs through the mediator lambda above.
        tabLayoutMediator?.attach()
    }

    private fun retryLoadClick() {
        // Detaching first allows showCategories to attach the mediator again after reloading.
        tabLayoutMediator?.detach()
        loadData()
    }

    private fun showVipDialog() {
        VipManager.showVipDialog(
            requireActivity(),
            VipViewCommon.Params(
                grantScene = VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY,
            ),
            object : GrantCallback {})
    }

    private fun updateTabBackground(tab: TabLayout.Tab, isSelected: Boolean) {
        val customView = tab.customView ?: return
        // Selected tabs get one drawable background and unselected tabs the other; tabs without a
        // custom view are left unchanged.
        val backgroundRes = if (isSelected) {
            R.drawable.bg_4768ff_fb53aa_c39
        } else {
            R.drawable.bg_transparent_c39_26ffffff_s2
        }
        customView.setBackgroundResource(backgroundRes)
    }
}
