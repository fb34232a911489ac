/*
 * Shows a picked image above a horizontal list of art filters grouped under category tabs, and
 * previews the chosen filter's result. The companion functions launch it with the image, and
 * startWithPage also passes a category name, but only after an image has been picked. initView
 * sets up the list and shows the original image. initData asks the presenter to load filters, and
 * the presenter answers through the ArtFilterView callbacks showCategories, showFilters and
 * showSelection. Filter clicks go to presenter.selectFilter, which reports back through
 * showSelection.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtCategory
import unnamed.ArtFilterItem
import unnamed.ArtFilterView
import unnamed.CipherUtil
import com.bumptech.glide.Glide
import unnamed.ImageSelectFlow
import unnamed.MediaPickCallback
import unnamed.parseColor

class ArtFilterExecAct : BaseActivity(), ArtFilterView {

    /**
     * The presenter is built on first use, and that first use attaches this activity as its view;
     * onDestroy detaches it.
     */
    private val presenter by lazy {
        ArtFilterPresenter().also { it.attachView(this) }
    }
    /**
     * Read lazily from the launching intent and may be null when the extra is absent, so callers
     * reach it through ?. or let.
     */
    private val media by lazy {
        intent.getParcelableExtra<LocalMedia>(CipherUtil.decrypt(""))
    }
    private val adapter = ArtFilterListAdapter()

    companion object {
        fun start(context: Context, media: LocalMedia) {
            val intent = Intent(context, ArtFilterExecAct::class.java)
            intent.putExtra(CipherUtil.decrypt(""), media)
            context.startActivity(intent)
        }

        // Only acts when the context is an Activity, and otherwise does nothing. The activity
        // starts only after the picker returns a media item, carrying both the media and the tag;
        // cancelling the picker starts nothing.
        fun startWithPage(context: Context, tag: String, fromPage: String = CipherUtil.decrypt("")) {
            if (context is Activity) {
                ImageSelectFlow.startSelect(
                    context,
                    ImageSelectFlow.SelectRequest(fromPage = PageTag(fromPage)),
                    object : MediaPickCallback {
                        override fun onMediaPicked(media: LocalMedia) {
                            val intent = Intent(context, ArtFilterExecAct::class.java)
                            intent.putExtra(CipherUtil.decrypt(""), media)
                            intent.putExtra(CipherUtil.decrypt(""), tag)
                            context.startActivity(intent)
                        }

                        override fun cancel() {}
                    },
                )
            }
        }
    }

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.rvFilter).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvFilter).adapter = adapter
        // Shows the unfiltered image before any filter is chosen.
        loadPreviewImage()
    }

    private fun loadPreviewImage() {
        // Any failure while parsing the path or loading it is printed and swallowed, leaving the
        // preview as it was.
        try {
            val uri = Uri.parse(media?.path)
            Glide.with(this).load(uri).into(findViewById(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initListener() {
        super.initListener()
        // Clicks are ignored when there is no media; the row position is handed on as the filter
        // index.
        adapter.setOnItemClickListener { _, _, position ->
            media?.let { presenter.selectFilter(this, it, position) }
        }
        findViewById<TabLayout>(R.id.tlCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is ignored so it cannot be styled.
                if (tab == null) return
                applyTabState(tab, selected = true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                applyTabState(tab, selected = false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        // Saving is left entirely to the presenter.
        findViewById<TextView>(R.id.btSave).setOnClickListener { presenter.showResult(this) }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_art_filter
    }

    override fun initData() {
        super.initData()
        presenter.loadFilters()
    }

    /**
     * Creates one tab per category, each with a custom view showing the category name; only tab 0
     * starts styled as selected, and each tab passes its category id to the mediator.
     */
    override fun showCategories(list: List<ArtCategory>) {
        TabLayoutMediator2(
            findViewById(R.id.tlCategory),
            findViewById(R.id.rvFilter),
            list.size,
            selectedPosition = 0,
            scrollSubTab = false,
            tabConfigurationStrategy = object : TabLayoutMediator2.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray {
                    val category = list[position]
                    tab.setCustomView(LayoutInflater.from(this@ArtFilterExecAct).inflate(R.layout.layout_art_filter_tab, null, false))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.text = category.name
                    applyTabState(tab, selected = position == 0)
                    return intArrayOf(category.id)
                }
            },
        ).attach()
        // Preselect the tab whose category name was passed in the intent
        val index = list.indexOfFirst { it.name == intent.getStringExtra(CipherUtil.decrypt("")) }
        // The selection is posted to the tab layout's queue so it runs after the current setup
        // finishes. A missing or unknown name gives index -1 and falls back to tab 0: for
        // categories [A, B, C], the name "B" selects tab 1 and an absent extra selects tab 0.
        findViewById<TabLayout>(R.id.tlCategory).post {
            findViewById<TabLayout>(R.id.tlCategory).selectTab(findViewById<TabLayout>(R.id.tlCategory).getTabAt(if (index < 0) 0 else index))
        }
    }

    /**
     * Selected tabs get one text colour and a visible indicator; unselected tabs get the other
     * colour and a hidden indicator.
     */
    private fun applyTabState(tab: TabLayout.Tab, selected: Boolean) {
        tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.apply {
            setTextColor((if (selected) CipherUtil.decrypt("") else CipherUtil.decrypt("")).parseColor())
        }
        tab.customView?.findViewById<View>(R.id.vTabItem)?.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun showFilters(list: List<ArtFilterItem>) {
        // Hands the adapter a fresh copy rather than the list it was given.
        adapter.setList(ArrayList<ArtFilterItem>().apply { addAll(list) })
    }

    /**
     * A locked filter puts the original image back in the preview. Otherwise the preview loads the
     * filter's result URL, or an empty string when there is no result. The highlight moves in
     * either case, and the full refresh rebinds every row so the old highlight is cleared.
     */
    override fun showSelection(selection: ArtFilterPresenter.FilterSelection) {
        if (selection.isLocked) {
            loadPreviewImage()
        } else {
            Glide.with(this)
                .load(selection.filter.result?.resultUrl ?: "")
                .into(findViewById(R.id.imgPreView))
        }
        adapter.selectedPosition = selection.index
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
