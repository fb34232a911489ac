/*
 * Bottom popup for the hair change feature that lets the user take a face photo from a saved
 * picture list or from a new image pick, and passes the result to a MediaSelectListener. The
 * companion keeps one shown instance and closes any earlier one before building the next. Every
 * path that yields media goes through returnMedia, which sets mediaSelected before dismissDialog,
 * so a completed pick is not also reported through onCancel. Button taps and the popup being shown
 * are reported through trackAction.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangePictureListView
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.android.synthetic.main.dialog_hair_change_face_list.view.*
import unnamed.CipherUtil
import unnamed.ImageSelectFlow
import unnamed.MediaPickCallback
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * 换发型
 */
@SuppressLint("ViewConstructor")
class HairChangeFaceListDialog private constructor(
    context: Context,
    private val params: DialogParams,
    private val listener: MediaSelectListener
) : BaseBottomPopupView(context) {

    /**
     * Set only by returnMedia. dismissDialog reads it to decide whether a close counts as a
     * cancel.
     */
    private var mediaSelected: Boolean = false

    companion object {

        fun show(
            activity: Activity,
            params: DialogParams,
            listener: MediaSelectListener
        ) {
            // 防止重复显示
            try {
                // Closing the old instance runs its dismissDialog, so its listener receives
                // onCancel unless that dialog had already returned media.
                instance?.dismissDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            instance = null

            // The instance is stored before XPopup shows it, so the next show call can close it.
            instance = HairChangeFaceListDialog(activity, params, listener)
            XPopup.Builder(activity)
                .asCustom(instance)
                .show()
        }

        private var instance: HairChangeFaceListDialog? = null
    }

    override fun initViews() {
        super.initViews()
        minePicList.setParams(
            HairChangePictureListView.PictureListParams(
                HairChangePictureListView.SceneMode.MAKE,
                params.scene
            )
        )

        tvEdit.setOnClickListener(::onEditClick)
        tvCancel.setOnClickListener(::onCancelClick)
        // Debounced, so quick repeated taps reach onSetClick only once.
        ClickUtils.applySingleDebouncing(tvSet, ::onSetClick)

        minePicList.setEventCallback(object : HairChangePictureListView.PictureListEventCallback {

            override fun onListReady() {
                minePicList.refresh()
                // refreshEditMode toggles the edit state. A refreshed list that is ready and has a
                // selected item therefore flips edit mode once.
                if (minePicList.isReady && minePicList.hasSelectedItem()) {
                    refreshEditMode()
                }
            }

            override fun onItemPicked(media: LocalMedia) {
                onMediaChosen(media)
            }
        })
        minePicList.setMaterial(params.material)
    }

    private fun onEditClick(v: View) {
        // The tracking call is made only when nothing is selected. Edit mode toggles either way.
        if (!minePicList.hasSelectedItem()) {
            trackAction(CipherUtil.decrypt(""))
        }

        refreshEditMode()
    }

    private fun onCancelClick(v: View) {
        trackAction(CipherUtil.decrypt(""))
        dismissDialog()
    }

    private fun onSetClick(v: View) {
        trackAction(CipherUtil.decrypt(""))
        // If no saved picture is selected, the tap opens the image picker. Otherwise the selected
        // item is returned directly. A context that is not an Activity makes the tap do nothing.
        val picked = minePicList.selectedItem
        if (picked == null) {
            val activity = context as? Activity ?: return
            ImageSelectFlow.startSelect(
                activity,
                ImageSelectFlow.SelectRequest(params.scene,
                    PageTag(CipherUtil.decrypt(""))),
                object : MediaPickCallback {
                    override fun onMediaPicked(media: LocalMedia) {
                        // The newly picked media is saved through the helper first. It then
                        // follows the same path as a pick from the list.
                        SpecialEffectsModuleHelper.saveHairChangeMedia(media)
                        onMediaChosen(media)
                    }

                    override fun cancel() {
                    }
                }
            )
        } else {
            returnMedia(picked)
        }
    }

    private fun onMediaChosen(media: LocalMedia) {
        // If the list still reports a selected item after resetList, edit mode is toggled before
        // the media is returned.
        minePicList.resetList()
        if (minePicList.hasSelectedItem()) {
            refreshEditMode()
        }
        returnMedia(media)
    }

    private fun refreshEditMode() {
        // Each call flips the state. When the edit view is selected, the dialog is in edit mode:
        // the set button is disabled and the list switches to editing.
        tvEdit.isSelected = !tvEdit.isSelected
        val editMode = tvEdit.isSelected
        tvEdit.text = if (editMode) CipherUtil.decrypt("") else CipherUtil.decrypt("")
        tvSet.isEnabled = !editMode
        minePicList.setEditMode(editMode)
    }

    private fun returnMedia(media: LocalMedia?) {
        // Null media does nothing and leaves the dialog open. The flag is set before dismissDialog
        // so that this close is not reported as a cancel.
        media?.let {
            listener.onMediaSelected(it)
            mediaSelected = true
            dismissDialog()
        }
    }

    private fun trackAction(
        action: String,
        source: String = CipherUtil.decrypt(""),
        element: String = CipherUtil.decrypt(""),
    ) {
        val material = EffectsDetailAct.currentMaterialList
        // A missing material list or category gives an empty category name. A null videoNo is also
        // sent as empty.
        val category = material?.category?.categoryName ?: ""

        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                source,
                action,
                element,
                category,
                params.material.unlockType().des,
                UserSessionManager.getGender().code,
                params.material.videoNo ?: "",
                SceneMapper.toSceneCode(params.scene).toString()
            )
        )
    }

    override fun dismissDialog() {
        // A close without returned media, whether from the cancel button or a replacement in show,
        // calls onCancel before the base dismissal.
        if (!mediaSelected) {
            listener.onCancel()
        }
        super.dismissDialog()
    }

    override fun onPopupShown() {
        super.onPopupShown()
        trackAction("", element = CipherUtil.decrypt(""))
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_face_list

    /**
     * Material is used for tracking and is passed to the list through setMaterial. Scene
     * configures the list and the picker request, and it is mapped to the tracked scene code.
     */
    data class DialogParams(
        val material: MaterialBean,
        val scene: FunctionScene
    )

    /**
     * onCancel is called from dismissDialog whenever the dialog closes without returning media.
     */
    interface MediaSelectListener {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }
}
