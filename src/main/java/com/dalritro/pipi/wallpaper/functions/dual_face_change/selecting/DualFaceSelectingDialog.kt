/*
 * Shows a bottom-anchored popup where the user picks two face images for a dual face template,
 * then opens the making screen. When the view is created, it parses the material's extraJsonUrl
 * into template entries. It then builds one sample image address per entry for targetBundleView,
 * and links userImgLibView to that target view and to the activity. The Next button first passes a
 * VIP check. It then requires slots 0 and 1 of the library view's selection to both have a path
 * before it starts DualFaceMakingActivity with the material and the two media.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.TCFaceTemplateInfoItem
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogDualFaceSelectingBinding
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingActivity
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.CipherUtil
import unnamed.GrantCallback
import unnamed.UserSessionManager
import unnamed.VipManager
import unnamed.showShort

class DualFaceSelectingDialog constructor(
    private val activity: Activity,
    private val material: MaterialBean
) : BasePopupWindow(activity) {

    /**
     * The binding is inflated at construction so that init can hand its root to setContentView
     * before the popup is shown; every handler below reads views through it.
     */
    private val dialogBinding: DialogDualFaceSelectingBinding =
        DialogDualFaceSelectingBinding.inflate(LayoutInflater.from(activity))

    init {
        setContentView(dialogBinding.root)
        popupGravity = Gravity.BOTTOM
    }

    /**
     * extraJsonUrl is read as JSON array text, not fetched. A null or empty value returns early
     * and leaves parsedTemplateInfoList as it was.
     */
    private fun parseTemplateInfo() {
        if (material.extraJsonUrl.isNullOrEmpty()) {
            return
        }

        // parse
        try {
            // Malformed JSON, or a top-level value that is not an array (asJsonArray throws),
            // lands in the catch below. The catch shows a toast and keeps the previous list.
            val jsonElement = JsonParser().parse(material.extraJsonUrl).asJsonArray
            // The TypeToken keeps the generic element type at runtime, so Gson builds
            // TCFaceTemplateInfoItem objects rather than generic maps.
            val listType = object : TypeToken<MutableList<TCFaceTemplateInfoItem>>() {}.type

            material.parsedTemplateInfoList = Gson().fromJson<MutableList<TCFaceTemplateInfoItem>>(jsonElement, listType)
        } catch (e: Exception) {
            ToastUtils.showShort(CipherUtil.decrypt(""))
            e.printStackTrace()
        }
    }

    /**
     * These handlers take the dialog itself as a parameter named dialogBinding, which shadows the
     * field, so each call goes to the dialog and not to the binding.
     */
    private fun onCloseClick(dialogBinding: DualFaceSelectingDialog, view: View) {
        dialogBinding.dismiss()
    }

    private fun onManageClick(dialogBinding: DualFaceSelectingDialog, view: View) {
        dialogBinding.updateManageButton()
    }

    private fun onNextClick(dialogBinding: DualFaceSelectingDialog, view: View) {
        dialogBinding.submitSelection()
    }

    /**
     * The list is refreshed first, and the icon then follows isSelectionLocked as the library view
     * reports it after that refresh: the finish icon while locked, the manage icon otherwise.
     */
    private fun updateManageButton() {
        dialogBinding.userImgLibView.refreshLibList()
        dialogBinding.manageButton.setImageResource(
            if (dialogBinding.userImgLibView.isSelectionLocked) R.mipmap.ic_activity_dual_face_selecting_btn_manage_finish
            else R.mipmap.ic_activity_dual_face_selecting_btn_manage
        )
    }

    private fun setupImageLibView() {
        dialogBinding.userImgLibView.apply {
            bindTargetBundleView(dialogBinding.targetBundleView)
            attachActivity(activity)
        }
    }

    /** [granted]: the VIP offer was just bought here, so the flow goes on (the account's VIP state may still be on its way). */
    private fun submitSelection(granted: Boolean = false) {
        // The VIP dialog is shown and this call ends. On success the callback re-enters with
        // granted true, so the selection checks below run once, after the grant.
        if (!granted && !UserSessionManager.isVip()) {
            VipManager.showVipDialog(
                activity,
                VipViewCommon.Params(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.DUAL_FACE_IMG,
                    null
                ),
                object : GrantCallback {
                    override fun onGrantSuccess() {
                        submitSelection(true)
                    }
                }
            )
            return
        }

        // The list always holds two entries in slot order 0 then 1. A missing slot becomes a blank
        // LocalMedia, so the path check below decides whether it counts as chosen. For example,
        // picking only slot 1 gives [blank, picked], which yields emptyCount 1 if the blank has no
        // path.
        val selectedMedias = mutableListOf<LocalMedia>()

        dialogBinding.userImgLibView.selectedMediaMap.apply {
            if (this[0] != null) {
                selectedMedias.add(this[0]!!)
            } else {
                selectedMedias.add(LocalMedia())
            }

            if (this[1] != null) {
                selectedMedias.add(this[1]!!)
            } else {
                selectedMedias.add(LocalMedia())
            }
        }

        var emptyCount = 0
        selectedMedias.forEach {
            if (it.path.isNullOrEmpty()) {
                emptyCount++
            }
        }

        // Any entry without a path blocks navigation with a short message instead of starting the
        // making screen.
        if (emptyCount > 0) {
            CipherUtil.decrypt("").showShort(context)
            return
        }

        DualFaceMakingActivity.start(activity, material, selectedMedias)
    }

    private fun buildSampleImageList() {
        // When parsing produced no entries, no sample list is set on targetBundleView.
        if (material.parsedTemplateInfoList.isEmpty()) {
            return
        }

        val sampleImageList = mutableListOf<String>()
        for (templateInfo in material.parsedTemplateInfoList) {
            // The base is thumbUrl, else videoUrl, else an empty string. It is the same for every
            // entry; only the appended FaceInfo X, Y, Width and Height differ, joined by
            // CipherUtil.decrypt pieces.
            val url = material.thumbUrl ?: (material.videoUrl ?: "")
            val sampleImageUrl = url + CipherUtil.decrypt("") + templateInfo.FaceInfo.X + CipherUtil.decrypt("") + templateInfo.FaceInfo.Y + CipherUtil.decrypt("") + templateInfo.FaceInfo.Width + CipherUtil.decrypt("") + templateInfo.FaceInfo.Height
            sampleImageList.add(sampleImageUrl)
        }

        dialogBinding.targetBundleView.setSampleImgList(sampleImageList)
    }

    /**
     * The popup slides in from the bottom and leaves toward the bottom, which matches its BOTTOM
     * gravity.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        dialogBinding.apply {
            closeButton.setOnClickListener{ onCloseClick(this@DualFaceSelectingDialog, it) }
            manageButton.setOnClickListener{ onManageClick(this@DualFaceSelectingDialog, it) }
            nextButton.setOnClickListener{ onNextClick(this@DualFaceSelectingDialog, it) }
        }

        // Order matters here: parseTemplateInfo must fill parsedTemplateInfoList before
        // buildSampleImageList reads it.
        parseTemplateInfo()
        buildSampleImageList()
        setupImageLibView()
    }

    companion object {
        fun show(activity: Activity, bean: MaterialBean) {
            // Each call builds a fresh dialog, which holds the activity and bean for as long as it
            // lives.
            DualFaceSelectingDialog(activity, bean).showPopupWindow()
        }
    }
}
