/*
 * A horizontal strip with an add button and a scrolling list of images the user has picked, used
 * to assign images to two slots, 0 and 1, shown by a linked DualFaceTargetBundleView. The list
 * mirrors SelectedMediaStore and is rebuilt from it after each pick. The picker runs through
 * ImageSelectFlow once attachActivity has supplied an activity. Picks and taps write into
 * whichever slot the bundle view reports as being edited. Two maps keep per-slot state: the list
 * position and the chosen media. Both are adjusted when an item is deleted, so that slots never
 * point at the wrong position.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import unnamed.parseColor
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding
import unnamed.CipherUtil
import unnamed.DimenUtils
import unnamed.ImageLoader
import unnamed.ImageSelectFlow
import unnamed.MediaPickCallback
import unnamed.SelectedMediaStore

class DualFaceUserImgLibView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BLLinearLayout(context, attrs, defStyleAttr) {

    private val addButton: ImageView
    private val recyclerView: RecyclerView
    private val mediaList = mutableListOf<LocalMedia>()

    private var hostActivity: Activity? = null

    /**
     * Slot to list position, where -1 means the slot has no image; only keys 0 and 1 exist, and
     * deletion shifting walks just these.
     */
    private val selectedIndexMap = hashMapOf(
        0 to -1,
        1 to -1
    )
    /**
     * Slot to chosen media, readable from outside but written only by picks, taps and deletions
     * here.
     */
    var selectedMediaMap = hashMapOf<Int, LocalMedia>()
        private set

    /**
     * Source of the slot currently being edited; without it, picks fall back to slot 0 and taps on
     * list items are ignored.
     */
    private var targetBundleView: DualFaceTargetBundleView? = null

    // 适配器处于切换模式时为 true
    val isSelectionLocked: Boolean
        get() = recyclerView.bindingAdapter.toggleMode

    init {
        // Background is a solid rounded shape with a 16dp corner radius.
        val builder = DrawableCreator.Builder()
        builder.setSolidColor(CipherUtil.decrypt("").parseColor())
        builder.setCornersRadius(DimenUtils.dpF(16, context))
        background = builder.build()

        gravity = Gravity.CENTER_VERTICAL
        setPadding(DimenUtils.dp(12, context), 0, 0, 0)

        addButton = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                DimenUtils.dp(48, context),
                DimenUtils.dp(48, context)
            )
            setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
        }
        addView(addButton)
        setupAddButton()

        recyclerView = RecyclerView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dp(48, context)
            ).apply {
                setMargins(DimenUtils.dp(12, context), 0, 0, 0)
            }

            overScrollMode = OVER_SCROLL_NEVER
        }
        addView(recyclerView)

        initLibList()
    }

    /**
     * Order matters: the item leaves the store and the list, the removal is announced, and slot
     * indices are shifted before the trailing items are rebound with their new positions.
     */
    private fun removeMedia(position: Int, media: LocalMedia) {
        SelectedMediaStore.removeMedia(media)
        mediaList.removeAt(position)
        recyclerView.bindingAdapter.notifyItemRemoved(position)

        shiftSelectionsAfterRemove(position)
        // Example: with 4 items and position 1 removed, 3 remain and items 1 to 2 are rebound.
        recyclerView.bindingAdapter.notifyItemRangeChanged(position, mediaList.size - position)
    }

    private fun setupAddButton() {
        addButton.setOnClickListener {
            openPicker()
        }
    }

    private fun openPickerIfEmpty() {
        if (SelectedMediaStore.getMediaList().isEmpty()) {
            openPicker()
        }
    }

    private fun openPicker() {
        // With no attached activity the add button does nothing.
        val activity = hostActivity ?: return
        val request = ImageSelectFlow.SelectRequest(
            FunctionScene.DUAL_FACE_IMG,
            PageTag(CipherUtil.decrypt(""))
        )
        ImageSelectFlow.startSelect(activity, request, object : MediaPickCallback {
            override fun onMediaPicked(media: LocalMedia) {
                SelectedMediaStore.addMedia(media)
                applySelectedMedia(media)
                // After a pick fills the current slot, editing moves to slot 1 if that slot is
                // still empty.
                activateSlotOneIfEmpty()
            }

            override fun cancel() {}
        })
    }

    // 新选的图片写入当前编辑的槽
    @SuppressLint("NotifyDataSetChanged")
    private fun applySelectedMedia(media: LocalMedia) {
        // The whole list is replaced from the store, so any local order is lost.
        mediaList.clear()
        mediaList.addAll(SelectedMediaStore.getMediaList())
        recyclerView.models = mediaList

        // With no bound view, the pick goes to slot 0.
        val editingIndex = targetBundleView?.getSelectedIndex() ?: 0
        selectedMediaMap[editingIndex] = media
        selectedIndexMap[editingIndex] = mediaList.indexOfFirst { it.path == media.path } // the store hands back copies

        targetBundleView?.setUserMedia(media)
        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    // 槽 1 尚未选图时，切换到槽 1
    private fun activateSlotOneIfEmpty() {
        if (selectedIndexMap[1] == -1) {
            targetBundleView?.selectIndex(1)
        }
    }

    // 删除后：清除指向被删项的槽，其后的下标前移一位
    private fun shiftSelectionsAfterRemove(removedPos: Int) {
        // Example: with slots {0:2, 1:3}, removing position 2 clears slot 0 and its image, and
        // slot 1 becomes 2.
        selectedIndexMap.forEach { (slot, index) ->
            when {
                index == removedPos -> {
                    selectedIndexMap[slot] = -1
                    targetBundleView?.clearUserImage(slot)
                    selectedMediaMap.remove(slot)
                }
                index > removedPos -> {
                    selectedIndexMap[slot] = index - 1
                }
            }
        }
    }

    private fun initLibList() {
        mediaList.clear()
        mediaList.addAll(SelectedMediaStore.getMediaList())
        // Orientation 0 is LinearLayoutManager's horizontal orientation.
        recyclerView.linear(0)
            .divider {
                orientation = DividerOrientation.HORIZONTAL
                setDivider(DimenUtils.dp(12, this@DualFaceUserImgLibView.context))
                includeVisible = true
            }
            .setup {
                addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)

                onClick(R.id.csl_user_img) {
                    // In toggle (delete) mode, taps on images are ignored; only the delete button
                    // responds.
                    if (isSelectionLocked) return@onClick

                    val editingIndex = targetBundleView?.getSelectedIndex() ?: return@onClick

                    // The tapped position becomes this slot's selection, replacing whatever the
                    // slot held.
                    val position = layoutPosition
                    val previous = selectedIndexMap[editingIndex]
                    selectedIndexMap[editingIndex] = position
                    selectedMediaMap[editingIndex] = getModel<LocalMedia>()

                    // The old and new positions are both rebound so the highlight moves; a missing
                    // previous value falls back to position 0.
                    notifyItemChanged(previous ?: 0)
                    notifyItemChanged(position)

                    targetBundleView?.setUserMedia(getModel<LocalMedia>())

                    // After choosing for slot 0, editing jumps to slot 1 when slot 1 is empty.
                    if (editingIndex != 1) {
                        activateSlotOneIfEmpty()
                    }
                }

                onClick(R.id.iv_btn_delete) {
                    removeMedia(layoutPosition, getModel<LocalMedia>())
                }

                onBind {
                    val binding = ItemDualFaceUserImgLibBinding.bind(itemView)
                    ImageLoader.load(
                        binding.ivUserImg,
                        getModel<LocalMedia>().cacheFileName,
                        DimenUtils.dp(24, context)
                    )

                    // The highlight follows only the slot being edited, so switching slots changes
                    // which item looks selected.
                    val editingIndex = targetBundleView?.getSelectedIndex() ?: 0
                    val isSelected = selectedIndexMap[editingIndex] == layoutPosition
                    // The highlight is hidden in delete mode, and the delete button appears only
                    // there.
                    binding.vSelected.visibility = if (isSelected && !isSelectionLocked) View.VISIBLE else View.GONE
                    binding.ivBtnDelete.visibility = if (isSelectionLocked) View.VISIBLE else View.GONE
                }

                // The toggled item is rebound so its highlight and delete button visibility match
                // the new mode.
                onToggle { position, _, _ ->
                    notifyItemChanged(position)
                }
            }
            .models = mediaList
    }

    fun refreshLibList() {
        // Each call flips delete mode on or off, then rebinds every item so all delete buttons
        // update together.
        recyclerView.bindingAdapter.toggle()
        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindTargetBundleView(view: DualFaceTargetBundleView) {
        targetBundleView = view
        // When the bundle view switches slots, every item is rebound so the highlight reflects
        // that slot's selection.
        view.onSelectionChangedListener = {
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    fun attachActivity(activity: Activity) {
        hostActivity = activity
        // The picker opens right away only when the store holds no images yet.
        openPickerIfEmpty()
    }
}
