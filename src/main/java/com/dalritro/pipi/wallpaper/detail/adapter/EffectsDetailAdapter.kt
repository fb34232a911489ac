/*
 * Binds paged effect-video items, each with a cover image, a StyledPlayerView and a set button
 * that starts the unlock flow. onItemSelected hides the cover on the first fully visible item and
 * stamps both timers and currentBean. reportUnlockDuration and reportPreviewDuration later turn
 * those stamps into whole seconds for analytics. onPageShown shows the covers again on the items
 * either side of the visible one and reports a page event. markPlayStart restarts only the unlock
 * timer.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.CipherUtil
import unnamed.ItemState
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UnlockAdapterCallback
import unnamed.UserSessionManager
import unnamed.ImageLoader

class EffectsDetailAdapter(
    mActivity: AppCompatActivity,
    var scene: FunctionScene,
) : BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video), UnlockAdapterCallback {

    /**
     * Zero means no start has been stamped, and no unlock duration is reported then.
     */
    private var playStartTime: Long = 0
    /**
     * Set only in onItemSelected, so restarting playback through markPlayStart does not shorten
     * the preview duration.
     */
    private var previewStartTime: Long = 0
    /**
     * The material selected last; reportPreviewDuration sends nothing while this is null.
     */
    private var currentBean: MaterialBean? = null
    var hostActivity = mActivity

    /**
     * Sends one analytics event. The material type is the category name of EffectsDetailAct's
     * current list, or empty if any link in that chain is null. Gender and the mapped scene are
     * read again on each call.
     */
    private fun reportEvent(
        objectId: String,
        activityEnter: String = CipherUtil.decrypt(""),
        eventType: String = CipherUtil.decrypt(""),
        objectState: String = "",
        algExpName: String = "",
        nicePayType: String = "",
        materialName: String = ""
    ) {
        val materialType = EffectsDetailAct.currentMaterialList?.category?.categoryName ?: ""
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                activityEnter,
                objectId,
                eventType,
                materialType,
                objectState,
                UserSessionManager.getGender().code,
                algExpName,
                SceneMapper.mapScene(scene),
                nicePayType = nicePayType,
                materialName = materialName
            )
        )
    }

    /**
     * Reports whole seconds since playStartTime, truncated by integer division: a start at 10000
     * ms and an end at 12900 ms gives 2900 / 1000 = 2. Nothing is sent if no start was stamped or
     * the clock has not moved past it. The duration goes in the nicePayType slot.
     */
    private fun reportUnlockDuration(bean: MaterialBean) {
        val endTime = System.currentTimeMillis()
        if (playStartTime != 0L && endTime > playStartTime) {
            val duration = (endTime - playStartTime) / 1000
            reportEvent(
                CipherUtil.decrypt(""),
                objectState = bean.unlockType().des,
                algExpName = bean.videoNo ?: "",
                nicePayType = duration.toString(),
                materialName = bean.name ?: ""
            )
        }
    }

    /**
     * Both unlock hooks pass straight through to UnlockAdapterCallback's own implementation.
     */
    override fun onUnlockClick(activity: Activity, bean: MaterialBean, scene: FunctionScene) {
        super<UnlockAdapterCallback>.onUnlockClick(activity, bean, scene)
    }

    override fun onUnlockResult(activity: Activity, bean: MaterialBean, scene: FunctionScene, position: Int) {
        super<UnlockAdapterCallback>.onUnlockResult(activity, bean, scene, position)
    }

    /**
     * Looks up the first fully visible position, which is NO_POSITION when no RecyclerView is
     * attached.
     */
    override fun getCurrentMaterial(): MaterialBean? {
        val position = getFirstVisiblePosition()
        return getItemSafe(position)
    }

    override fun onPageShown() {
        var firstVisible = getFirstVisiblePosition()
        val itemStates = this.itemStates

        // Before the increment this checks the item just above the visible one, and after it the
        // item just below. With firstVisible 3, that means positions 2 and 4.
        if (itemStates.containsKey(firstVisible - 1)) {
            itemStates[firstVisible - 1]?.viewHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
        }

        firstVisible += 1
        if (itemStates.containsKey(firstVisible)) {
            itemStates[firstVisible]?.viewHolder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
        }

        getCurrentMaterial()?.let { bean ->
            reportEvent(
                CipherUtil.decrypt(""),
                eventType = CipherUtil.decrypt(""),
                objectState = bean.unlockType().des,
                algExpName = bean.videoNo ?: "",
                materialName = bean.name ?: ""
            )
        }
    }

    override fun onItemSelected() {
        val firstVisible = getFirstVisiblePosition()
        val itemStates = this.itemStates

        // Only when a state exists for the visible position is the cover hidden and the timers
        // started. Otherwise nothing changes, including currentBean.
        if (itemStates.containsKey(firstVisible)) {
            val state = itemStates[firstVisible]
            if (state != null) {
                state.viewHolder.itemView.findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
                getCurrentMaterial()?.let { bean ->
                    playStartTime = System.currentTimeMillis()
                    previewStartTime = System.currentTimeMillis()
                    currentBean = bean
                }
            }
        }
    }

    override fun markPlayStart() {
        playStartTime = System.currentTimeMillis()
    }

    /**
     * Computes whole seconds since the selection, like reportUnlockDuration, but the event carries
     * no material name.
     */
    fun reportPreviewDuration() {
        val bean = currentBean ?: return
        val endTime = System.currentTimeMillis()
        if (previewStartTime != 0L && endTime > previewStartTime) {
            val duration = (endTime - previewStartTime) / 1000
            reportEvent(
                CipherUtil.decrypt(""),
                objectState = bean.unlockType().des,
                algExpName = bean.videoNo ?: "",
                nicePayType = duration.toString()
            )
        }
    }

    override fun createItemState(holder: BaseViewHolder, bean: MaterialBean): ItemState {
        // Pairs the holder with the material's video URL, or empty if it is null, and its cache
        // path.
        val cachePath = SpecialEffectsModuleHelper.getMaterialCachePath(hostContext, bean)
        return ItemState(
            viewHolder = holder,
            originalUrl = bean.videoUrl ?: "",
            cachePath = cachePath
        )
    }

    override fun bindItem(holder: BaseViewHolder, bean: MaterialBean) {
        super.bindItem(holder, bean)

        // Sets grey first so a reused holder does not keep the previous item's cover while the new
        // thumbnail loads.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoader.load(
            holder.itemView.findViewById<ImageView>(R.id.imgCover),
            bean.thumbUrl ?: "",
            R.color.color_888888,
            R.color.color_888888
        )

        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).apply {
            // Zoom mode crops the video to fill the view while keeping its aspect ratio, and the
            // player controls are hidden.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }

        holder.itemView.findViewById<TextView>(R.id.tvSet).apply {
            // Debounced, so a quick double tap does not report or unlock twice. The duration is
            // reported before the unlock flow starts.
            ClickUtils.applySingleDebouncing(this) {
                reportUnlockDuration(bean)
                onUnlockClick(hostActivity, bean, scene)
            }
        }
    }

    override fun getFirstVisiblePosition(): Int {
        // Returns NO_POSITION when the adapter is detached, and 0 for any layout manager other
        // than LinearLayoutManager. findFirstCompletelyVisibleItemPosition itself returns
        // NO_POSITION when no item is fully visible, for example during a swipe.
        val rv = getAttachedRecyclerView() ?: return RecyclerView.NO_POSITION
        return if (rv.layoutManager is LinearLayoutManager) {
            (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else 0
    }

}
