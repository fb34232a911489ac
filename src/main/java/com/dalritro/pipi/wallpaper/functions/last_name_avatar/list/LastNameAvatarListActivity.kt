/*
 * Shows the surname avatar categories provided by the view model. The observer set up in initView
 * passes each category list to onCategoriesLoaded. That method does nothing for an empty list. For
 * more than one category it builds a ViewPager2 with a tab strip; for exactly one it swaps in a
 * single fragment with the tabs hidden. Each tab is a BLTextView pill made by the top-level
 * helpers, and the tab selection listener swaps its background between a gradient fill and an
 * outline, both built by getTabBackground.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import unnamed.parseColor
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.DimenUtils
import unnamed.StringDecoder

class LastNameAvatarListActivity :
    BaseNatureActivity<ActivityLastNameAvatarListBinding, LastNameAvatarListActVM>() {

    /**
     * Assigned only on the multi-category path and stays null when a single category is shown.
     */
    private var adapter: LastNameAvatarListAdapter? = null

    companion object {
        /**
         * Passes no extras, because the categories come from the view model rather than from the
         * intent.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    LastNameAvatarListActivity::class.java
                )
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener { onBackClicked(it) }

        viewModel.categories.observe(this) { categories ->
            onCategoriesLoaded(categories)
        }
    }

    override fun initData() {
        viewModel.loadCategories()
    }

    override fun isStatusBarTransparent(): Boolean = false

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onCategoriesLoaded(categories: List<CategoryBean>) {
        // An empty list leaves both containers as the layout defines them, with no pages and no
        // fragment.
        if (categories.isEmpty()) return

        // For example, three categories give three tabs and pages, while one category goes
        // straight to a fragment with no tab bar.
        if (categories.size > 1) {
            setupTabs(categories)
        } else {
            showSingleCategory(categories.first())
        }
    }

    private fun setupTabs(tabList: List<CategoryBean>) {
        adapter = LastNameAvatarListAdapter(this, tabList)
        binding.viewPager.adapter = adapter

        // 设置 Tab 选中监听来切换背景
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    if (it is BLTextView) {
                        it.background = getTabBackground(this@LastNameAvatarListActivity, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    if (it is BLTextView) {
                        it.background = getTabBackground(this@LastNameAvatarListActivity, false)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 可选：重复点击当前 Tab 时
            }
        })

        val that = this
        // The mediator calls configureTab for each page position; attach runs after the adapter is
        // set because the mediator needs the pager's adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tabList, that, tab, position)
        }.attach()
    }

    private fun showSingleCategory(category: CategoryBean) {
        binding.tabContainer.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, LastNameAvatarListFragment.newInstance(category.categoryCode?:"",category.categoryName?:""))
            .commit()
    }
}

private fun configureTab(
    tabList: List<CategoryBean>,
    that: LastNameAvatarListActivity,
    tab: TabLayout.Tab,
    position: Int
) {
    // Only position 0 gets the selected background when created; after that, backgrounds change
    // only through the selection listener.
    val isSelected = (position == 0) // 默认第一个选中
    tab.customView = createTabView(that, tabList[position].categoryName?:"", isSelected)
}

private fun createTabView(
    that: LastNameAvatarListActivity,
    text: String,
    isSelected: Boolean
): BLTextView {
    // The pill is 26dp high, wraps its width to the text, and has 16dp side and 5dp vertical
    // padding.
    return BLTextView(that).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            DimenUtils.dp(26, context)
        )
        setPadding(
            DimenUtils.dp(16, context),
            DimenUtils.dp(5, context),
            DimenUtils.dp(16, context),
            DimenUtils.dp(5, context)
        )
        setIncludeFontPadding(false)
        gravity = Gravity.CENTER
        setTextSize(14f)
        setTextColor(Color.WHITE)
        setText(text)
        background = getTabBackground(that, isSelected)
    }
}

private fun getTabBackground(that: LastNameAvatarListActivity, isSelected: Boolean): Drawable {
    val builder = DrawableCreator.Builder()
        .setCornersRadius(DimenUtils.dp(100, that))
    if (isSelected) {
        // The selected state is a two-colour gradient at 45 degrees, with colours decoded through
        // StringDecoder and parsed by parseColor.
        builder.setGradientColor(
            StringDecoder.decode("").parseColor(),
            StringDecoder.decode("").parseColor()
        )
        builder.setGradientAngle(45)
    } else {
        // The unselected state has no fill, only a 2dp outline in one decoded colour.
        builder.setStrokeColor(StringDecoder.decode("").parseColor())
        builder.setStrokeWidth(DimenUtils.dp(2, that))
    }
    return builder.build()
}
