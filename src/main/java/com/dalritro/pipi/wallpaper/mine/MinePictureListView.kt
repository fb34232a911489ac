/*
 * Shows the face photos kept by SpecialEffectsModuleHelper in a four-column grid and turns taps
 * into deletes or selections. setup must run first: it stores the Config, installs the grid and
 * adapter, then refresh copies the helper's list into items. Taps change the list through the
 * helper first and then call refresh, so items mirrors the helper and the adapter redraws every
 * row with notifyDataSetChanged. The EventCallback hears of each delete through onChanged and of
 * each selection through onItemSelected.
 */
package com.dalritro.pipi.wallpaper.mine

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ImageLoader

/**
 * The saved face photos (SpecialEffectsModuleHelper's "my faces") in a grid. In edit mode a tap deletes a photo;
 * otherwise, when making ([SceneMode.MAKE]), a tap selects it for the effect.
 */
@SuppressLint("NotifyDataSetChanged")
class MinePictureListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    enum class SceneMode { MINE, MAKE }

    class Config(val mode: SceneMode, val scene: FunctionScene)

    interface EventCallback {
        fun onItemSelected(media: LocalMedia)
        fun onChanged()
    }

    /**
     * Default before setup is MINE mode, where a tap outside edit mode does nothing.
     */
    private var config = Config(SceneMode.MINE, FunctionScene.UNKNOWN)
    private var callback: EventCallback? = null
    private var editing = false
    private val items = ArrayList<MinePictureBeanWrapper>()

    /**
     * The media of the first item flagged selected, or null when none is; it reads items, so it
     * reflects the last refresh.
     */
    val selectedItem: LocalMedia?
        get() = items.firstOrNull { it.isSelected }?.media

    fun setup(config: Config) {
        this.config = config
        layoutManager = GridLayoutManager(context, 4)
        adapter = PictureAdapter()
        refresh()
    }

    fun setEventCallback(callback: EventCallback) {
        this.callback = callback
    }

    fun refresh() {
        items.clear()
        items.addAll(SpecialEffectsModuleHelper.getMyFaceList())
        // adapter is null until setup runs, so a refresh before then only fills items.
        adapter?.notifyDataSetChanged()
    }

    fun isEditing(): Boolean = editing

    fun setEditMode(editing: Boolean) {
        this.editing = editing
        // Rebinds every row so the delete icons show or hide with the new mode.
        adapter?.notifyDataSetChanged()
    }

    fun hasItems(): Boolean = items.isNotEmpty()

    fun hasSelection(): Boolean = items.any { it.isSelected }

    /**
     * Edit mode wins over MAKE mode, and in MINE mode outside editing the tap is ignored. After
     * selectMyFace the list is reloaded before the callback, so items[position] hands over the
     * refreshed entry.
     */
    private fun onItemClick(position: Int) {
        if (editing) {
            SpecialEffectsModuleHelper.removeMyFace(position)
            refresh()
            callback?.onChanged()
        } else if (config.mode == SceneMode.MAKE) {
            SpecialEffectsModuleHelper.selectMyFace(position)
            refresh()
            callback?.onItemSelected(items[position].media)
        }
    }

    private inner class PictureAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mine_picture_list, parent, false)) {}

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            ImageLoader.load(holder.itemView.findViewById(R.id.ivPicture), item.media.path)
            holder.itemView.findViewById<ImageView>(R.id.ivDelete).visibility = if (editing) View.VISIBLE else View.GONE
            holder.itemView.isSelected = item.isSelected
            holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }
    }
}
