/*
 * Binds a list with three item types: type 0 rows show a material thumbnail and a VIP tag, and
 * types 1 and 2 load ad views into the row's container. The scene given at construction picks the
 * layout for type 0 only. setScene later changes the stored scene but not the registered layout.
 * Load-more support comes from the LoadMoreModule interface.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdPresenter
import unnamed.AdCallback3
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ExecItem
import unnamed.ImageLoader
import com.chad.library.adapter.base.module.BaseLoadMoreModule

class EffectListAdapter : BaseMultiItemQuickAdapter<ExecItem, BaseViewHolder>,
    LoadMoreModule {
    private var mActivity: Activity

    private var mScene: FunctionScene

    constructor(mActivity: Activity, scene:FunctionScene = FunctionScene.UNKNOWN) : super() {
        this.mActivity = mActivity
        mScene = scene
        when(scene){
            // The layout is fixed here: PORTRAIT_DRIVER uses its own row layout, and every other
            // scene uses the default one.
            FunctionScene.PORTRAIT_DRIVER -> addItemType(0, R.layout.item_home_tab_list_for_portrait_driver)
            else -> addItemType(0, R.layout.item_home_tab_list)
        }
        // Both ad types share one layout that contains adContainer, and they differ only in the ad
        // tag used in convert.
        addItemType(1, R.layout.item_home_tab_list_type_ad)
        addItemType(2, R.layout.item_home_tab_list_type_ad)
    }


    override fun convert(helper: BaseViewHolder, item: ExecItem) {
        when (item.itemType) {
            0 -> {
                // Type 0 items must be MaterialBean, because any other ExecItem reporting type 0
                // throws ClassCastException here.
                val bean = item as MaterialBean
                val img = helper.getView<ImageView>(R.id.image)
                ImageLoader.load(
                    img,
                    bean.thumbUrl ?: "",
                    R.mipmap.img_defalut_item_placeholder,
                    R.mipmap.img_defalut_item_placeholder
                )
                // Only vipStatus 1 shows the tag. Any other value sets GONE, so a recycled row
                // does not keep a stale tag.
                helper.itemView.findViewById<ImageView>(R.id.imgVipTag)
                    .visibility = if (bean.vipStatus == 1) View.VISIBLE else View.GONE
            }
            1 -> {
                val adContainer: FrameLayout =
                    helper.itemView.findViewById<View>(R.id.adContainer) as FrameLayout
                // Clearing first removes an ad view left by a recycled holder before the new load
                // adds one.
                adContainer.removeAllViews()
                // The load is posted so it runs after the current bind, and the layout position
                // passed as extra is read when the posted block runs.
                adContainer.post {
                    AdPresenter.AdPresenterBuilder(AdTag.AD_33002)
                        .withExtra(helper.layoutPosition)
                        .withContainer(AdCallback3().apply { setContainer(adContainer) })
                        .showOnLoad()
                        .build()
                        .load(mActivity)
                }
            }
            2 -> {
                val adContainer: FrameLayout =
                    helper.itemView.findViewById<View>(R.id.adContainer) as FrameLayout
                adContainer.removeAllViews()
                // Same flow as type 1 but with AD_33003.
                adContainer.post {
                    AdPresenter.AdPresenterBuilder(AdTag.AD_33003)
                        .withExtra(helper.layoutPosition)
                        .withContainer(AdCallback3().apply { setContainer(adContainer) })
                        .showOnLoad()
                        .build()
                        .load(mActivity)
                }
            }
        }
    }

    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return super.addLoadMoreModule(adapter)
    }

    fun getScene():FunctionScene{
        return mScene
    }

    fun setScene(scene:FunctionScene){
        mScene = scene
    }
}
