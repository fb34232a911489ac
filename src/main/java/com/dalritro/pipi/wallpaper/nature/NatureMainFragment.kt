/*
 * Hosts a two-page ViewPager2 under a custom-styled tab strip. The first page is an
 * ImgStickerFragment, and the second is whatever fragment ARouter resolves for a decrypted route.
 * Several lateinit fields are read in a fixed order: initPagerAdapter must create the adapter
 * before initViewPager binds it and builds the TabLayoutMediator. Both must run before loadData
 * fills the pages and attaches the mediator. Tab selection swaps each tab's custom view between a
 * selected and an unselected style, and it records the position in the shared companion field
 * selectedTab.
 */
package com.dalritro.pipi.wallpaper.nature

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

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailAct
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerFragment
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

import unnamed.CipherUtil
import unnamed.GrantCallback
import unnamed.VipManager

class NatureMainFragment : BaseFragment() {

    lateinit var tabLayoutMediator: TabLayoutMediator
    lateinit var pagerAdapter: ViewPagerFragmentAdapter

    /**
     * Labels are decrypted once, when the fragment is constructed, and only positions below this
     * list's size get a custom tab view.
     */
    private val tabTitles = arrayListOf(
            CipherUtil.decrypt(""),
            CipherUtil.decrypt("")
    )


    /**
     * The adapter receives this list, and it also serves as the guard that stops setupTabs from
     * adding pages twice.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.nature_layout_fragment_main
    }

    private fun requestVipGrant() {
        VipManager.showVipDialog(
            requireActivity(),
            VipViewCommon.Params(VipViewCommon.GrantScene.HOME_ENTRY),
            object : GrantCallback {}
        )
    }

    private fun setupTabs() {
        // After the first run this returns at once, so a retry from the no-network view neither
        // duplicates pages nor attaches the mediator again. Attaching an already attached
        // TabLayoutMediator throws IllegalStateException.
        if (fragments.isNotEmpty()) return
        fragments.add(ImgStickerFragment())
        fragments.add(createTabFragment())
        pagerAdapter.setFragments(fragments)
        // The adapter is notified before attach so that the mediator creates one tab per page, two
        // in total.
        pagerAdapter.notifyDataSetChanged()
        tabLayoutMediator.attach()
    }

    private fun createTabFragment(): Fragment {
        val result = ARouter.getInstance().build(CipherUtil.decrypt("")).navigation()
        // If the router returns null or a non-Fragment object, an empty Fragment is used instead,
        // so the second page always exists.
        return if (result != null && result is Fragment) result else Fragment()
    }

    override fun initViewPager() {
        super.initViewPager()
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = pagerAdapter
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        tabLayoutMediator = TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.tbHome), requireView().findViewById<ViewPager2>(R.id.vpHome)) { tab, position ->
            if (position < tabTitles.size) {
                // With no context the tab keeps its default view. The selection listener then
                // skips this tab because its customView is null.
                context?.let {
                    val vi = LayoutInflater.from(it).inflate(R.layout.nature_tab_item_main, null)
                    val tvTabItem = vi.findViewById<TextView>(R.id.tvTabItem)
                    val viewSel = vi.findViewById<View>(R.id.viewSel)
                    val title = tabTitles[position]
                    tvTabItem.text = title
                    vi.tag = position
                    tab.customView = vi
                    // The initial styling assumes page 0 starts selected, with black text on the
                    // tab background. Other tabs get the decrypted color on a transparent
                    // background, the same two styles the listener applies.
                    when (position) {
                        0 -> {
                            tvTabItem.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                            tvTabItem.setBackgroundResource(R.drawable.nature_bg_tab_main)
                        }
                        else -> {
                            tvTabItem.setTextColor(CipherUtil.decrypt("").parseColor())
                            tvTabItem.setBackgroundResource(R.color.transparent)
                        }
                    }
                }
            }

        }
    }

    override fun loadData() {
        super.loadData()
        setupTabs()
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a custom view is skipped entirely, including the selectedTab
                // update and the follow-up calls. That happens when no context existed while the
                // tab was configured, or when its position lay past tabTitles.
                if (tab.customView == null) return

                // The value lives in the companion object, so every instance shares it, and it
                // outlives this fragment's view.
                selectedTab = tab.position
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvTabItem).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    it.findViewById<TextView>(R.id.tvTabItem).setBackgroundResource(R.drawable.nature_bg_tab_main)
                }

                onTabChanged()

                trackTabSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) return

                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvTabItem).setTextColor(CipherUtil.decrypt("").parseColor())
                    it.findViewById<TextView>(R.id.tvTabItem).setBackgroundResource(R.color.transparent)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            // This only reruns loadData, and setupTabs inside it does nothing once pages exist.
            loadData()
        }
        requireView().findViewById<ImageView>(R.id.ivBanner).setOnClickListener {
            ImgStickerDetailAct.start(requireContext())
        }
    }

    override fun initPagerAdapter() {
        super.initPagerAdapter()
        // This must run before initViewPager, which reads this lateinit field.
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        var selectedTab = 0
    }
}
