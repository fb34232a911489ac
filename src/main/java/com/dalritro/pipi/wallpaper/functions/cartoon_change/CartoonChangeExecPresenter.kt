/*
 * Runs the cartoon-conversion screen: it keeps the style list, reacts when a style is picked, and
 * reports results or errors through a callback that the view sets with setCallback and removes
 * with clearCallback. Picking a locked style uploads the chosen image, posts its URL to the
 * server, and stores the parsed result on that style's entry. saveResult later saves the stored
 * result to the device. selectedIndex is the shared state between these steps, so both the server
 * response and the save act on whatever index is selected when they run.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.ApiRequests
import unnamed.CartoonChangeCallback
import unnamed.CipherUtil
import unnamed.MediaSaver
import unnamed.NetworkCallbacks
import unnamed.OssUploadCallback
import unnamed.OssUploader
import unnamed.SaveResultListener

/**
 * 漫画变换页面执行逻辑类，进行数据请求、展示事件处理
 */
class CartoonChangeExecPresenter {

    /**
     * Null when no view is attached. Every report uses a safe call, so results that arrive after
     * clearCallback are dropped.
     */
    private var callback: CartoonChangeCallback? = null

    /**
     * A position in this list is the same position used by selectItem, selectedIndex and the
     * adapter. saveResult treats entry 0 specially.
     */
    private val beans = arrayListOf(
        CartoonChangeBean(0, 0),
        CartoonChangeBean(R.mipmap.img_cartoon_1, 1),
    )

    private var selectedIndex = 0


    fun setCallback(callback: CartoonChangeCallback) {
        this.callback = callback
    }

    fun clearCallback() {
        this.callback = null
    }

    /**
     * An out-of-range position is ignored and leaves selectedIndex unchanged. Default or unlocked
     * entries are reported at once. Other entries start the asynchronous upload, and selectedIndex
     * is set just after it starts, before that work finishes.
     */
    fun selectItem(context: Context, selectedMedia: LocalMedia, position: Int) {
        if (position !in 0..<beans.size) {
            return
        }

        val bean: CartoonChangeBean = beans[position]
        if (bean.isDefault() || bean.isUnlock()) {
            callback?.onExecResult(bean, position, bean.isDefault())
        } else {
            uploadAndChange(context, selectedMedia)
        }

        this.selectedIndex = position
    }


    /**
     * A failed upload arrives as an empty path. It is reported as error 100 and the server is
     * never called.
     */
    private fun uploadAndChange(context: Context, selectedMedia: LocalMedia) {
        uploadMedia(context, selectedMedia) { path: String ->
            if (TextUtils.isEmpty(path)) {
                callback?.onError(100)
                return@uploadMedia
            }
            requestCartoon(path)
        }
    }


    /**
     * 上传图片，失败时以空字符串回调
     */
    private fun uploadMedia(
        context: Context,
        selectedMedia: LocalMedia,
        callback: (path: String) -> Unit
    ) {
        val ossParams = OssParameters()
        ossParams.ossFilePath = OssUploader.StoragePaths.deviceDir + selectedMedia.fileName
        ossParams.contentType = OssUploader.StoragePaths.rootDir
        ossParams.path = selectedMedia.cacheFileName
        OssUploader.upload(context, ossParams, object : OssUploadCallback {
            override fun onSuccess(url: String) {
                callback.invoke(url)
            }

            override fun onFailure() {
                callback.invoke("")
            }
        })
    }


    /**
     * The parsed result is written to the entry at selectedIndex as it stands when the response
     * arrives, not when the request was sent. A null response, a field that fails to parse and a
     * network failure all end in error 100.
     */
    private fun requestCartoon(path: String) {
        val params = JSONObject()
        params.put(CipherUtil.decrypt(""), path)
        params.put(CipherUtil.decrypt(""), 1)
        ApiRequests().postSettings(params, object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                response?.let {
                    val bean: CartoonResultBean? = GsonUtils.fromJson(
                        it.optString(CipherUtil.decrypt("")),
                        CartoonResultBean::class.java
                    )
                    if (bean != null) {
                        val targetBean = beans[selectedIndex]
                        targetBean.result = bean
                        callback?.onExecResult(targetBean, selectedIndex, false)
                        return

                    }
                }
                callback?.onError(100)
            }

            override fun onFailure(response: JSONObject?) {
                callback?.onError(100)
            }
        })
    }


    /**
     * Index 0 only shows a toast. Saving goes ahead only when the selected entry already holds a
     * result. The loading indicator is hidden on both outcomes, before the dialog or the error
     * toast appears.
     */
    fun saveResult(context: Context) {
        if (selectedIndex !in 0..<beans.size) {
            return
        }

        if (selectedIndex == 0) {
            ToastUtils.showShort(CipherUtil.decrypt(""))
        }

        val targetBean = beans[selectedIndex]
        targetBean.result?.let {
            AnalyticsTracker.showLoading(CipherUtil.decrypt(""))
            MediaSaver.saveImage(context, it.resultUrl, object : SaveResultListener {
                override fun onSuccess() {
                    AnalyticsTracker.hideLoading()
                    SaveSuccessDialog.DialogLauncher.show(context)
                }

                override fun onError(description: MediaSaveError) {
                    AnalyticsTracker.hideLoading()
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                }

            })
        }
    }


    /**
     * Passes the list instance itself, so results stored on entries later are visible through the
     * reference the view already holds.
     */
    fun updateBeans() {
        callback?.onBeansLoaded(beans)
    }

}
