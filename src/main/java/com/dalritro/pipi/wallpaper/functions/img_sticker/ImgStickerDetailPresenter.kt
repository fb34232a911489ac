/*
 * Backs the image-sticker screen by loading categories and paged sticker lists from the server,
 * tracking the chosen category and sticker, and saving a rendered view to the gallery. It also
 * runs a chain that picks an image, uploads it to OSS, posts the uploaded URL, and turns the
 * Base64 reply into a Bitmap. Results go out on two channels: the single `listener` gets category
 * results and sticker selection, and every registered `StickerListener` gets each sticker page.
 * `loadCategories` must succeed before `selectCategory`, because that method indexes into the list
 * it fills.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import org.json.JSONObject

import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.CategoryStickerCallback
import unnamed.CipherUtil
import unnamed.GalleryWriter
import unnamed.ImageSelectFlow
import unnamed.MediaPickCallback
import unnamed.MineWorkApi
import unnamed.NetworkCallbacks
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.StickerListener

class ImgStickerDetailPresenter {

    /**
     * Each sticker page goes to every entry here. `clearListener` does not empty this list, so
     * entries stay until `removeListener` is called.
     */
    private var listeners = mutableListOf<StickerListener>()
    var listener: CategoryStickerCallback? = null

    val selectedCategory = MutableLiveData<CategoryBean>()      //选中分类
    /**
     * Replaced wholesale on each successful category load. Failed loads leave it unchanged.
     */
    private val categories: MutableList<CategoryBean> = ArrayList()     //分类列表

    /**
     * When set, its `materialId` is sent with every `loadStickers` request.
     */
    var selectedSticker: ImgStickerBean? = null                 //选中的贴纸

    /**
     * Renders the view's current drawing into a bitmap. A gallery write that returns false shows a
     * toast instead of the success dialog.
     */
    fun saveViewAsImage(activity: Activity, view: View) {
        val bitmap = ConvertUtils.view2Bitmap(view)
        if(GalleryWriter.saveToGallery(activity, bitmap)) {
            SaveSuccessDialog.show(activity)
        } else {
            ToastUtils.showShort(CipherUtil.decrypt(""))
        }
    }

    /**
     * A missing or unparsable list becomes an empty list, which still clears `categories` and is
     * still passed to `onCategoriesLoaded`.
     */
    fun loadCategories() {
        val params = JSONObject().apply {
            put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        }
        MineWorkApi.requestWithQuery(params, object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(params: JSONObject?) {
                val typeList = GsonUtils.fromJson<ArrayList<CategoryBean>>(params?.optString(CipherUtil.decrypt("")), GsonUtils.getListType(CategoryBean::class.java))
                val tmp = typeList ?: emptyList()
                categories.clear()
                categories.addAll(tmp)
                listener?.onCategoriesLoaded(tmp)
            }

            override fun onFailure(params: JSONObject?) {
                listener?.onLoadFailed()
            }
        })
    }

    /**
     * Expects `position` to be within the loaded `categories`; otherwise the list access throws.
     * `MutableLiveData.value` must be set on the main thread.
     */
    fun selectCategory(position: Int) {
        val category = categories[position]
        selectedCategory.value = category
    }

    /**
     * `pageNo` is not put into the request; it only decides auto-selection. For example, with
     * `pageNo` 0 and `modelId` 1 the first sticker is selected, but with `pageNo` 1 nothing is
     * selected. `pageSize` defaults to 10.
     */
    fun loadStickers(category: CategoryBean, modelId: Int, pageSize: Int = 10, pageNo: Int) {
        val params = JSONObject().apply {
            put(CipherUtil.decrypt(""), category.modelCode ?: "")
            put(CipherUtil.decrypt(""), category.categoryCode ?: "")
            put(CipherUtil.decrypt(""), modelId)
            put(CipherUtil.decrypt(""), pageSize)
            // The material id key is added only while a sticker is selected.
            if(selectedSticker != null) {
                put(CipherUtil.decrypt(""), selectedSticker?.materialId)
            }
        }
        MineWorkApi.requestWithBody(params, object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(params: JSONObject?) {
                val list = GsonUtils.fromJson<ArrayList<ImgStickerBean>>(params?.optString(CipherUtil.decrypt("")), GsonUtils.getListType(ImgStickerBean::class.java))
                // A null parse still notifies the listeners, with an empty list.
                val tmp = list ?: ArrayList()
                listeners.forEach { it.onStickersLoaded(category, tmp) }
                //获取素材成功后默认选中第一个
                if(pageNo == 0 && modelId == 1) {
                    // An empty page yields null here, so nothing is selected.
                    val defaultSticker = tmp.firstOrNull()
                    defaultSticker?.let { notifyStickerSelected(category, defaultSticker)}
                }
            }

            // On failure, no listener is told.
            override fun onFailure(params: JSONObject?) {}
        })
    }

    /**
     * The wrapper hides the loading indicator on both outcomes before forwarding to `callback`.
     * `uploadMedia` only shows the indicator after a pick, so a cancelled pick shows nothing and
     * needs no cleanup.
     */
    fun selectAndCapture(activity: Activity, scene: SceneWrapper, callback: CaptureCallback) {
        val mCallback = object : CaptureCallback {
            override fun onSuccess(bitmap: Bitmap) {
                AnalyticsTracker.hideLoading()
                callback.onSuccess(bitmap)
            }

            override fun onError(error: TaskError) {
                AnalyticsTracker.hideLoading()
                callback.onError(error)
            }
        }
        ImageSelectFlow.startSelect(activity, ImageSelectFlow.SelectRequest(FunctionScene.IMG_STICKER, PageTag("")), object : MediaPickCallback {
            override fun onMediaPicked(media: LocalMedia) {
                uploadMedia(activity, scene, media, mCallback)
            }

            override fun cancel() {}
        })
    }

    private fun uploadMedia(activity: Activity, scene: SceneWrapper, media: LocalMedia, callback: CaptureCallback) {
        AnalyticsTracker.showLoading(CipherUtil.decrypt(""), activity)
        val parameters = OssParameters()
        // The remote object path is the device directory joined to the picked file's name. The
        // bytes are read from the media's cached copy.
        parameters.ossFilePath = OssUploader.StoragePaths.deviceDir + media.fileName
        parameters.contentType = OssUploader.StoragePaths.rootDir
        parameters.path = media.cacheFileName
        OssUploader.upload(activity, parameters, object : OssUploadCallback {
            override fun onSuccess(url: String) {
                Tag.logMessage(CipherUtil.decrypt("") + url)
                requestCapture(activity, scene, media, url, callback)
            }

            // This goes through the wrapping callback, so the loading indicator is hidden here
            // too.
            override fun onFailure() {
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
            }
        })
    }

    private fun requestCapture(activity: Activity, scene: SceneWrapper, media: LocalMedia, inputUrl: String, callback: CaptureCallback) {
        val params = JSONObject().apply {
            put(CipherUtil.decrypt(""), inputUrl)
            put(CipherUtil.decrypt(""), 1)
        }
        ApiRequests().postUpload(params, object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(params: JSONObject?) {
                // `resultUrl` carries Base64 image data, not a link, and is decoded by
                // `deliverBitmap`.
                val data = GsonUtils.fromJson<CaptureImgResultBean>(params?.optString(CipherUtil.decrypt("")), CaptureImgResultBean::class.java)
                // `apply` returns the string itself, so `base64` is null only when the parsed
                // result or its `resultUrl` is null.
                val base64 = data?.resultUrl?.apply {
                    Tag.logMessage(CipherUtil.decrypt("") + this)
                    deliverBitmap(activity, this, callback)
                }
                // A present but empty `resultUrl` does not land here; it fails later in decoding.
                if(base64 == null) {
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            }

            override fun onFailure(params: JSONObject?) {
                ToastUtils.showShort(CipherUtil.decrypt(""))
                callback.onError(TaskError.TASK_EXECUTE_FAILED)
            }
        })
    }

    private fun deliverBitmap(activity: Activity, base64: String, callback: CaptureCallback) {
        // 将Base64数据转换为Bitmap对象
        val bin = Base64.decode(base64, Base64.DEFAULT)
        // `decodeByteArray` returns null for bytes that are not a decodable image, including an
        // empty array. The error is reported, and the early return skips `onSuccess`.
        val nBmp = BitmapFactory.decodeByteArray(bin, 0, bin.size) ?: return callback.onError(TaskError.TASK_EXECUTE_FAILED)
        callback.onSuccess(nBmp)
    }

    fun notifyStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
        // Only the single `listener` hears about selection; the `StickerListener` list is not
        // told.
        listener?.onStickerSelected(category, sticker)
    }

    fun addListener(listener: StickerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: StickerListener) {
        listeners.remove(listener)
    }

    fun clearListener() {
        listener = null
    }

    /**
     * Each capture run ends in exactly one of these two calls.
     */
    interface CaptureCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(error: TaskError)
    }

    data class SceneWrapper(var scene: FunctionScene = FunctionScene.IMG_STICKER)

    @Keep
    data class CaptureImgResultBean(var resultUrl: String = "")

}
