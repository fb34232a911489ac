/*
 * Turns a picked image into a processed bitmap in three asynchronous steps: submitMedia marks
 * processing as started and uploads the media's cache file to OSS, the returned URL is posted to
 * the upload API, and the Base64 image in the response is decoded and published as a Bitmap. Views
 * observe three LiveData streams: bitmap for the result, message for failure text and
 * processingState for the loading flag. Each failure path posts a message and sets processingState
 * to false; the success path only posts the bitmap.
 */
package com.selvarix.show.nature.landscape

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.entity.LocalMedia
import com.nice.nature.model.NatureImgResultUrlBean
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag

import java.io.File

import org.json.JSONObject

import unnamed.ApiRequests
import unnamed.CipherUtil
import unnamed.NetworkCallbacks
import unnamed.OssUploadCallback
import unnamed.OssUploader

class SelvaRixLandscapePortraitVM : ViewModel() {

    private val processingState = MutableLiveData<Boolean>()

    private val bitmap = MutableLiveData<Bitmap>()

    private val message = MutableLiveData<String>()

    var selectedPath: String? = null

    var isProcessing = false

    var isEnabled = true

    // 将文件编码为不换行的 Base64 字符串
    private fun encodeFileToBase64(filePath: String?): String {
        // 本地文件路径
        val path = filePath
        // A null path makes File throw NullPointerException; the whole file is read into memory
        // before encoding.
        val bs = UriUtils.uri2Bytes(UriUtils.file2Uri(File(path)))
        return Base64.encodeToString(bs, Base64.NO_WRAP)
    }

    private fun setBitmapFromBase64(url: String) {
        // DEFAULT decoding accepts line breaks; if the bytes are not a decodable image,
        // decodeByteArray returns null and that null is posted.
        val decode = Base64.decode(url, Base64.DEFAULT)
        this.bitmap.postValue(BitmapFactory.decodeByteArray(decode, 0, decode.size))
    }

    fun getBitmap(): LiveData<Bitmap> {
        return bitmap
    }

    fun getProcessingState(): LiveData<Boolean> {
        return processingState
    }

    fun getMessage(): LiveData<String> {
        return message
    }

    /**
     * Lets the owner change the loading flag directly, for example to clear it once the bitmap
     * arrives.
     */
    fun updateLoading(loading: Boolean) {
        processingState.postValue(loading)
    }

    fun submitMedia(localMedia: LocalMedia) {
        processingState.postValue(true)
        uploadMedia(localMedia)
    }

    private fun uploadMedia(localMedia: LocalMedia) {
        val ossParameters = OssParameters().apply {
            // The remote object name is the device directory plus the media file name, while the
            // uploaded bytes come from cacheFileName.
            ossFilePath = OssUploader.StoragePaths.deviceDir + localMedia.fileName
            contentType = OssUploader.StoragePaths.rootDir
            path = localMedia.cacheFileName
        }
        OssUploader.upload(Utils.getApp(), ossParameters, object : OssUploadCallback {

            override fun onSuccess(url: String) {
                Tag.logDefault(CipherUtil.decrypt("") + url)
                requestImageResult(url)
            }

            override fun onFailure() {
                message.postValue(CipherUtil.decrypt(""))
                processingState.postValue(false)
            }
        })
    }

    private fun requestImageResult(url: String) {
        val requestBody = JSONObject().apply {
            put(CipherUtil.decrypt(""), url)
            put(CipherUtil.decrypt(""), 1)
        }
        ApiRequests().postUpload(requestBody, object : NetworkCallbacks.ResponseCallback {

            // The fallback runs when data is null, when parsing yields no bean, or when resultUrl
            // is null; a non-null resultUrl makes the chain return Unit and skips it.
            override fun onSuccess(data: JSONObject?) {
                data?.optString(CipherUtil.decrypt(""))?.let {
                    GsonUtils.fromJson(it, NatureImgResultUrlBean::class.java)
                }?.let {
                    it.resultUrl?.let { base64 ->
                        Tag.logDefault(CipherUtil.decrypt("") + base64)
                        setBitmapFromBase64(base64)
                    }
                } ?: run {
                    message.postValue(CipherUtil.decrypt(""))
                    processingState.postValue(false)
                }
            }

            override fun onFailure(data: JSONObject?) {
                message.postValue(CipherUtil.decrypt(""))
                processingState.postValue(false)
            }
        })
    }

    internal companion object {

        private val emptyText = CipherUtil.decrypt("")

    }
}
