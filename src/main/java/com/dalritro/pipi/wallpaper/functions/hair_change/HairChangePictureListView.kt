/*
 * Shows the saved hair-change photos as a four-column grid of square cells, and keeps one list of
 * wrappers that both the adapter and the click handler read. Setting the event callback is what
 * first loads the list from SpecialEffectsModuleHelper and fires onListReady. A click either
 * selects that one photo and passes its media to onItemPicked, or, in edit mode, deletes it from
 * the list and from the helper's store. Every change redraws the whole grid.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ImageLoader

/**
 * The photos saved for hair change, in a grid: a tap selects one (and hands it on); in edit mode a tap removes it.
 */
class HairChangePictureListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    enum class SceneMode { MINE, MAKE }

    class PictureListParams(val mode: SceneMode, val scene: FunctionScene)

    interface PictureListEventCallback {
        fun onListReady()
        fun onItemPicked(media: LocalMedia)
    }

    private var params = PictureListParams(SceneMode.MAKE, FunctionScene.HAIR_CHANGE)
    private var callback: PictureListEventCallback? = null
    private var material: MaterialBean? = null
    private var editMode = false
    private val items = ArrayList<MinePictureBeanWrapper>()

    var isReady = false
        private set

    /**
     * Item clicks leave at most one wrapper selected, so the first selected wrapper is the
     * selected photo.
     */
    val selectedItem: LocalMedia? get() = items.firstOrNull { it.isSelected }?.media

    init {
        layoutManager = GridLayoutManager(context, 4)
        adapter = PictureAdapter()
    }

    fun setParams(params: PictureListParams) {
        this.params = params
    }

    fun setMaterial(material: MaterialBean) {
        this.material = material
    }

    /**
     * Only this call and an explicit resetList fill the list.
     */
    fun setEventCallback(callback: PictureListEventCallback) {
        this.callback = callback
        resetList()
    }

    /** Reloads the saved photos and tells the callback the list is ready. */
    fun resetList() {
        items.clear()
        items.addAll(SpecialEffectsModuleHelper.getHairChangeMediaList())
        // Once set, isReady stays true; nothing here sets it back to false.
        isReady = true
        refresh()
        callback?.onListReady()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    fun hasSelectedItem(): Boolean = items.any { it.isSelected }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        refresh()
    }

    private fun onItemClick(position: Int) {
        // bindingAdapterPosition can be -1 while a cell is being removed; getOrNull turns that
        // into no item, so the click does nothing.
        val item = items.getOrNull(position) ?: return
        if (editMode) {
            // The same index is removed here and in the helper's store, so both lists must stay in
            // the same order.
            items.removeAt(position)
            SpecialEffectsModuleHelper.removeHairChangeMedia(position)
            refresh()
            return
        }
        // Every other wrapper is cleared, so picking a second photo drops the first.
        items.forEachIndexed { i, it -> it.isSelected = i == position }
        refresh()
        callback?.onItemPicked(item.media)
    }

    private inner class PictureAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The cells are squares a quarter of the screen width, for example 270 px each on a
            // 1080 px screen. The 6 px padding lets the background show as a frame around a
            // selected photo.
            val size = parent.resources.displayMetrics.widthPixels / 4
            val image = ImageView(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setPadding(6, 6, 6, 6)
            }
            return object : ViewHolder(image) {}
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            val item = items[position]
            image.setBackgroundColor(if (item.isSelected) Color.parseColor("#FFFB53AA") else Color.TRANSPARENT)
            image.alpha = if (editMode) 0.6f else 1f
            // The cached file is used when its name is not empty, and the original path otherwise.
            ImageLoader.load(image, item.media.cacheFileName.ifEmpty { item.media.path })
            // The listener reads the cell's position at click time rather than the position it was
            // bound at, so it stays correct after removals.
            image.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }
    }
}
