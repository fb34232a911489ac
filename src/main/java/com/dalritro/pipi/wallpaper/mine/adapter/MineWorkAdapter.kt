/*
 * Lists saved works with Glide images and a delete mode, and also carries a FunctionScene that
 * goes into both the tracking properties and the result screen. Each row wraps a MineWorkBean with
 * a delete flag. When deleteMode is on, a tap toggles that flag. When it is off, a tap reports an
 * event and opens MakeResultAct with the bean, its URL and the current scene. convert shows the
 * selection marker only in delete mode, and getSelectedWorks returns the flagged beans. The click
 * handler reads scene at tap time, so setScene can be called at any point before the tap.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.CipherUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import unnamed.SceneMapper
import unnamed.SensorsEvents
import com.bumptech.glide.request.RequestOptions

@SuppressLint("NotifyDataSetChanged")
class MineWorkAdapter :
    BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list),
    LoadMoreModule {
    private var deleteMode = false
    /**
     * Defaults to VIDEO_FACE_CHANGE until setScene replaces it.
     */
    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE

    init {
        initClickListener()
    }

    /**
     * 埋点上报
     *
     */
    private fun trackEvent(eventName: String, page: String = CipherUtil.decrypt(""), source: String = CipherUtil.decrypt("")) {
        // Page, eventName and source are passed by position, and the scene is turned into a name
        // through SceneMapper and passed as a named argument.
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""), page, eventName, source,
                scene = SceneMapper.getSceneName(scene)
            )
        )
    }

    private fun initClickListener() {
        setOnItemClickListener { adapter, view, position ->
            if (deleteMode) {
                // 删除模式点击事件
                val mineWorkBeanWrapper = data[position]
                // Flips only this row's selection, then redraws every row so the marker icon
                // follows the new flag.
                mineWorkBeanWrapper.delete = !mineWorkBeanWrapper.delete
                notifyDataSetChanged()
            } else {
                // Tracking happens first, so a tap on a work with a null worksUrl is counted even
                // though the early return skips the navigation.
                trackEvent(CipherUtil.decrypt(""))
                // 非删除模式，跳转制作结果
                val item = data[position]
                val workUrl = item.mineWorkBean.worksUrl ?: return@setOnItemClickListener
                // Forwards the same scene that the event reports, so the result screen and the
                // analytics agree on it.
                MakeResultAct.Starter.start(
                    context,
                    MakeResultAct.WorkParams().apply {
                        orderInfo = item.mineWorkBean
                    },
                    workUrl,
                    scene
                )
            }
        }
    }

    fun isDeleteMode(): Boolean {
        return deleteMode
    }

    /**
     * Turning delete mode on resets all flags to unselected; turning it off leaves any earlier
     * selections in place for getSelectedWorks.
     */
    fun setDeleteMode(deleteMode: Boolean) {
        if (deleteMode) {
            for (mineWorkBeanWrapper in data) {
                mineWorkBeanWrapper.delete = false
            }
        }
        // The redraw is deferred to a layout pass, so convert sees the deleteMode value set just
        // after this call.
        notifyDataSetChanged()
        this.deleteMode = deleteMode
    }

    override fun convert(holder: BaseViewHolder, mineWorkBeanWrapper: MineWorkBeanWrapper) {
        val mineWorkBean = mineWorkBeanWrapper.mineWorkBean
        val ivMine = holder.getView<ImageView>(R.id.ivMine)
        val worksUrl = mineWorkBean.worksUrl ?: ""
        // This request sets a Glide timeout of 2000 * 1000 = 2,000,000 milliseconds, with center
        // crop, a shared placeholder and error image, and full disk caching.
        Glide.with(context)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .timeout(2000 * 1000)
                    .centerCrop()
                    .placeholder(R.mipmap.img_defalut_item_placeholder)
                    .error(R.mipmap.img_defalut_item_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .load(worksUrl)
            .into(ivMine)
        val ivDelete = holder.getView<ImageView>(R.id.ivDelete)
        // The marker takes no layout space outside delete mode; inside it, the icon shows whether
        // the row is selected.
        ivDelete.visibility = if (deleteMode) View.VISIBLE else View.GONE
        ivDelete.setImageResource(if (mineWorkBeanWrapper.delete) R.mipmap.ic_mine_work_delete_s else R.mipmap.ic_mine_work_delete)
    }

    fun getSelectedWorks(): List<MineWorkBean> {
        // Returns selected beans in display order, for example rows flagged [false, true] give
        // just the second bean.
        return data.filter { it.delete }.map { it.mineWorkBean }
    }

    fun getScene(): FunctionScene {
        return scene
    }

    /**
     * Only stores the value and does not redraw, because convert never reads scene; the change
     * applies from the next tap.
     */
    fun setScene(functionScene: FunctionScene) {
        this.scene = functionScene
    }
}
