/*
 * Checks a batch of picked media before the i2v step and reports the outcome through a two-method
 * callback. The check runs in one coroutine. It first awaits a key bean from the network server.
 * Then, for each media without an i2VSampleOriginUrl, it makes sure a cached copy exists, copying
 * small files and compressing larger ones, and when face checking is required it asks the server
 * to detect a face. Callback-based copy, compress and detect steps are bridged with
 * suspendCoroutine, and each writes its output back onto the LocalMedia as cacheFileName or
 * detectResponse, which later steps read.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.executeOnCached
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CipherUtil
import unnamed.CompressCallback
import unnamed.DetectCallback
import unnamed.FileResultCallback
import unnamed.ImageCompressor
import unnamed.LogHelper
import unnamed.UrlCallback

object MultiMediaExecuteHelper {

    /**
     * faceCheckRequired defaults to true, so face detection runs for every media lacking an
     * i2VSampleOriginUrl unless the caller opts out.
     */
    @Keep
    data class MultiMediaParams constructor (
        val medias: List<LocalMedia>,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
        val faceCheckRequired: Boolean = true
    )

    /**
     * A failing entry carries a message; a passing entry uses an empty message.
     */
    @Keep
    data class MediaCheckResult(val result: Boolean, val failMsg: String)

    /**
     * onResult fires whenever the check ends early and gets the results collected so far;
     * onSuccess fires only when every media passes.
     */
    interface MediaCheckCallback{
        fun onSuccess(medias: List<LocalMedia>)
        fun onResult(results: List<MediaCheckResult>)
    }

    /***
     * i2v 前集中校验媒体资源
     */
    fun checkI2VMedia(fragment: Fragment, params: MultiMediaParams, callback: MediaCheckCallback){
        val context = fragment.context
        // Without an attached context nothing runs, and the caller gets an empty list, the same
        // signal as empty input.
        if (context === null){
            callback.onResult(emptyList())
            return
        }
        // The view lifecycle scope cancels the check if the fragment's view is destroyed first.
        execI2VMediaCheck(
            fragment.viewLifecycleOwner.lifecycleScope,
            fragment.requireContext(),
            params,
            callback
        )
    }

    fun execI2VMediaCheck(scope: CoroutineScope, context: Context, params: MultiMediaParams, callback: MediaCheckCallback){
        scope.launch {
            val result = mutableListOf<MediaCheckResult>()
            val medias = params.medias
            // Empty input ends with an empty onResult list, so onSuccess is never called for it.
            if (medias.isEmpty()){
                callback.onResult(result)
                return@launch
            }
            // The key bean is fetched once and reused for every detection; if it is missing, one
            // failure entry is reported before any media is touched.
            val keyBean = TCNetServer.awaitKeyBean()
            if (keyBean === null){
                result.add(MediaCheckResult(false, CipherUtil.decrypt("")))
                callback.onResult(result)
                return@launch
            }
            medias.forEach {
                // Media with a non-empty i2VSampleOriginUrl skip both caching and face detection,
                // so they always pass.
                val isLocalMedia = it.i2VSampleOriginUrl.isNullOrEmpty().not()
                if (isLocalMedia.not()){
                    val isCopyOK = ensureCachedFile(context, it)
                    if (isCopyOK.not()){
                        result.add(MediaCheckResult(false, CipherUtil.decrypt("")))
                        callback.onResult(result)
                        // return@launch leaves the whole coroutine, not just this iteration, so
                        // later media are never checked.
                        return@launch
                    }
                }
                var detectResponse: DetectResponse? = null
                if(params.faceCheckRequired && isLocalMedia.not()){
                    // detectFace reads media.cacheFileName, so it relies on ensureCachedFile
                    // having finished above.
                    detectResponse = detectFace(keyBean, it)
                }
                if (params.faceCheckRequired && isLocalMedia.not()){
                    if (detectResponse === null){
                        result.add(MediaCheckResult(false, CipherUtil.decrypt("")))
                        callback.onResult(result)
                        return@launch
                    }
                }
                // Example: with three media where the second fails detection, onResult gets [true,
                // false] and the third is never checked.
                result.add(MediaCheckResult(true, ""))
            }
            // On full success the original media list is passed on and the per-media result list
            // is dropped.
            callback.onSuccess(medias)
        }
    }

    /**
     * Resolves to true once media.cacheFileName points at a file in the cache directory. A cached
     * file with the same name is reused without looking at its contents; otherwise small media are
     * copied byte for byte and larger ones are compressed at quality 75 into the same directory.
     */
    private suspend fun ensureCachedFile(context: Context, media: LocalMedia): Boolean{
        return suspendCoroutine{ cont ->
            val cachedDirPath = createCacheDir(context)
            // The cache path depends only on the file name, so two media with the same fileName
            // share one cached file.
            val cachedFilePath = "${cachedDirPath}${File.separator}${media.fileName}"
            val cachedFile = File(cachedFilePath)
            if (cachedFile.exists()){
                Tag.logDefault(CipherUtil.decrypt(""))
                media.cacheFileName = cachedFilePath
                cont.resume(true)
            }else{
                val isTooLargeMedia = isLargeMedia(context, media)
                if (isTooLargeMedia.not()){
                    Tag.logDefault(CipherUtil.decrypt(""))
                    copy2Cache(context, media, cachedFilePath, object : FileResultCallback<File, Any> {
                        override fun onSuccess(destFile: File) {
                            media.cacheFileName = cachedFile.absolutePath
                            cont.resume(true)
                        }
                        override fun onFailed(e: Any?) {
                            ToastUtils.showShort(CipherUtil.decrypt(""))
                            cont.resume(false)
                        }
                    })
                }else{
                    Tag.logDefault(CipherUtil.decrypt(""))
                    val cacheFilePaths = resolveMediaPaths(context, media)
                    if (cacheFilePaths.isEmpty()){
                        ToastUtils.showShort(CipherUtil.decrypt(""))
                        cont.resume(false)
                        return@suspendCoroutine
                    }
                    // The rename listener ignores the generated path and returns media.fileName,
                    // so the compressed output is named after the source media.
                    val targetCompressedPath = cachedDirPath
                    val cacheFileName = media.fileName
                    ImageCompressor.create(context)
                        .load(cacheFilePaths)
                        .setQuality(75)
                        .setTargetDir(targetCompressedPath)
                        .filter(MediaFileFilter)
                        .setRenameListener { filePath ->
                            Tag.logDefault(CipherUtil.decrypt("") + filePath)
                            cacheFileName
                        }
                        .setCompressListener(object : CompressCallback {
                            override fun onStart() {

                            }
                            override fun onSuccess(file: File?) {
                                Tag.logDefault(CipherUtil.decrypt(""))
                                // A null file still resolves true, leaving cacheFileName empty.
                                media.cacheFileName = file?.absolutePath ?: ""
                                cont.resume(true)
                            }
                            override fun onError(e: Throwable) {
                                ToastUtils.showShort(CipherUtil.decrypt(""))
                                cont.resume(false)
                            }
                        })
                        .launch()
                }
            }
        }
    }

    /**
     * Returns the external cache directory plus a fixed subfolder with a trailing separator, so
     * callers append only a file name. mkdirs also returns false when the directory already
     * exists; its result is ignored and the path is returned either way.
     */
    private fun createCacheDir(context: Context): String{
        val dirPath = StringBuilder().apply {
            append(context.externalCacheDir?.absolutePath)
            append(File.separator)
            append(CipherUtil.decrypt(""))
            append(File.separator)
        }.toString()
        val dir = File(dirPath)
        if (!dir.mkdirs()){
        }
        return dirPath
    }

    private fun isLargeMedia(context: Context, media: LocalMedia): Boolean{
        // The threshold is 75 * 1024 = 76,800 bytes. A 50,000-byte media is copied as is, while an
        // 80,000-byte one goes to the compressor.
        return media.size > 75 * 1024L
    }

    /**
     * Queries the content resolver for smartPath with a one-column projection and returns that
     * column's value. Any exception, including a null cursor or a null value hitting !!, falls
     * back to media.path, but only if it names an existing regular file. The list holds zero or
     * one path, and an empty list makes the caller fail.
     */
    private fun resolveMediaPaths(context: Context, media: LocalMedia): ArrayList<String>{
        val result = ArrayList<String>()
        try {
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf(CipherUtil.decrypt(""))
            val cursor = context.contentResolver.query(uri, projection,
                null, null, null)
            cursor?.moveToFirst()
            val column_index = cursor?.getColumnIndex(projection[0])
            val filePath = cursor?.getString(column_index!!)
            cursor?.close()
            result.add(filePath!!)
        }catch (exp: Exception){
            exp.printStackTrace()
            try {
                val path = media.path
                val sourceFile = File(path)
                if (sourceFile.exists() && sourceFile.isFile){
                    result.add(path)
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
        return result
    }
    private fun copy2Cache(context: Context, localMedia: LocalMedia, targetFilePath: String, callBack: FileResultCallback<File, Any>){
        // The copy runs on a cached executor and posts its outcome to the main thread. Any
        // exception, including a null input stream, reports onFailed(null).
        executeOnCached {
            try {
                val uri = Uri.parse(localMedia.smartPath)
                var inputStream: InputStream? = null
                inputStream = context.contentResolver.openInputStream(uri)
                val destFile = File(targetFilePath)
                val outputStream: OutputStream = FileOutputStream(destFile)
                var byteCount = -1
                val bytes = ByteArray(1024)
                // read returns -1 at end of stream; also captures each count so only the bytes
                // actually read are written from the 1 KiB buffer.
                while (inputStream!!.read(bytes).also { byteCount = it } != -1) outputStream.write(bytes, 0, byteCount)
                inputStream.close()
                outputStream.close()
                runOnMain { callBack.onSuccess(destFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMain { callBack.onFailed(null) }
            }
        }
    }

    /**
     * Encodes the cached file as Base64 and sends it with the key bean to the server's face
     * detection, passing the constant 5. On success the response is also stored on
     * media.detectResponse. Encoding failure, empty Base64 and detection failure all resolve to
     * null, which the caller treats as a failed check.
     */
    private suspend fun detectFace(bean: TCKeyBean, media: LocalMedia): DetectResponse? = suspendCoroutine{ cont ->
        val filePath = media.cacheFileName
        TCFuncUtils.media2Base64(filePath, object : UrlCallback{
            override fun onFailed() {
                ToastUtils.showShort(CipherUtil.decrypt(""))
                cont.resume(null)
            }
            override fun onSuccess(str: String) {
                Tag.logDefault(CipherUtil.decrypt(""))
                // An empty Base64 string resolves to null without any network call.
                if (!TextUtils.isEmpty(str)){
                    TCNetServer(bean).detectFace(str, 5, object : DetectCallback{
                        override fun onFailed() {
                            LogHelper.logDetailed(
                                CipherUtil.decrypt(""),
                                CipherUtil.decrypt(""),
                                "",
                                CipherUtil.decrypt(""),
                                CipherUtil.decrypt("")
                            )
                            cont.resume(null)
                        }
                        override fun onSuccess(response: DetectResponse) {
                            Tag.logDefault(CipherUtil.decrypt(""))
                            media.detectResponse = response
                            LogHelper.logDetailed(
                                CipherUtil.decrypt(""),
                                CipherUtil.decrypt(""),
                                "",
                                CipherUtil.decrypt(""),
                                CipherUtil.decrypt("")
                            )
                            cont.resume(response)
                        }
                    })
                } else {
                    cont.resume(null)
                }
            }
        })
    }
}
