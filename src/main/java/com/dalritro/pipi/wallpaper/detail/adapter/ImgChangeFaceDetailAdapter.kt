/*
 * Shows MaterialBean items as cover cards for the image face-change scene, loading each thumbnail
 * over a grey placeholder and giving each card a debounced button that first reports how long the
 * user stayed and then starts the unlock flow through onUnlockClick. recordShowTime stores the
 * timestamp that reportStayDuration subtracts from, so it has to run before a tap for any duration
 * to be reported. getCurrentMaterial picks the item at the first completely visible position of
 * the attached RecyclerView.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.CipherUtil
import unnamed.ImageLoader
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UnlockAdapterCallback
import unnamed.UserSessionManager

class ImgChangeFaceDetailAdapter(mActivity: AppCompatActivity) : BaseQuickAdapter<MaterialBean, BaseViewHolder>(R.layout.item_detail_face_change_video),UnlockAdapterCallback {
    var hostActivity: AppCompatActivity;
    /**
     * Zero means no show time has been recorded yet, and reportStayDuration sends nothing while it
     * stays zero.
     */
    private var lastShownTime: Long = 0
    init {
        hostActivity = mActivity
    }

    private fun reportFaceChange(
        source: String,
        pageName: String = CipherUtil.decrypt(""),
        fromPage: String = CipherUtil.decrypt(""),
        unlockDes: String = "",
        materialNo: String = "",
        durationSeconds: String = "",
        materialName: String = "",
    ) {
        val bean = EffectsDetailAct.currentMaterialList
        // Falls back to an empty string when the current material list, its category or the
        // category name is null or empty, so the cast only runs after a non-empty value was seen.
        val categoryName = if (bean?.category?.categoryName.isNullOrEmpty().not()) {
            bean?.category?.categoryName as String
        } else {
            ""
        }
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                pageName = pageName,
                source = source,
                objectId = materialNo,
                materialName = materialName,
                activityEnter = categoryName,
                scene = SceneMapper.sceneName(FunctionScene.IMG_FACE_CHANGE),
                sceneId = SceneMapper.sceneId(FunctionScene.IMG_FACE_CHANGE),
                fromPage = fromPage,
                unlockType = unlockDes,
                durationSeconds = durationSeconds,
                gender = UserSessionManager.getGender().code
            )
        )
    }

    /**
     * Returns -1 when the adapter is not attached to a RecyclerView, and getItemOrNull turns that
     * into null. A non-linear layout manager falls back to position 0.
     * findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no item is
     * fully visible.
     */
    private fun findFirstVisiblePosition(): Int {
        val recyclerView = recyclerViewOrNull ?: return -1
        val layoutManager = recyclerView.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }

    private fun reportStayDuration(bean: MaterialBean) {
        val duration = System.currentTimeMillis()
        val lastShownTime = this.lastShownTime
        // Needs a recorded show time that is earlier than now. For example, shown at 10000 ms and
        // tapped at 13500 ms gives 3500 / 1000 = 3 seconds, because integer division drops the
        // remainder.
        if (lastShownTime != 0L && duration > lastShownTime) {
            val l = (duration - lastShownTime) / 1000
            reportFaceChange(
                source = CipherUtil.decrypt(""),
                unlockDes = bean.unlockType().des,
                materialNo = bean.videoNo ?: "",
                durationSeconds = l.toString(),
                materialName = bean.name ?: "",
            )
        }
    }

    override fun getCurrentMaterial(): MaterialBean? {
        return getItemOrNull(findFirstVisiblePosition())
    }

    override fun convert(holder: BaseViewHolder, bean: MaterialBean) {
        // Resetting the cover to the placeholder colour first stops a recycled holder from showing
        // the previous item's image while the new one loads.
        holder.itemView.findViewById<ImageView>(R.id.imgCover).setImageResource(R.color.color_888888)
        ImageLoader.load(holder.itemView.findViewById<ImageView>(R.id.imgCover), bean.thumbUrl ?: "", R.color.color_888888, R.color.color_888888)
        // Debouncing makes a burst of fast taps produce a single report and a single unlock
        // attempt. The duration is reported before the unlock flow starts.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            reportStayDuration(bean)
            onUnlockClick(hostActivity, bean, FunctionScene.IMG_FACE_CHANGE)
        }
    }

    override fun recordShowTime() {
        lastShownTime = System.currentTimeMillis()
    }

}
