/*
 * Shows a centered popup after a save succeeds, with a confirm button and an ad slot, and sends
 * Sensors analytics events about the current work. initView wires the tvKnow click to report, run
 * the optional callback and close the dialog, then starts loading an ad into flAd. Both the button
 * click and onDialogDismiss go through reportSaveResult, which reads the shared
 * MakeResultAct.currentWork and picks reportMaterial or reportMineWork from its flags. Each event
 * carries the constructor's scene, mapped to a name by SceneMapper.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.AdCallback3
import unnamed.AdPresenter
import unnamed.CipherUtil
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * Lint is suppressed because this view has no constructor that takes an AttributeSet, so scene and
 * an optional callback must be given when it is created.
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    var scene: FunctionScene,
    private val callback: (() -> Unit)? = null
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            reportSaveResult(source = CipherUtil.decrypt(""))
            // The callback runs before dismissDialog, while the dialog is still showing; a null
            // callback is skipped.
            callback?.invoke()
            // 取消弹窗
            dismissDialog()
        }
        // The ad request starts as soon as the views are set up, after the click listener is
        // attached.
        loadAd()
    }

    private fun loadAd() {
        // The ad loader needs an Activity, so with any other kind of context the method returns
        // and no ad is requested.
        val act = context as? Activity ?: return
        // The ad is set to show as soon as it loads, and AdCallback3 renders it into the flAd
        // container from the dialog layout.
        AdPresenter.AdPresenterBuilder(AdTag.AD_33004)
            .showOnLoad()
            .withContainer(
                AdCallback3().apply {
                    setContainer(findViewById<FrameLayout>(R.id.flAd))
                }
            )
            .build()
            .load(act)
    }
    override fun onDialogDismiss() {
        super.onDialogDismiss()
        // Dismissal sends its own report with separate source and type arguments, apart from the
        // one sent by the button click.
        reportSaveResult(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
    }

    /**
     * 神策数据上报
     */
    private fun reportSaveResult(
        source: String,
        type: String = CipherUtil.decrypt(""),
        title: String = "",
        subtitle: String = "",
        detail: String = "",
        value: String = ""
    ) {
        // The material check comes first, so a work flagged as both is reported only as material;
        // a null work, or one with neither flag, sends nothing.
        if (MakeResultAct.currentWork?.isMaterial == true) {
            reportMaterial(source, title = type, subtitle = title, detail = subtitle, value = detail)
        } else if (MakeResultAct.currentWork?.isMineWork == true) {
            reportMineWork(source, title = type, subtitle = title, detail = subtitle, value = detail)
        }
    }

    private fun reportMineWork(
        source: String,
        type: String = CipherUtil.decrypt(""),
        title: String = CipherUtil.decrypt(""),
        subtitle: String = "",
        detail: String = "",
        value: String = ""
    ) {
        // Returns without tracking when orderInfo is not a MineWorkBean, so the flag and the
        // payload type must agree for an event to go out; a null materialId is sent as an empty
        // string.
        val auditVideo = MakeResultAct.currentWork?.orderInfo as? MineWorkBean ?: return
        val materialId = auditVideo.materialId ?: ""
        val sceneName = SceneMapper.getSceneName(scene)
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                page = CipherUtil.decrypt(""),
                type = type,
                source = source,
                title = title,
                materialId = materialId,
                scene = sceneName,
                value = value,
            )
        )
    }

    private fun reportMaterial(
        source: String,
        type: String = CipherUtil.decrypt(""),
        title: String = CipherUtil.decrypt(""),
        subtitle: String = "",
        detail: String = "",
        value: String = ""
    ) {
        // Returns without tracking unless orderInfo is a MaterialBean, so isMaterial alone is not
        // enough for the event to be sent.
        val auditVideo = MakeResultAct.currentWork?.orderInfo as? MaterialBean ?: return
        // The category is read from the static EffectsDetailAct.currentMaterialList, not from this
        // material; it is empty when that list, its category or the name is null.
        val category = EffectsDetailAct.currentMaterialList?.category?.categoryName ?: ""
        val localUnlockType = auditVideo.unlockType().des
        val materialId = auditVideo.videoNo ?: ""
        val localMaterialName = auditVideo.name ?: ""
        // The gender code comes from the user session when the event is sent, not from the
        // material.
        val gender = UserSessionManager.getGender().code
        val sceneName = SceneMapper.getSceneName(scene)
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                page = CipherUtil.decrypt(""),
                type = type,
                source = source,
                materialName = localMaterialName,
                title = title,
                dynamicWallpaperLabelName = category,
                commercialBehaviours = localUnlockType,
                dynamicWallpaperPersonaSpeciesName = gender,
                scene = sceneName,
                value = value,
                materialId = materialId,
            )
        )
    }
}
