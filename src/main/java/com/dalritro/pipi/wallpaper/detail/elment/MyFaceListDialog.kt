/*
 * Shows a bottom popup where the user picks one face image, either from the saved picture list or
 * from the local picker, and returns it through FaceSelectCallback. The companion object keeps the
 * latest instance, so each new show first closes the one before it. Picking an image sets
 * isMediaCompleted before the dialog closes. Every other way of closing runs onCancel. The edit
 * button's selected state acts as the edit-mode flag, and it decides whether the set button can be
 * tapped.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView
import unnamed.CipherUtil
import unnamed.ImageSelectFlow
import unnamed.MediaPickCallback
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * 自定义的成片捏脸图片源选择对话框
 */
@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: ShowParams,
    private val callback: FaceSelectCallback
) : BaseBottomPopupView(context) {

    // 记录是否有已选中的媒体
    private var isMediaCompleted = false

    companion object {
        /**
         * Holds the most recently shown dialog, so that a later show can close it; dismissing the
         * dialog does not clear it.
         */
        private var mapDialogInstance: MyFaceListDialog? = null

        fun show(activity: Activity, params: ShowParams, callback: FaceSelectCallback) {
            try {
                // Closing the earlier dialog runs its own callback's onCancel if it never
                // delivered media. Errors are printed and swallowed so the new dialog still
                // appears.
                mapDialogInstance?.dismissDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mapDialogInstance = null
            mapDialogInstance = MyFaceListDialog(activity, params, callback)
            XPopup.Builder(activity)
                .asCustom(mapDialogInstance)
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_my_face_list
    }

    override fun initView() {
        super.initView()
        findViewById<MinePictureListView>(R.id.minePicList).setup(
            MinePictureListView.Config(
                MinePictureListView.SceneMode.MAKE,
                params.scene,
            )
        )

        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // 空数据时埋点
            if (findViewById<MinePictureListView>(R.id.minePicList).hasItems().not()) {
                // The event is sent only when the list is empty, and it is sent before edit mode
                // toggles.
                track(CipherUtil.decrypt(""))
            }
            refreshEditMode()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            track(CipherUtil.decrypt(""))
            dismissDialog()
        }

        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvSet)) {
            // 未选中任何媒体则跳转本地挑选
            track(CipherUtil.decrypt(""))
            // With nothing selected in the list, the button opens the local picker; otherwise the
            // selected item goes straight to selectMedia.
            val selectedMedia =
                findViewById<MinePictureListView>(R.id.minePicList).selectedItem
            if (selectedMedia == null) {
                // The picker needs an Activity, so if the context is not one the tap does nothing.
                val activity = context as? Activity ?: return@applySingleDebouncing
                ImageSelectFlow.startSelect(
                    activity,
                    ImageSelectFlow.SelectRequest(
                        FunctionScene.VIDEO_FACE_CHANGE,
                        PageTag(CipherUtil.decrypt(""))
                    ),
                    object : MediaPickCallback {
                        override fun onMediaPicked(media: LocalMedia) {
                            // 保存已选中的媒体
                            SpecialEffectsModuleHelper.saveSelectedMedia(media, 0)
                            refreshPictureList(media)
                        }

                        override fun cancel() {
                        }
                    }
                )
            } else {
                selectMedia(selectedMedia)
            }
        }

        findViewById<MinePictureListView>(R.id.minePicList).setEventCallback(
            object : MinePictureListView.EventCallback {

                override fun onItemSelected(media: LocalMedia) {
                    refreshPictureList(media)
                }

                // After the list changes, edit mode flips only when there is both a selection and
                // at least one item; it flips rather than being set to a fixed value.
                override fun onChanged() {
                    findViewById<MinePictureListView>(R.id.minePicList).refresh()
                    if (findViewById<MinePictureListView>(R.id.minePicList).hasSelection()
                        && findViewById<MinePictureListView>(R.id.minePicList).hasItems()
                    ) {
                        refreshEditMode()
                    }
                }
            }
        )

    }

    /**
     * Refreshes the list and flips edit mode if items exist. It then delivers the media, which
     * also closes the dialog.
     */
    private fun refreshPictureList(media: LocalMedia) {
        findViewById<MinePictureListView>(R.id.minePicList).refresh()
        if (findViewById<MinePictureListView>(R.id.minePicList).hasItems()) {
            refreshEditMode()
        }
        // 数据刷新完成后，再记录媒体
        selectMedia(media)
    }

    /**
     * Each call flips the mode. For example, isSelected false becomes true: the label switches,
     * the set button is disabled and the list enters edit mode. A second call reverses all three.
     */
    private fun refreshEditMode() {
        findViewById<TextView>(R.id.tvEdit).apply {
            isSelected = isSelected.not()
            val selected = isSelected
            // 切换文字
            text = CipherUtil.decrypt(if (selected) "" else "")
            // 非编辑模式下，允许点击捏脸
            this@MyFaceListDialog.findViewById<TextView>(R.id.tvSet).isEnabled = !selected
        }
        findViewById<MinePictureListView>(R.id.minePicList)
            .setEditMode(findViewById<TextView>(R.id.tvEdit).isSelected)
    }

    /**
     * Null media is ignored. The flag is set after the callback and before the dismiss, so
     * dismissDialog sees it as true and skips onCancel.
     */
    private fun selectMedia(media: LocalMedia?) {
        media?.let {
            callback.onMediaSelected(it)
            isMediaCompleted = true
            dismissDialog()
        }
    }

    private fun track(
        clickValue: String,
        lastPage: String = CipherUtil.decrypt(""),
        clickObj: String = CipherUtil.decrypt("")
    ) {
        // Falls back to an empty category name when no current material list or category is
        // available.
        val categoryName =
            EffectsDetailAct.currentMaterialList?.category?.categoryName ?: ""
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                lastPage,
                clickValue,
                clickObj,
                categoryName,
                params.item.unlockType().des,
                UserSessionManager.getGender().code,
                params.item.videoNo.orEmpty(),
                SceneMapper.mapScene(params.scene)
            )
        )
    }

    /**
     * Sends a tracking event on each dismissal, whatever the reason for closing.
     */
    override fun onDialogDismiss() {
        super.onDialogDismiss()
        track(
            clickValue = "",
            clickObj = CipherUtil.decrypt("")
        )
    }

    /**
     * The cancel button and replacement by a later show both come through here, so both report
     * onCancel unless media was already delivered.
     */
    override fun dismissDialog() {
        // closed without a face chosen: onCancel
        if (!isMediaCompleted) callback.onCancel()
        super.dismissDialog()
    }

    /**
     * 选择照片的结果回调
     */
    interface FaceSelectCallback {
        /**
         * Called once with the chosen media, just before the dialog closes.
         */
        fun onMediaSelected(media: LocalMedia)
        /**
         * Called when the dialog closes without having delivered media.
         */
        fun onCancel()
    }

    /**
     * 展示对话框需要的参数
     */
    data class ShowParams(
        val item: MaterialBean,
        val scene: FunctionScene,
    )
}
