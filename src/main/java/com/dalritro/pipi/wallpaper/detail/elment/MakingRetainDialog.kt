/*
 * Shows a centered popup offering to exit or to keep making, and sends an analytics event for each
 * button tap and whenever the popup is detached. Every event is built by one helper that combines
 * the constructor's scenes and source with the current material category. Only the exit button
 * calls the callback, passing true, before closing.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import unnamed.Callback3
import unnamed.CipherUtil
import unnamed.SceneMapper
import unnamed.SensorsEvents

@SuppressLint("ViewConstructor")
class MakingRetainDialog(

    context: Context,
    /** 功能场景 */
    private val functionScene: FunctionScene,
    /** 业务场景 */
    private val businessScene: BusinessScene,
    /* 来源 */
    private val source: String = "",
    /** 点击退出时以 true 回调 */
    private val callback: Callback3<Boolean>,
) : BaseCenterPopupView(context) {
    /**
     * The layout must contain tvExit and tvRetain, because bindClickListeners looks both up by id.
     */
    override fun getImplLayoutId() = R.layout.dialog_making_retain


    /**
     * Runs whenever the popup is detached, whichever path closed it, so this event is sent on
     * every dismissal.
     */
    override fun onDialogDetached() {
        super.onDialogDetached()
        自定义神策(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
    }

    /**
     * 上报弹窗埋点，场景按 businessScene 区分，未传的字段使用默认值。
     * @param eventName 控件名
     * @param eventType 控件类型
     * @param eventExtra1 扩展字段一
     * @param eventExtra2 扩展字段二
     * @param eventExtra3 扩展字段三
     */
    private fun 自定义神策(
        eventName: String = "",
        eventType: String = CipherUtil.decrypt(""),
        eventExtra1: String = "",
        eventExtra2: String = "",
        eventExtra3: String = "",
    ) {
        // Scene takes one of two values depending on whether businessScene is FIRST_MAKE_GUIDE.
        // Category falls back to "" when the material list or its category is null. Function scene
        // name and id both come from functionScene.
        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = SensorsEvents.buildProperties(
                pageName = CipherUtil.decrypt(""),
                scene = if (businessScene == BusinessScene.FIRST_MAKE_GUIDE) CipherUtil.decrypt("") else CipherUtil.decrypt(""),
                controlName = eventName,
                controlType = eventType,
                categoryName = EffectsDetailAct.currentMaterialList?.category?.categoryName ?: "",
                externalAD = eventExtra1,
                externalWallpaper = eventExtra2,
                functionScene = SceneMapper.functionSceneName(functionScene),
                idxIntStr = eventExtra3,
                source = source,
                functionId = SceneMapper.functionSceneId(functionScene)
            )
        )
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            //弹窗点击退出 直接退出
            自定义神策(CipherUtil.decrypt(""))
            // Calls the callback before closing.
            callback.call(true)
            closeDialog()
        }
        // This path never calls the callback, so the caller sees only the dialog close.
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            //弹窗点击继续 关闭弹窗
            自定义神策(CipherUtil.decrypt(""))
            closeDialog()
        }
    }
}
