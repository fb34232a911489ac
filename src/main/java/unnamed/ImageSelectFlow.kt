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

object ImageSelectFlow {
    class SelectRequest(
        var openScene: FunctionScene = FunctionScene.UNKNOWN,
        val fromPage: PageTag,
        var selectorOpenType: String = CipherUtil.decrypt("")
    )

    fun startSelect(activity: Activity, request: SelectRequest, callback: MediaPickCallback) {
        val selectorOpenType = request.selectorOpenType
        if (selectorOpenType == CipherUtil.decrypt("")) {
            PermissionHelper.instance.requestPermission4Camera(activity, PermissionHelper.Params(request.openScene, request.fromPage), object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    openImagePicker(activity, request, callback, selectorOpenType)
                }
                override fun onDenied() {
                    showRewardAd(activity)
                }
            })
        } else {
            PermissionHelper.instance.requestPermission4RW(activity, PermissionHelper.Params(request.openScene, request.fromPage), object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    openImagePicker(activity, request, callback, selectorOpenType)
                }
                override fun onDenied() {
                    showRewardAd(activity)
                }
            })
        }
    }

    private fun openImagePicker(
        activity: Activity,
        request: SelectRequest,
        callback: MediaPickCallback,
        selectorOpenType: String = CipherUtil.decrypt("")
    ) {
        MediaPicker.create(activity)
            .setImageEngine(EngineHolder.engine())
            .setResultCallbackProvider(ResultProvider.get())
            .setSceneConfig(SceneConfig(request.openScene, request.fromPage))
            .setSelectScene(request.openScene)
            .setMaxSelectNum(1)
            .setShowCamera(true)
            .setSpanCount(3)
            .setEnableCrop(true)
            .setSelectorOpenType(selectorOpenType)
            .setFragmentCallback { fragment, position, requestCode ->
                launchThumbnailPreview(request, fragment, position, requestCode)
            }
            .setResultListener(object : OnResultCallback<LocalMedia> {
                override fun onResult(list: ArrayList<LocalMedia?>?) {
                    if (list == null) {
                        return
                    }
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
        when (request.openScene) {
            FunctionScene.VIDEO_FACE_CHANGE -> {
                val faceInfos = media.detectResponse.faceInfos
                // Without detected face data the image counts as a single face
                val faceCount = faceInfos?.size ?: 1
                if (faceCount == 1) {
                    callback.onSelected(media)
                } else if (faceCount > 1) {
                    ImgFaceSelectDialog.show(
                        activity,
                        ImgFaceSelectDialog.Params(media, request.openScene),
                        object : ImgFaceSelectDialog.Callback2 {
                            override fun onCancel() {
                                openImagePicker(activity, request, callback)
                            }

                            override fun onConfirm() {
                                callback.onSelected(media)
                            }

                            override fun onReselect() {
                                openImagePicker(activity, request, callback)
                            }
                        })
                } else {
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                }
            }

            FunctionScene.DUAL_FACE_IMG -> {
                val faceInfos = media.detectResponse.faceInfos
                val faceCount = faceInfos?.size ?: 1
                if (faceCount == 1) {
                    callback.onSelected(media)
                } else if (faceCount > 1) {
                    ImgFaceSelectDialog.show(
                        activity,
                        ImgFaceSelectDialog.Params(media, request.openScene),
                        object : ImgFaceSelectDialog.Callback2 {
                            override fun onCancel() {
                                openImagePicker(activity, request, callback)
                            }

                            override fun onConfirm() {
                                callback.onSelected(media)
                            }

                            override fun onReselect() {
                                openImagePicker(activity, request, callback)
                            }
                        })
                } else {
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                }
            }

            else -> callback.onSelected(media)
        }
    }

    private fun showRewardAd(activity: Activity) {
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
        callback: SelectResultCallback
    ) {
        val request = SelectRequest(FunctionScene.IMG_TO_VIDEO, PageTag(""))
        PermissionHelper.instance.requestPermission4RW(
            activity,
            PermissionHelper.Params(request.openScene, request.fromPage),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    startImgToVideoSelector(activity, request, params, isVipOrAd, callback)
                }

                override fun onDenied() {
                }
            })
    }

    private fun startImgToVideoSelector(
        activity: Activity,
        request: SelectRequest,
        params: I2VImgSelectParams,
        isVipOrAd: Boolean,
        resultCallback: SelectResultCallback
    ) {
        MediaPicker.create(activity)
            .setImageEngine(EngineHolder.engine())
            .setResultCallbackProvider(ResultProvider.get())
            .setSceneConfig(SceneConfig(request.openScene, request.fromPage))
            .setSelectScene(FunctionScene.IMG_TO_VIDEO)
            .setCheckFace(params.checkFace)
            .setSingleImgType(params.singleImgType)
            .setSampleList(params.sampleList)
            .setMaxSelectNum(1)
            .setSelectorOpenType(
                if (isVipOrAd) CipherUtil.decrypt("")
                else CipherUtil.decrypt("")
            )
            .setShowCamera(true)
            .setSpanCount(3)
            .setSingleMode(true)
            .setEnableCrop(true)
            .setFragmentCallback { fragment, position, requestCode ->
                launchImagePreview(request, fragment, position, requestCode)
            }
            .setResultListener(object : OnResultCallback<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                    if (result == null) {
                        resultCallback.cancel()
                        return
                    }
                    resultCallback.onSelected(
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

    private fun launchThumbnailPreview(
        request: SelectRequest,
        fragment: Fragment,
        position: Int,
        requestCode: Int
    ) {
        val launcher = PreviewLauncher.obtain()
        launcher.setPreviewFlag(true)
        launcher.setMaxCount(1)
        launcher.setShowCamera(true)
        launcher.setSceneConfig(SceneConfig(request.openScene, request.fromPage))
        launcher.setImageLoader(::loadThumbnail)
        launcher.start(fragment.requireActivity(), fragment, requestCode)
    }

    private fun loadThumbnail(context: Context, url: String, img: ImageView) {
        ImageLoader3.with(context).load(url).into(img)
    }

    private fun launchImagePreview(
        request: SelectRequest,
        fragment: Fragment,
        position: Int,
        requestCode: Int
    ) {
        val launcher = PreviewLauncher.obtain()
        launcher.setMaxCount(1)
        launcher.setShowCamera(true)
        launcher.setSceneConfig(SceneConfig(request.openScene, request.fromPage))
        launcher.setImageLoader(::loadImage)
        launcher.start(fragment.requireActivity(), fragment, requestCode)
    }

    private fun loadImage(context: Context, url: String, img: ImageView) {
        ImageLoader3.with(context).load(url).into(img)
    }
}
