/*
 * Checks a picked image before a face-based feature and fills in its face data. The image's size
 * is checked first, then a local cached copy is made (compressed when large, byte-copied
 * otherwise). That copy is Base64-encoded and sent to a remote face-attribute detection call, and
 * the first face's shape and rectangle are written back onto the same LocalMedia. LocalMedia is
 * the shared state: ensureCacheFile sets cacheFileName, which media2Base64 then reads, so the
 * cache step must succeed first. Every outcome after the loading indicator appears hides it and
 * reports through MediaCheckCallback.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.FaceDetailAttributesInfo
import com.brimelor.base.tc.FaceInfo
import com.brimelor.base.tc.FaceRect
import com.brimelor.base.tc.TCDetectFaceAttributesChildResponse
import com.brimelor.base.tc.TCDetectFaceAttributesResponse
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.base.tc.TCVisualError
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.executeOnCached
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AnalyticsTracker
import unnamed.CipherUtil
import unnamed.CompressCallback
import unnamed.FileResultCallback
import unnamed.ImageCompressor
import unnamed.RenameListener

object HairChangeMediaExecuteHelper {

    /**
     * Turns three callback or blocking paths into one suspend result. A file already cached under
     * the media's name is reused as is. Media over the size limit goes through ImageCompressor at
     * quality 75. Anything else is byte-copied from its content URI. A true result is only
     * returned after cacheFileName has been set.
     */
    private suspend fun Context.ensureCacheFile(localMedia: LocalMedia): Boolean {
        return suspendCoroutine {
            val cacheDirPath = getCacheDirPath()
            val cacheFilePath = cacheDirPath + File.separator + localMedia.fileName
            val file = File(cacheFilePath)
            // Reuse only checks that the name exists, so a second check of the same media skips
            // compression and copying entirely.
            if (file.exists()) {
                Tag.logDefault(CipherUtil.decrypt(""))
                localMedia.cacheFileName = cacheFilePath
                it.resume(true)
            } else if (localMedia.isOversized()) {
                Tag.logDefault(CipherUtil.decrypt(""))
                val mediaPaths = queryMediaPaths(localMedia)
                // The compressor needs a real file path, so having no path ends the check here.
                if (mediaPaths.size == 0) {
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                    it.resume(false)
                } else {
                    // The name is captured so the rename listener gives the compressed output the
                    // same cache path that the exists check above looks for next time.
                    val fileName = localMedia.fileName
                    ImageCompressor.with(this)
                        .load(mediaPaths)
                        .setQuality(75)
                        .setTargetDir(cacheDirPath)
                        .filter { e: String? ->
                            !TextUtils.isEmpty(e) && !e!!.lowercase(Locale.getDefault())
                                .contains(
                                    CipherUtil.decrypt("")
                                )
                        }
                        .setRenameListener(object : RenameListener {
                            override fun rename(filePath: String): String {
                                Tag.logDefault(CipherUtil.decrypt("") + filePath)
                                return fileName
                            }
                        })
                        .setCompressListener(object : CompressCallback {
                            override fun onStart() {
                            }

                            override fun onSuccess(file: File?) {
                                Tag.logDefault(CipherUtil.decrypt(""))
                                // A null file leaves an empty cacheFileName. FileInputStream then
                                // fails on it, so media2Base64 returns an empty string and
                                // execMediaCheck stops there.
                                localMedia.cacheFileName = file?.absolutePath ?: ""
                                it.resume(true)
                            }

                            override fun onError(e: Throwable) {
                                ToastUtils.showShort(CipherUtil.decrypt(""))
                                it.resume(false)
                            }
                        })
                        .launch()
                }
            } else {
                Tag.logDefault(CipherUtil.decrypt(""))
                copy2Cache(this, localMedia, cacheFilePath, object : FileResultCallback<File, Any> {
                    override fun onSuccess(t: File) {
                        // This is the same path the copy wrote to, since copy2Cache builds its
                        // File from cacheFilePath.
                        localMedia.cacheFileName = file.absolutePath
                        it.resume(true)
                    }

                    override fun onFailed(params: Any?) {
                        ToastUtils.showShort(CipherUtil.decrypt(""))
                        it.resume(false)
                    }
                })
            }
        }
    }

    /**
     * Builds externalCacheDir, then a subfolder, then a trailing separator, and creates the
     * folders on each call. Callers append a file name directly.
     */
    private fun Context.getCacheDirPath(): String {
        return StringBuilder()
            .append(externalCacheDir?.absolutePath)
            .append(File.separator)
            .append(CipherUtil.decrypt(""))
            .append(File.separator).toString().apply {
                File(this).mkdirs()
            }
    }

    /**
     * The limit is 75 * 1024 = 76800. For example, a size of 80000 is compressed, while 76800 is
     * copied unchanged.
     */
    private fun LocalMedia.isOversized(): Boolean = size > 75 * 1024

    /**
     * Returns at most one path. It first tries a content-resolver query for one column of
     * smartPath. On any exception it falls back to localMedia.path, but only if that is an
     * existing regular file. An empty list means there is no usable path.
     */
    private fun Context.queryMediaPaths(localMedia: LocalMedia): ArrayList<String> {
        val result = arrayListOf<String>()
        try {
            val mediaUri = Uri.parse(localMedia.smartPath)
            val filePathArray = arrayOf(CipherUtil.decrypt(""))
            val query = contentResolver.query(mediaUri, filePathArray, null, null, null)
            // The moveToFirst result is not checked. An empty cursor makes getString throw, which
            // lands in the fallback branch.
            query?.moveToFirst()
            val columnIndex = query?.getColumnIndex(filePathArray[0])
            val current = query?.getString(columnIndex!!)
            query?.close()
            result.add(current!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val currentPath = localMedia.path
                val file = File(currentPath)
                if (file.exists() && file.isFile) {
                    result.add(currentPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Streams the content URI into targetFilePath and reports the result through runOnMain. Any
     * exception, including a null input stream hitting the !!, reports onFailed(null).
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: FileResultCallback<File, Any>
    ) {
        executeOnCached {
            try {
                val mediaUri = Uri.parse(localMedia.smartPath)
                val mediaInputStream = context.contentResolver.openInputStream(mediaUri)
                val destFile = File(targetFilePath)
                val fileOutputStream = FileOutputStream(destFile)
                val buffer = ByteArray(1024)
                var len: Int
                // read returns the number of bytes filled, or -1 at end of stream, so only len
                // bytes of each 1024-byte chunk are written.
                while (mediaInputStream!!.read(buffer).also { len = it } != -1) {
                    fileOutputStream.write(buffer, 0, len)
                }
                mediaInputStream.close()
                fileOutputStream.close()
                runOnMain {
                    callBack.onSuccess(destFile)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                runOnMain {
                    callBack.onFailed(null)
                }
            }
        }
    }

    private suspend fun detectFace(
        secretId: String,
        keyBean: TCKeyBean,
        localMedia: LocalMedia
    ): DetectResponse? {
        // 该协程不会被恢复
        return suspendCoroutine { }
    }

    /**
     * Reads the whole file on the IO dispatcher and encodes it with Base64.DEFAULT, which adds
     * line breaks. Any exception yields an empty string, which execMediaCheck treats as failure.
     */
    private suspend fun media2Base64(fileName: String): String {
        return withContext(Dispatchers.IO) {
            var base64Data: String
            try {
                val mediaFile = File(fileName)
                val inputStream: InputStream = FileInputStream(mediaFile)
                val buffer = ByteArray(inputStream.available())
                // Only the len bytes actually read are encoded, not the full buffer.
                val len = inputStream.read(buffer)
                inputStream.close()
                base64Data = Base64.encodeToString(buffer, 0, len, Base64.DEFAULT)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                base64Data = ""
            }
            return@withContext base64Data
        }
    }

    @Keep
    data class MediaCheckResult(val result: Boolean, val failMsg: String)

    /**
     * Each path through execMediaCheck that gets past its context check ends in exactly one of
     * these calls.
     */
    interface MediaCheckCallback {
        fun onSuccess(localMedia: LocalMedia)
        fun onFailed(failMsg: String)
    }

    /**
     * Runs in the fragment's view lifecycle scope, so the work is cancelled with the view. All
     * steps run in order and stop at the first failure.
     */
    fun execMediaCheck(
        fragment: Fragment,
        params: MediaExecuteHelper.Params,
        callback: MediaCheckCallback
    ) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // With no context, the check returns quietly: no loading indicator is shown and no
            // callback is made.
            if (fragment.context == null)
                return@launch
            AnalyticsTracker.showLoading(CipherUtil.decrypt(""))
            // 检查key是否存在
            val awaitKeyBean = TCNetServer.awaitKeyBean()
            if (awaitKeyBean == null) {
                AnalyticsTracker.hideLoading()
                callback.onFailed(CipherUtil.decrypt(""))
                return@launch
            }
            // Both sides must be at least 400. For example, 1080x399 is rejected, and 400x400
            // passes.
            if (params.localMedia.run { height < 400 || width < 400 }) {
                AnalyticsTracker.hideLoading()
                ToastUtils.showShort(CipherUtil.decrypt(""))
                callback.onFailed(CipherUtil.decrypt(""))
                return@launch
            }
            // This must come before media2Base64, because it is what fills in cacheFileName.
            if (!fragment.requireContext().ensureCacheFile(params.localMedia)) {
                AnalyticsTracker.hideLoading()
                callback.onFailed(CipherUtil.decrypt(""))
                return@launch
            }
            val media2Base64 = media2Base64(params.localMedia.cacheFileName)
            if (media2Base64.isEmpty()) {
                AnalyticsTracker.hideLoading()
                ToastUtils.showShort(CipherUtil.decrypt(""))
                callback.onFailed(CipherUtil.decrypt(""))
                return@launch
            }
            val detectResp: TCDetectFaceAttributesResponse? =
                TCNetServer(awaitKeyBean).detectFaceAttributes(media2Base64)
            val detectResponse: TCDetectFaceAttributesChildResponse? = detectResp?.Response
            if (detectResponse == null) {
                AnalyticsTracker.hideLoading()
                callback.onFailed(CipherUtil.decrypt(""))
                return@launch
            }
            val error: TCVisualError? = detectResponse.Error
            if (error != null) {
                AnalyticsTracker.hideLoading()
                // The server's own message is appended to the failure text.
                callback.onFailed(CipherUtil.decrypt("") + error.Message)
                return@launch
            }
            val faceDetailInfos = detectResponse.FaceDetailInfos
            if (faceDetailInfos.isNullOrEmpty()) {
                AnalyticsTracker.hideLoading()
                callback.onFailed(CipherUtil.decrypt(""))
                return@launch
            }
            // Only the first detected face is used, even when the image contains several.
            val detectResultInfo = faceDetailInfos.first()
            val attributesInfo: FaceDetailAttributesInfo? =
                detectResultInfo.FaceDetailAttributesInfo
            val faceRect: FaceRect? = detectResultInfo.FaceRect
            if (attributesInfo == null || faceRect == null) {
                AnalyticsTracker.hideLoading()
                callback.onFailed(CipherUtil.decrypt(""))
                return@launch
            }
            // 对象转换
            params.localMedia.faceShape = attributesInfo.Shape.Type
            params.localMedia.detectResponse =
                DetectResponse().apply {
                    faceInfos = arrayListOf(
                        FaceInfo(
                            faceRect.X,
                            faceRect.Y,
                            faceRect.Width,
                            faceRect.Height
                        )
                    )
                }
            AnalyticsTracker.hideLoading()
            callback.onSuccess(params.localMedia)
        }
    }

}
