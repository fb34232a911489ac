/*
 * Runs an image pick: it asks for a permission, opens MediaPicker, and hands the chosen LocalMedia
 * back through a callback, with a face check for the two face scenes. startSelect picks camera or
 * read/write permission from the request's open type. A grant leads to openImagePicker, and a
 * denial leads to a chain of two ads. openImagePicker passes the first result to handleMedia,
 * which may show ImgFaceSelectDialog and reopen the picker from there. requestImgToVideo is a
 * separate path that asks for read/write permission and returns every non-null picked item as a
 * list.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams

/**
 * Holds no fields, so each flow's data lives only in the listener objects created for that call.
 */
object ImageSelectFlow {
    /**
     * Carried through the whole flow: openScene drives the permission params and the face
     * handling, fromPage tags both the permission request and the picker, and selectorOpenType
     * chooses the permission route in startSelect.
     */
    class SelectRequest(
        var openScene: FunctionScene = FunctionScene.UNKNOWN,
        val fromPage: PageTag,
        var selectorOpenType: String = CipherUtil.decrypt("")
    )

    fun startSelect(activity: Activity, request: SelectRequest, callback: MediaPickCallback) {
        val selectorOpenType = request.selectorOpenType
        /**
         * A request left with the constructor's default open type takes the camera permission
         * route, and any other value takes the read/write route; both branches pass the same value
         * on to the picker.
         */
        if (selectorOpenType == CipherUtil.decrypt("")) {
            PermissionHelper.requestPermission4Camera(activity, PermissionHelper.Params(request.openScene, request.fromPage), object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    openImagePicker(activity, request, callback, selectorOpenType)
                }
                override fun onDenied() {
                    // On denial the picker never opens and the callback is not called; the ad
                    // chain runs instead.
                    showRewardAd(activity)
                }
            })
        } else {
            PermissionHelper.requestPermission4RW(activity, PermissionHelper.Params(request.openScene, request.fromPage), object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    openImagePicker(activity, request, callback, selectorOpenType)
                }
                override fun onDenied() {
                    showRewardAd(activity)
                }
            })
        }
    }

    /**
     * Only builds and opens the picker, so callers must already hold the permission. The face
     * dialog's retry paths call this without the request's open type, so the default argument
     * applies there.
     */
    private fun openImagePicker(
        activity: Activity,
        request: SelectRequest,
        callback: MediaPickCallback,
        selectorOpenType: String = CipherUtil.decrypt("")
    ) {
        MediaPicker.create(activity)
            .setFromPage(request.fromPage)
            .setSelectScene(request.openScene)
            .setSelectorOpenType(selectorOpenType)
            .setResultListener(object : OnResultCallback<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia?>?) {
                    // A null list ends here without calling the callback, unlike onCancel.
                    if (list == null) {
                        return
                    }
                    // Only the first item is used, so a multi-item result hands back one image,
                    // and an empty list does nothing.
                    if (list.size > 0) {
                        val media = list[0]
                        handleMedia(activity, media!!, request, callback)
                    }
                }

                override fun onCancel() {
                    callback.cancel()
                }
            })
    }

    private fun handleMedia(
        activity: Activity,
        media: LocalMedia,
        request: SelectRequest,
        callback: MediaPickCallback
    ) {
        // Only the two face scenes look at detection results; every other scene returns the media
        // at once.
        when (request.openScene) {
            FunctionScene.VIDEO_FACE_CHANGE -> {
                val faceInfos = media.detectResponse.faceInfos
                // Without detected face data the image counts as a single face
                val faceCount = faceInfos?.size ?: 1
                // Three detected faces open the dialog. An empty faceInfos list gives 0, which
                // only shows a toast and leaves the callback uncalled.
                if (faceCount == 1) {
                    callback.onMediaPicked(media)
                } else if (faceCount > 1) {
                    ImgFaceSelectDialog.show(
                        activity,
                        ImgFaceSelectDialog.Params(media, request.openScene),
                        object : ImgFaceSelectDialog.Callback {
                            override fun onClose() {
                                // Closing reopens the picker instead of cancelling, so the user
                                // stays in the flow until a valid pick or a picker cancel.
                                openImagePicker(activity, request, callback)
                            }

                            override fun onSure() {
                                callback.onMediaPicked(media)
                            }

                            override fun onChange() {
                                openImagePicker(activity, request, callback)
                            }
                        })
                } else {
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                }
            }

            FunctionScene.DUAL_FACE_IMG -> {
                val faceInfos = media.detectResponse.faceInfos
                // Same rule as the face-change scene: null detection data counts as one face, and
                // zero faces only shows a toast.
                val faceCount = faceInfos?.size ?: 1
                if (faceCount == 1) {
                    callback.onMediaPicked(media)
                } else if (faceCount > 1) {
                    ImgFaceSelectDialog.show(
                        activity,
                        ImgFaceSelectDialog.Params(media, request.openScene),
                        object : ImgFaceSelectDialog.Callback {
                            override fun onClose() {
                                openImagePicker(activity, request, callback)
                            }

                            override fun onSure() {
                                callback.onMediaPicked(media)
                            }

                            override fun onChange() {
                                openImagePicker(activity, request, callback)
                            }
                        })
                } else {
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                }
            }

            else -> callback.onMediaPicked(media)
        }
    }

    private fun showRewardAd(activity: Activity) {
        // The AD_44002 ad shows as soon as it loads, and its close handler starts the next ad, so
        // the two ads run one after the other.
        AdPresenter.AdPresenterBuilder(AdTag.AD_44002)
            .showOnLoad()
            .withListener(object : AdListener2() {
                override fun onAdClosed(adPresenter: AdPresenter) {
                    super.onAdClosed(adPresenter)
                    showInterstitialAd(activity)
                }
            })
            .build()
            .load(activity)
    }

    /**
     * Last step of the ad chain; it has no listener, so nothing follows when it closes.
     */
    private fun showInterstitialAd(activity: Activity) {
        AdPresenter.AdPresenterBuilder(AdTag.AD_22004)
            .showOnLoad()
            .build()
            .load(activity)
    }

    // 图生视频页面选择图片
    fun requestImgToVideo(
        activity: Activity,
        params: I2VImgSelectParams,
        isVipOrAd: Boolean,
        callback: MediaSelectCallback
    ) {
        // This request only supplies the scene and page to the permission call; its
        // selectorOpenType is not read on this path.
        val request = SelectRequest(FunctionScene.IMG_TO_VIDEO, PageTag(""))
        PermissionHelper.requestPermission4RW(
            activity,
            PermissionHelper.Params(request.openScene, request.fromPage),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    startImgToVideoSelector(activity, request, params, isVipOrAd, callback)
                }

                // Denial leaves the callback uncalled.
                override fun onDenied() {
                }
            })
    }

    private fun startImgToVideoSelector(
        activity: Activity,
        request: SelectRequest,
        params: I2VImgSelectParams,
        isVipOrAd: Boolean,
        resultCallback: MediaSelectCallback
    ) {
        MediaPicker.create(activity)
            .setFromPage(request.fromPage)
            .setSelectScene(FunctionScene.IMG_TO_VIDEO)
            .setCheckFace(params.isCheckFace)
            .setSelectorOpenType(
                if (isVipOrAd) CipherUtil.decrypt("")
                else CipherUtil.decrypt("")
            )
            .setResultListener(object : OnResultCallback<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                    // Here a null result counts as a cancel, whereas openImagePicker ignores it.
                    if (result == null) {
                        resultCallback.cancel()
                        return
                    }
                    // Null entries are dropped, so a two-item result with one null arrives as a
                    // one-item list, and an empty result gives an empty list rather than a cancel.
                    resultCallback.onResult(
                        result
                            .mapNotNull { it }
                            .toList()
                    )
                }

                override fun onCancel() {
                    resultCallback.cancel()
                }
            })
    }
}
