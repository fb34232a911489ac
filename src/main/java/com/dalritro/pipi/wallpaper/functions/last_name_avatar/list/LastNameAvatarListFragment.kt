/*
 * Shows a two-column grid of avatar materials that loads page by page through a pull-to-refresh
 * layout, and opens the edit screen for a tapped item. initView passes the two argument strings to
 * the view model, then builds the list. initData starts the first load through the refresh handler
 * that initList registers, so initList must already have run. Item taps, scroll stops and item
 * exposure are each reported through sendTrackEvent.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.drake.brv.utils.grid
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemFragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.ImageLoader
import unnamed.SensorsEvents

class LastNameAvatarListFragment : BaseNatureFragment<FragmentLastNameAvatarListBinding, LastNameAvatarListFragVM>() {

    companion object {

        private val ARG_KEY_FIRST = CipherUtil.decrypt("")
        private val ARG_KEY_SECOND = CipherUtil.decrypt("")

        /**
         * Stores both strings in the fragment's arguments. initView reads them back and hands them
         * to the view model.
         */
        fun newInstance(first: String, second: String): LastNameAvatarListFragment {
            return LastNameAvatarListFragment().apply {
                arguments = Bundle().apply {
                    putString(CipherUtil.decrypt(""), first)
                    putString(CipherUtil.decrypt(""), second)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLastNameAvatarListBinding {
        return FragmentLastNameAvatarListBinding.inflate(inflater, container, false)
    }

    private fun initList() {
        // grid(2) gives two columns, and the two 8dp dividers, one per orientation, space items
        // both between columns and between rows.
        binding.recyclerView.grid(2).divider {
            setDivider(DimenUtils.dp(8, requireContext()))
            orientation = DividerOrientation.VERTICAL
        }.divider {
            setDivider(DimenUtils.dp(8, requireContext()))
            orientation = DividerOrientation.HORIZONTAL
        }.setup {
            addType<LastNameAvatarMaterial>(R.layout.item_fragment_last_name_avatar_list)
            // Reports the tapped item's name first, then opens the edit activity with the whole
            // model rather than only its name.
            onClick(R.id.csl_item) {
                sendTrackEvent(CipherUtil.decrypt(""), CipherUtil.decrypt(""), getModel<LastNameAvatarMaterial>().name)
                LastNameAvatarEditActivity.start(context, getModel<LastNameAvatarMaterial>())
            }
            onBind {
                val itemBinding = ItemFragmentLastNameAvatarListBinding.bind(itemView)
                val itemData: LastNameAvatarMaterial = getModel()
                //图片
                ImageLoader.load(itemBinding.ivPreview, itemData.thumbUrl, DimenUtils.dp(12, requireContext()))
                //vip
                itemBinding.ivVip.isVisible = itemData.vipStatus == 1
            }
        }

        // Runs for both pull-to-refresh and load-more, with index as the page the layout is on.
        // result.first is that page's items, and result.second is the has-more flag that addData
        // uses to decide whether another page may load.
        binding.pageRefreshLayout.onRefresh {
            scope {
                val result = viewModel.loadPage(index)
                addData(result.first) { result.second }
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滚动停止时上报
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendTrackEvent(entrance = CipherUtil.decrypt(""))
                }
            }
        })
        //列表item曝光
        binding.recyclerView.addOnScrollListener(itemExposureOnScrollListener)
    }

    //item曝光
    private val itemExposureOnScrollListener: ItemExposureOnScrollListener<String> =
        object : ItemExposureOnScrollListener<String>() {
            // Looks up the model at this position. If the lookup throws, such as for a position
            // outside the adapter, it returns false and an empty name instead of propagating the
            // exception.
            override fun getExposureItem(position: Int): Pair<Boolean, String> {
                return try {
                    val d = binding.recyclerView.bindingAdapter.getModel<LastNameAvatarMaterial>(position)
                    Pair(true, d.name)
                } catch (e: Exception) {
                    Pair(false, "")
                }
            }

            override fun getItemCount(): Int {
                // Falls back to 0 while the adapter has no models list, such as before the first
                // page arrives.
                return binding.recyclerView.bindingAdapter.models?.size ?: 0
            }

            override fun onItemExposed(position: Int, material: String) {
                // Tracking failures are printed and swallowed so they cannot break scroll
                // handling.
                try {
                    sendTrackEvent(CipherUtil.decrypt(""), CipherUtil.decrypt(""), material)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    override fun initData() {
        // refresh() only fires the onRefresh handler set in initList, so without initList nothing
        // would load.
        binding.pageRefreshLayout.refresh()
    }

    override fun initView() {
        sendTrackEvent(entrance = CipherUtil.decrypt(""))

        // If the arguments bundle is absent, the view model setters are never called. A missing
        // individual string is passed as an empty string.
        arguments?.also {
            viewModel.setFirst(it.getString(ARG_KEY_FIRST) ?: "")
            viewModel.setSecond(it.getString(ARG_KEY_SECOND) ?: "")
        }

        initList()
    }

    /**
     * Only entrance is required. actionName and labelTitle default to empty, and all three are
     * sent as properties of a single tracked event.
     */
    private fun sendTrackEvent(actionName: String = "",
                               entrance:String,
                               labelTitle:String = ""){
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                actionName,
                entrance,
                labelTitle = labelTitle
            )
        )
    }
}
