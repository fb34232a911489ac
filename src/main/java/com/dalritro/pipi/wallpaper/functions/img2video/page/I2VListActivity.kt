/*
 * Shows a paged, pull-to-refresh list of image-to-video materials and opens the detail screen when
 * a thumbnail is tapped. setupList wires the RecyclerView adapter and the refresh layout's loader,
 * and each load calls viewModel.loadPage with the layout's current index before appending the
 * rows. onPageShow triggers a refresh, so the list reloads whenever the page is shown. Page views,
 * item shows, clicks and idle scrolls are all reported through I2VTrack with viewModel.pages.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VTrack
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VListVM
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.ImageLoader

class I2VListActivity : BaseNatureActivity<ActivityI2vListBinding, I2VListVM>() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, I2VListActivity::class.java))
        }
    }

    private fun setupList() {
        // Vertical list with an 8dp gap between rows.
        binding.rvList.linear().divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(DimenUtils.dp(8, this@I2VListActivity))
        }.setup {
            addType<I2VListItem>(R.layout.item_activity_i2v_list)
            onClick(R.id.iv_img) {
                val item = getModel<I2VListItem>()
                // The tap is reported before navigating, using the model of the clicked row.
                I2VTrack.trackClick(viewModel.pages, CipherUtil.decrypt(""), item.materialName)
                I2VDetailActivity.start(context, item)
            }
            onBind {
                val item = getModel<I2VListItem>()
                // onBind runs on every bind, including when recycled rows are bound again while
                // scrolling back, so one item can be reported as shown more than once.
                I2VTrack.trackItemShow(viewModel.pages, item.materialName)

                getBinding<ItemActivityI2vListBinding>().run {
                    ImageLoader.load(ivImg, item.thumbUrl.trim(), DimenUtils.dp(12, context))
                    // The outline is computed from the view's current size with a 24dp corner
                    // radius, separate from the 12dp value given to ImageLoader, and only clips
                    // because clipToOutline is set just below.
                    ivImg.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(v: View, outline: Outline) {
                            outline.setRoundRect(
                                0,
                                0,
                                v.width,
                                v.height,
                                DimenUtils.dpF(24, v.context)
                            )
                        }
                    }
                    ivImg.clipToOutline = true
                    tvName.text = item.materialName
                    // VIP badge is shown only for VIP materials
                    llVip.isVisible = item.vipStatus == 1
                }
            }
        }
        binding.layout.onRefresh {
            scope {
                // The first value holds the rows for page index, and the second is passed to
                // addData as the has-more flag that decides whether further pages can load.
                val data: Pair<List<I2VListItem>, Boolean> = viewModel.loadPage(index)
                addData(data.first) { data.second }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        I2VTrack.trackPage(viewModel.pages, "")
        setupList()

        binding.btnBack.setOnClickListener { finish() }

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reporting only on SCROLL_STATE_IDLE gives one event per finished scroll rather
                // than one per scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    I2VTrack.trackScroll(viewModel.pages)
                }
            }
        })
    }

    override fun onPageShow() {
        // Each time the page is shown, the list reloads through the onRefresh loader above.
        binding.layout.refresh()
    }

    override fun isAdEnabled(): Boolean = false
}
