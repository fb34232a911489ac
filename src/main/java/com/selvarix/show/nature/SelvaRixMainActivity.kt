/*
 * Hosts a ViewPager2 of adapter-supplied pages linked to a TabLayout, plus a button that picks
 * media and opens SelvaRixLandscapePortraitActivity. initView sets up the pager first, then the
 * mediator, which calls configureTab to build each tab's custom view. Last it adds a listener that
 * restyles those views and shows an ad on each selection.
 */
package com.selvarix.show.nature

import unnamed.parseColor
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.nice.nature.helper.NatureAdHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.selvarix.show.R
import com.selvarix.show.databinding.SelvarixActivityMainBinding
import com.selvarix.show.nature.adapter.SelvaRixFragmentStateAdapter
import com.selvarix.show.nature.landscape.SelvaRixLandscapePortraitActivity
import unnamed.CipherUtil
import unnamed.MediaPickCallback
import unnamed.MediaPicker

@Route(path = "/nature/NatureNice3030339YueLianMainPage")
class SelvaRixMainActivity : BaseNatureActivity<SelvarixActivityMainBinding, ViewModel>() {

    /**
     * Lazy, so it is built on first use in initView; the same adapter feeds pages to the pager and
     * titles to configureTab.
     */
    private val fragmentStateAdapter by lazy {
        SelvaRixFragmentStateAdapter(
            supportFragmentManager,
            lifecycle,
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.takePhotoButton.setOnClickListener { pickMediaForLandscape(it) }
        with(binding.viewPager) {
            // Pages change only through tab taps, never through swipes.
            isUserInputEnabled = false
            adapter = fragmentStateAdapter
            // Keeps all other pages alive: with two pages the limit is 1.
            offscreenPageLimit = fragmentStateAdapter.itemCount - 1
        }
        // Tabs rebuild when the adapter's data changes, and page changes jump without animation.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, false) { tab, position ->
            configureTab(tab, position)
        }.attach()

        // Added after attach, so no selection made during attach reaches it; each tab's first look
        // comes from configureTab.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { styleSelectedTab(it) }
                NatureAdHelper.showAd(this@SelvaRixMainActivity)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { styleUnselectedTab(it) }
            }

            // Reselecting does nothing and shows no ad.
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    /**
     * The title goes on the tab and again on the custom label; the icon's look follows the
     * isSelected flag that the two style methods set.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragmentStateAdapter.getTabTitle(position)
        tab.setCustomView(R.layout.selvarix_main_tab_item)
        tab.customView?.let { customView ->
            customView.findViewById<TextView>(R.id.tv_tab_name)?.apply {
                text = fragmentStateAdapter.getTabTitle(position)
                setTextColor(Color.parseColor(CipherUtil.decrypt(if (position == 0) "" else "")))
            }

            customView.findViewById<ImageView>(R.id.iv_tab_icon).apply {
                setImageDrawable(
                    AppCompatResources.getDrawable(
                        this@SelvaRixMainActivity, if (position == 0) {
                            R.drawable.selvarix_selector_tab_main
                        } else {
                            R.drawable.selvarix_selector_tab_mine
                        }
                    )
                )
            }
        }
    }

    /**
     * Paints the label black and marks the icon selected; skipped if the tab has no custom view.
     */
    fun styleSelectedTab(tab: TabLayout.Tab) {
        tab.customView?.let { customView ->

            customView.findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.BLACK)

            customView.findViewById<ImageView>(R.id.iv_tab_icon).apply {
                isSelected = true
            }
        }
    }

    /**
     * Undoes styleSelectedTab, parsing the decrypted string as the label colour and clearing the
     * icon's selection.
     */
    fun styleUnselectedTab(tab: TabLayout.Tab) {
        tab.customView?.let { customView ->
            customView.findViewById<TextView>(R.id.tv_tab_name)
                .setTextColor(
                    CipherUtil.decrypt("").parseColor()
                )
            customView.findViewById<ImageView>(R.id.iv_tab_icon).apply { isSelected = false }
        }
    }

    private fun pickMediaForLandscape(view: View) {
        // A picked item opens the landscape portrait screen; cancelling does nothing.
        MediaPicker.pick(this, object : MediaPickCallback {
            override fun onMediaPicked(localMedia: LocalMedia) {
                SelvaRixLandscapePortraitActivity.start(this@SelvaRixMainActivity, localMedia)
            }

            override fun cancel() = Unit

        })
    }
}
