/*
 * Shows a list of dual-face materials, paged one item at a time, and lets the user open a
 * selection dialog for any item. start puts a MaterialListBean into the launching Intent.
 * bindIntentData reads it back, fills the list with its dataList and jumps to its pos.
 * initListView binds each MaterialBean's thumbnail, sends the item button to
 * DualFaceSelectingDialog and snaps scrolling to single items. trackEvent reports page open,
 * button taps, scroll stops and back presses, and reads the folder name from the shared
 * EffectsDetailAct.currentMaterialList.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import unnamed.CipherUtil
import unnamed.ImageLoader
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * 双脸换详情页.
 */
class DualFaceDetailActivity : BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {
    companion object {
        /**
         * Key that bindIntentData uses to read the material list; it is decrypted once, when the
         * companion object loads.
         */
        private val EXTRA_MATERIAL_LIST = CipherUtil.decrypt("")

        fun start(
            activity: Context,
            material: MaterialListBean,
            backgroundColor: EffectsDetailAct.Params
        ) {
            // The MaterialListBean travels as an Intent extra, and bindIntentData reads it back
            // with getSerializableExtra.
            activity.startActivity(Intent(activity, DualFaceDetailActivity::class.java).apply {
                putExtra(CipherUtil.decrypt(""), material)
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The back button goes through onBackPressed, so its back event is tracked the same way as
        // the system back key.
        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        // 埋点
        trackEvent(clickName = "", eventName = CipherUtil.decrypt(""))
        // 初始化列表
        initListView()
    }

    /**
     * 初始化列表.
     */
    private fun initListView() {
        binding.recyclerView.linear().setup {
            // Every row uses item_dual_face_detail and is bound as a MaterialBean.
            addType<MaterialBean>(R.layout.item_dual_face_detail)

            // getModel returns the MaterialBean of the row whose button was tapped, so the dialog
            // gets that item rather than the one at bean.pos.
            onClick(R.id.tv_btn_set) {
                // 埋点
                trackEvent(clickName = CipherUtil.decrypt(""), eventName = CipherUtil.decrypt(""))
                // 打开双脸换选择弹窗
                DualFaceSelectingDialog.show(this@DualFaceDetailActivity, getModel<MaterialBean>())
            }

            onBind {
                val model= getModel<MaterialBean>()
                val bindItem = ItemDualFaceDetailBinding.bind(itemView)
                // The thumbnail uses thumbUrl, falls back to videoUrl, and uses an empty string
                // when both are null.
                ImageLoader.load(
                    bindItem.thumb,
                    model.thumbUrl ?: model.videoUrl ?: "",
                    0
                )
            }
        }
        // 滑动结束后埋点
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener()  {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only SCROLL_STATE_IDLE is handled, so one event is sent each time a drag or
                // fling comes to rest; the dragging and settling states are ignored.
                when (newState) {
                    // 滑动停止
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 埋点
                        trackEvent(clickName = "", eventName = CipherUtil.decrypt(""))
                    }
                }
            }
        })
        // 按页对齐滑动
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
    }

    override fun bindIntentData() {
        // 填充列表数据
        val bean = intent.getSerializableExtra(EXTRA_MATERIAL_LIST) as MaterialListBean?
        if (bean != null) {
            binding.recyclerView.models = bean.dataList

            // The page opens on the item at pos instead of the first item.
            binding.recyclerView.scrollToPosition(bean.pos)
        }
    }

    /**
     * 埋点
     * @param clickName  点击项名称
     * @param pageName  页面名称
     * @param eventName  事件名称
     * @param modelId   模型id
     * @param status  状态
     * @param resultId   结果ID
     */
    private fun trackEvent(
        clickName: String,
        pageName: String = CipherUtil.decrypt(""),
        eventName: String = CipherUtil.decrypt(""),
        modelId: String = "",
        status: String = "",
        resultId: String = ""
    ) {
        // The folder name comes from shared state on EffectsDetailAct; when that state or its
        // category is null, an empty folder name is sent.
        val model = EffectsDetailAct.currentMaterialList
        val folderName = model?.category?.categoryName ?: ""

        // The status argument is sent as uploadRequestId; pageName, eventName and clickName come
        // from the caller or from the defaults above.
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                activityName = CipherUtil.decrypt(""),
                pageName = pageName,
                clickName = clickName,
                eventName = eventName,
                folderName = folderName,
                modelId = modelId,
                sex = UserSessionManager.getGender().code,
                uploadRequestId = status,
                sceneName = SceneMapper.eventName(FunctionScene.DUAL_FACE_IMG),
                resultId = resultId,
                sceneCode = SceneMapper.sceneId(FunctionScene.DUAL_FACE_IMG)
            )
        )
    }

    override fun onBackPressed() {
        // super runs first, so the back event is tracked after the activity has started finishing.
        super.onBackPressed()
        // 埋点
        trackEvent(clickName = CipherUtil.decrypt(""), eventName = CipherUtil.decrypt(""))
    }
}
