/*
 * Hosts a two-page home screen: a ViewPager2 holding two HomeFragment pages and a custom tab strip
 * whose tabs it styles by hand. The pager adapter is created in onCreateFragment and the tab
 * mediator is built in setupViews. Pages are added in initPages, which needs both of those to
 * exist, and only then does it attach the mediator. Tab selection restyles the tab, records its
 * position in a shared static, and forwards refresh and page-show calls to the page under the
 * selected tab. An EventBus subscription keeps the VIP entry icon in step with the user's VIP
 * state.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import unnamed.parseColor
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CipherUtil
import unnamed.GrantCallback
import com.bumptech.glide.Glide
import unnamed.UserSessionManager
import unnamed.VipManager

class MainFragment : BaseFragment() {

    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator

    /**
     * Nothing in this file reads or writes this field.
     */
    private var localMedia: LocalMedia? = null


    /**
     * Tab 标题
     */
    private val tabTitles = arrayListOf(
        CipherUtil.decrypt(""),
        CipherUtil.decrypt(""),
    )


    companion object {
        // Lives in the companion object, so one value is shared by every instance and outlives any
        // single fragment; it is written only from onTabSelected.
        private var selectedTabPosition: Int = 0
        fun getSelectedTabPosition(): Int = selectedTabPosition

        fun setSelectedTabPosition(value: Int) {
            selectedTabPosition = value
        }


    }

    private fun showVipGrantDialog() {
        VipManager.showVipDialog(requireActivity(), VipViewCommon.Params(VipViewCommon.GrantScene.HOME_ENTRY), object : GrantCallback {})
    }

    private fun initPages() {
        // Guards against a second run, for example when the no-network view calls loadPages again.
        // Without it the pages would be duplicated and attach() would run on an already attached
        // TabLayoutMediator, which throws.
        if (fragments.isNotEmpty()) return
        // Page order fixes tab order: the video scene is index 0 and the image scene is index 1,
        // matching the title list and what resetToFirstPage expects.
        fragments.add(
            HomeFragment()
                .setFunctionScene(FunctionScene.VIDEO_FACE_CHANGE)
                .setInitialPosition(0)
        )
        fragments.add(
            HomeFragment()
                .setFunctionScene(FunctionScene.IMG_FACE_CHANGE)
                .setInitialPosition(1)
        )
        pagerAdapter.setFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        // Attaching after the adapter has its pages makes the mediator build one tab per page,
        // running the configuration lambda from setupViews once for each.
        tabLayoutMediator.attach()
    }


    /**
     * Filled once by initPages; index i is the page for tab i.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()


    private fun getCurrentFragment() : BaseFragment? {
        try {
            // The tab strip's selection, not the static selectedTabPosition, decides the current
            // page. A value of -1 (no selection) makes the indexing below throw, and that is
            // caught as null.
            val tabIndex = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).selectedTabPosition
            // With two pages, a tab index of 2 or more returns null instead of indexing past the
            // list.
            if (tabIndex >= fragments.size) {
                return null
            }
            return fragments[tabIndex] as? BaseFragment
        } catch (e: Exception) {
            return null
        }
    }

    // 使用完之后，记得要取消监听
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreateFragment, so the subscription lasts from
        // creation until destruction.
        EventBus.getDefault().unregister(this)
    }

    // 订阅方法，ThreadMode.MAIN 表示在主线程执行
    // 需要注意的是：方法参数需要与你发送的消息参数类型一致
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStateChange(msgBean: DevicesLoginMessage) {
        // The message contents are unused; any DevicesLoginMessage only triggers a fresh VIP
        // check.
        if (UserSessionManager.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility =View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility =View.VISIBLE
        }
    }


    override fun setupViews() {
        super.setupViews()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = pagerAdapter
        // A limit of 2 lets both pages stay alive off screen, so switching tabs does not recreate
        // them.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        val mediator = TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.tbHome), requireView().findViewById<ViewPager2>(R.id.vpHome)) { tab, position ->
            if (position >= tabTitles.size || context == null) {
                return@TabLayoutMediator
            }
            val tabItemView = LayoutInflater.from(context).inflate(R.layout.tab_item_main, null)
            val tvTabItem: TextView = tabItemView.findViewById(R.id.tvTabItem)
            val viewSel = tabItemView.findViewById<View>(R.id.viewSel)
            tvTabItem.text = tabTitles[position]
            tabItemView.tag = position
            tab.customView = tabItemView
            // Tab 0 starts in the selected look (indicator shown, white, 20sp) because the pager
            // opens on page 0. Other tabs start in the unselected look (indicator hidden, 16sp),
            // matching what the selection listener applies later.
            if (position == 0) {
                viewSel.visibility = View.VISIBLE
                tvTabItem.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                tvTabItem.textSize = 20F
            } else {
                viewSel.visibility = View.GONE
                tvTabItem.setTextColor(CipherUtil.decrypt("").parseColor())
                tvTabItem.textSize = 16F
            }
        }
        // Stored but not attached here; attaching waits for initPages.
        tabLayoutMediator = mediator
        requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = if (UserSessionManager.isVip()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        Glide.with(this).asDrawable().load(R.mipmap.img_home_tab_vip_tag).into(requireView().findViewById<ImageView>(R.id.imgGrantVip))
    }

    override fun onPageShow() {

        // Forwards only while MainActivity reports tab 0 as current; otherwise the child page gets
        // no show call.
        if (MainActivity.getCurrentTabIndex() != 0) {
            return
        }

        getCurrentFragment()?.onPageShow()
    }

    override fun loadPages() {
        super.loadPages()
        initPages()

    }

    override fun bindListeners() {
        super.bindListeners()
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs that have not yet received their custom view from the mediator are ignored.
                if (tab.customView == null) return
                setSelectedTabPosition(tab.position)
                tab.customView?.let {
                    val viewSel = it.findViewById<View>(R.id.viewSel)
                    viewSel.visibility = View.VISIBLE

                    val tvTabItem: TextView = it.findViewById(R.id.tvTabItem)

                    tvTabItem.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                    tvTabItem.textSize = 20F
                }
                // The position is recorded and the tab restyled first; then the newly selected
                // page is refreshed and told it is shown.
                refreshCurrent()
                onPageShow()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    val tvTabItem: TextView = it.findViewById(R.id.tvTabItem)
                    tvTabItem.setTextColor(CipherUtil.decrypt("").parseColor())
                    tvTabItem.textSize = 16F
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            // Retries page loading; initPages will not add anything once the pages exist.
            loadPages()
        }
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            showVipGrantDialog()
        }
    }


    fun selectScene(scene: FunctionScene) {
        // Returns -1 when no page has this scene, including before initPages has run, and then the
        // call does nothing.
        val targetIndex = fragments.indexOfFirst {
            (it as? HomeFragment)?.getFunctionScene() == scene
        }
        if (targetIndex >= 0) {
            // Passing false jumps straight to the page without a smooth-scroll animation; the tab
            // listener still fires for the change.
            requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(targetIndex, false)
        }
    }

    override fun onCreateFragment() {
        super.onCreateFragment()
        EventBus.getDefault().register(this)


        // Must exist before setupViews assigns it to the pager and before initPages fills it.
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }


    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_main

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun refreshCurrent() {
        // Forwards to the current page and does nothing when getCurrentFragment returns null.
        getCurrentFragment().run {
            this?.refreshCurrent()
        }
    }

    /**
     * 重置到第一页
     */
    fun resetToFirstPage() {
        // Needs the page list to be filled, because fragments[0] on the next line throws on an
        // empty list. The state reset applies only when page 0 is the video scene.
        requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)
        (fragments[0] as? HomeFragment)?.let { fragment ->
            if (fragment.getFunctionScene() == FunctionScene.VIDEO_FACE_CHANGE) {
                fragment.resetState()
            }
        }
    }



}
