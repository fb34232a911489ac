/*
 * Shows the user's image-to-video works in a two-column grid with pull-to-refresh paging. It also
 * offers a selection mode for deleting works, and tapping a finished work opens it on the result
 * screen. initData registers a completion listener on I2VHelper that triggers a refresh, and
 * onDestroy clears that listener; each refresh asks the view model for a page and appends it.
 * Clicks go through companion functions that take the fragment, record an analytics event, then
 * act, and a confirmed delete calls deleteSelected, whose deleteState emission triggers another
 * refresh. The view model keeps the selection by item id, while the adapter's toggleMode decides
 * whether a tap selects or opens.
 */
package com.dalritro.pipi.wallpaper.mine

import unnamed.parseColor
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentMineWorkI2vBinding
import com.dalritro.pipi.wallpaper.databinding.ItemMineWorkListI2vBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import unnamed.CipherUtil
import unnamed.DimenUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents

class MineWorkI2VFragment:
    BaseNatureFragment<FragmentMineWorkI2vBinding, MineWorkI2VVM>() {

    companion object {

        /**
         * Public entry that forwards to the private launchResultPage, so the list click handler
         * can open an item by fragment reference.
         */
        @JvmStatic
        fun openWorkItem(fragment: MineWorkI2VFragment, item: I2VWorkItem) {
            fragment.launchResultPage(item)
        }

        /**
         * Records the analytics event, then finishes the hosting activity, which closes this
         * screen along with anything else in that activity.
         */
        @JvmStatic
        private fun onCloseClick(fragment: MineWorkI2VFragment, view: android.view.View) {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    businessName = CipherUtil.decrypt(""),
                    moduleName = CipherUtil.decrypt(""),
                    elementContent = CipherUtil.decrypt(""),
                    elementType = CipherUtil.decrypt(""),
                    pageName = CipherUtil.decrypt("")
                )
            )
            fragment.requireActivity().finish()
        }

        /**
         * The event is tracked before the selection check, so a tap with nothing selected is still
         * recorded but shows no dialog.
         */
        @JvmStatic
        private fun onDeleteClick(fragment: MineWorkI2VFragment, view: android.view.View) {
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    businessName = CipherUtil.decrypt(""),
                    moduleName = CipherUtil.decrypt(""),
                    elementContent = CipherUtil.decrypt(""),
                    elementType = CipherUtil.decrypt(""),
                    pageName = CipherUtil.decrypt("")
                )
            )
            if (!viewModelOf(fragment).hasSelection()) {
                return
            }
            // The dialog reports its outcome as an int through the callback; only type 0 deletes
            // the selected items, and any other value leaves the list unchanged.
            XPopup.Builder(fragment.requireContext())
                .asCustom(
                    MineWorkDeleteDialog(
                        fragment.requireContext(),
                        PageTag(CipherUtil.decrypt("")),
                        { type ->
                            if (type == 0) {
                                viewModelOf(fragment).deleteSelected()
                            }
                        }
                    )
                )
                .show()
        }

        /**
         * Ignores the edit-mode flag: any emission from deleteState triggers the refresh callback,
         * so the list reloads after a delete.
         */
        @JvmStatic
        private fun onDeleteStateChanged(fragment: MineWorkI2VFragment, isEditMode: Boolean) {
            fragment.binding.refreshLayout.autoRefresh()
        }

        private fun viewModelOf(fragment: MineWorkI2VFragment): MineWorkI2VVM = fragment.viewModel
    }

    /**
     * The coroutine runs in the view lifecycle scope, so it is cancelled with the view. Errors
     * thrown inside it, including from the name lookup, go to the handler and are only logged. The
     * outer try catches failures at launch time, such as viewLifecycleOwner being read when no
     * view exists.
     */
    private fun launchResultPage(item: I2VWorkItem) {
        try {
            viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, e -> Log.e(CipherUtil.decrypt(""), e.message, e) }) {
                val name = I2VHelper.getMaterialNameById(item.materialId)
                // Passes the work's thumbnail and video URLs plus the looked-up material name to
                // the result page.
                I2VResultActivity.startWithoutSave(
                    requireContext(),
                    I2VTaskResultVideo(item.thumbUrl, item.worksUrl),
                    name
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The grid and its refresh callback are set up before the buttons are wired. deleteState is
     * observed with viewLifecycleOwner so the observer ends with the view.
     */
    override fun initView() {
        setupList()
        binding.closeButton.setOnClickListener { onCloseClick(this, it) }
        binding.deleteButton.setOnClickListener { onDeleteClick(this, it) }
        viewModel.deleteState().observe(viewLifecycleOwner) { onDeleteStateChanged(this, it) }
    }

    /**
     * The listener posts to the refresh layout, so autoRefresh runs on the UI thread after the
     * callback returns, whichever thread I2VHelper calls it from. The first load starts right
     * after the listener is set.
     */
    override fun initData() {
        I2VHelper.completionListener = {
            binding.refreshLayout.post { binding.refreshLayout.autoRefresh() }
        }
        binding.refreshLayout.autoRefresh()
    }

    /**
     * Clears the listener so I2VHelper no longer refers to this fragment's binding; initData sets
     * it again on the next creation.
     */
    override fun onDestroy() {
        super.onDestroy()
        I2VHelper.completionListener = null
    }

    /**
     * Builds a two-column grid with 8dp horizontal and 12dp vertical dividers, one row type, and
     * the paging callback on the refresh layout.
     */
    private fun setupList() {
        binding.recyclerView.grid(2)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DimenUtils.dp(8, binding.recyclerView.context))
            }
            .divider {
                orientation = DividerOrientation.VERTICAL
                setDivider(DimenUtils.dp(12, binding.recyclerView.context))
            }
            .setup {
                addType<I2VWorkItem>(R.layout.item_mine_work_list_i2v)
                onClick(R.id.iv_cover) {
                    val model = getModel<I2VWorkItem>()
                    // In toggle mode a cover tap flips the id in the view model, then copies the
                    // view model's answer into the adapter's checked state. The onChecked callback
                    // then rebinds that row.
                    if (toggleMode) {
                        viewModelOf(this@MineWorkI2VFragment).toggleSelected(model.id)
                        setChecked(layoutPosition, viewModelOf(this@MineWorkI2VFragment).isSelected(model.id))
                    } else {
                        SensorsEvents.track(
                            CipherUtil.decrypt(""),
                            SensorsEvents.buildProperties(
                                businessName = CipherUtil.decrypt(""),
                                moduleName = CipherUtil.decrypt(""),
                                elementContent = CipherUtil.decrypt(""),
                                elementType = CipherUtil.decrypt(""),
                                pageName = CipherUtil.decrypt("")
                            )
                        )
                        // Only finished works (status 1) open; taps on processing or failed works
                        // are tracked but do nothing else.
                        if (model.status == 1) {
                            openWorkItem(this@MineWorkI2VFragment, model)
                        }
                    }
                }
                onChecked { position, _, _ ->
                    notifyItemChanged(position)
                }
                // Rows are recycled, so the cover is cleared first; without this, a reused row
                // could keep another item's thumbnail when the status is not 1.
                onBind {
                    val model = getModel<I2VWorkItem>()
                    val itemBinding = ItemMineWorkListI2vBinding.bind(itemView)
                    itemBinding.coverImage.apply {
                        setImageDrawable(null)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        // Rounds the cover corners by 12dp using the view's current size;
                        // clipToOutline below makes the clip take effect.
                        outlineProvider = object : ViewOutlineProvider() {
                            override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
                                outline.setRoundRect(
                                    0,
                                    0,
                                    view.width,
                                    view.height,
                                    DimenUtils.dpF(12, view.context)
                                )
                            }
                        }
                        clipToOutline = true
                    }
                    // 0: processing, 1: finished, 2: failed
                    when (model.status) {
                        0 -> {
                            itemBinding.stateIcon.visibility = android.view.View.VISIBLE
                            itemBinding.stateText.visibility = android.view.View.VISIBLE
                            itemBinding.stateIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_processing)
                            itemBinding.stateText.text = CipherUtil.decrypt("")
                            itemBinding.stateText.setTextColor(Color.WHITE)
                        }
                        1 -> {
                            itemBinding.stateIcon.visibility = android.view.View.GONE
                            itemBinding.stateText.visibility = android.view.View.GONE
                            // Finished works hide the state icon and text and load the thumbnail
                            // through Glide, sized to 160x120dp.
                            Glide.with(context)
                                .load(model.thumbUrl)
                                .override(DimenUtils.dp(160, context), DimenUtils.dp(120, context))
                                .into(itemBinding.coverImage)
                        }
                        2 -> {
                            itemBinding.coverImage.setImageDrawable(null)
                            itemBinding.stateIcon.visibility = android.view.View.VISIBLE
                            itemBinding.stateText.visibility = android.view.View.VISIBLE
                            itemBinding.stateIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_fail)
                            itemBinding.stateText.text = CipherUtil.decrypt("")
                            itemBinding.stateText.setTextColor(CipherUtil.decrypt("").parseColor())
                        }
                        else -> {
                            itemBinding.coverImage.setImageDrawable(null)
                        }
                    }
                    // Check marks show only in toggle mode, and their state comes from the view
                    // model by id, not from the adapter's checked list.
                    itemBinding.selectView.visibility = if (toggleMode) {
                        android.view.View.VISIBLE
                    } else {
                        android.view.View.GONE
                    }
                    itemBinding.selectView.isSelected = viewModelOf(this@MineWorkI2VFragment).isSelected(model.id)
                }
                // When toggle mode changes, the reported row is rebound so its selectView
                // visibility follows the new mode.
                onToggle { position, _, _ ->
                    notifyItemChanged(position)
                }
            }
        // index is the refresh layout's page counter, starting at 1. The empty view appears only
        // when page 1 has no items, and result.second is the hasMore answer that addData uses to
        // allow further loads.
        binding.refreshLayout.onRefresh {
            scope {
                val result = viewModelOf(this@MineWorkI2VFragment).fetchPage(index)
                binding.emptyView.visibility = if (result.first.isEmpty() && index == 1) {
                    android.view.View.VISIBLE
                } else {
                    android.view.View.GONE
                }
                addData(result.first) { result.second }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineWorkI2vBinding {
        return FragmentMineWorkI2vBinding.inflate(inflater, container, false)
    }

    /**
     * Clears the view model state, flips the adapter's toggle mode, and then shows the delete
     * button only when hasItems reports that toggle mode is now on.
     */
    fun resetList() {
        viewModel.reset()
        binding.recyclerView.bindingAdapter.toggle()
        binding.deleteButton.visibility = if (hasItems()) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
    }

    /**
     * Reports the adapter's toggleMode flag.
     */
    fun hasItems(): Boolean {
        return binding.recyclerView.bindingAdapter.toggleMode
    }
}
