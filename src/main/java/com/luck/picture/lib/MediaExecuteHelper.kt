/*
 * Runs one picked media item through a cache-then-detect pipeline and reports the outcome through
 * a MediaExecCallback. execMedia is the only public method. It shows a loading indicator and hands
 * off to cacheAndExecute, which reuses an existing cached file, compresses a large item, or copies
 * a small one into the cache directory. Each of these branches records the cached path in
 * localMedia.cacheFileName before calling execKeyInfo, because detectCachedFile later reads that
 * field. execKeyInfo fetches a TCKeyBean, and detectCachedFile base64-encodes the cached file and
 * sends a face-detection request; every failure along the way ends in onFailed.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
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
import java.util.Locale
import unnamed.AnalyticsTracker
import unnamed.CipherUtil
import unnamed.CompressCallback
import unnamed.DetectCallback
import unnamed.FileResultCallback
import unnamed.ImageCompressor
import unnamed.LogHelper
import unnamed.MediaExecCallback
import unnamed.SceneMapper
import unnamed.UrlCallback

object MediaExecuteHelper {

    /**
     * A size above 320 * 240 = 76800 counts as large, so a size of 100000 takes the compression
     * branch and 50000 takes the plain copy.
     */
    private fun isLargeFile(context: Context, localMedia: LocalMedia): Boolean {
        val fileSize = localMedia.size
        return fileSize > 320 * 240
    }

    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: FileResultCallback<File, Any>
    ) {
        executeOnCached {
            try {
                val uri = Uri.parse(localMedia.smartPath)
                val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
                val destFile = File(targetFilePath)
                val os = FileOutputStream(destFile)
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop, and each write uses len so a short final chunk is not padded.
                val byteArray = ByteArray(1024)
                var len: Int
                while (inputStream!!.read(byteArray).also { len = it } != -1) {
                    os.write(byteArray, 0, len)
                }
                inputStream.close()
                os.close()
                runOnMain {
                    callBack.onSuccess(destFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // copy failed
                runOnMain {
                    callBack.onFailed(null)
                }
            }
        }
    }

    /**
     * Input for one execution: the media to process plus the scene and photo mode that execMedia
     * passes to LogHelper.logDetailed on completion.
     */
    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    /**
     * The cache file name is the media's own fileName, so a second run on an item with the same
     * name skips copying and compression and goes straight to detection.
     */
    private fun cacheAndExecute(context: Context, params: Params, mediaExecCallback: MediaExecCallback) {
        val cacheDir = getCacheDirectory(context)
        val cachedName = params.localMedia.fileName
        val cachePath = "$cacheDir${File.separator}$cachedName"
        val file = File(cachePath)
        if (!file.exists()) {
            val isLargeFile = isLargeFile(context, params.localMedia)
            if (isLargeFile) {
                Tag.logWithTag(CipherUtil.decrypt(""))
                val path = resolveMediaPath(context, params.localMedia)
                // An empty list means both the content query and the plain-path fallback in
                // resolveMediaPath failed, so there is nothing to compress.
                if (path.size == 0) {
                    // cache error
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                    mediaExecCallback.onFailed()
                    return
                }
                val originName = params.localMedia.fileName
                //do compress
                ImageCompressor.with(context)
                    .load(path)
                    .setQuality(75)
                    .setTargetDir(cacheDir)
                    .filter {
                        // Keeps only non-empty paths whose lowercase form does not contain the
                        // decrypted marker string, so some inputs are left out of compression.
                        !TextUtils.isEmpty(it) && !it!!.lowercase(Locale.getDefault()).contains(
                            CipherUtil.decrypt("")
                        )
                    }
                    .setRenameListener { filePath: String ->
                        Tag.logWithTag(CipherUtil.decrypt("") + filePath)
                        //file name
                        originName
                    }.setCompressListener(object : CompressCallback {
                        override fun onStart() {
                        }
                        override fun onSuccess(file: File?) {
                            //compress success
                            Tag.logWithTag(CipherUtil.decrypt(""))
                            // A null result file stores an empty path, which detectCachedFile will
                            // then try to encode.
                            params.localMedia.cacheFileName = file?.absolutePath ?: ""
                            execKeyInfo(context, params, mediaExecCallback)
                        }

                        override fun onError(e: Throwable) {
                            ToastUtils.showShort(CipherUtil.decrypt(""))
                            mediaExecCallback.onFailed()
                        }

                    }).launch()
            } else {
                //no compress
                Tag.logWithTag(CipherUtil.decrypt(""))
                // Small items are copied unchanged to cachePath, the same path the existence check
                // above looks for.
                copy2Cache(
                    context,
                    params.localMedia,
                    cachePath,
                    object : FileResultCallback<File, Any> {
                        override fun onSuccess(file: File) {
                            //copy success
                            params.localMedia.cacheFileName = file.absolutePath
                            execKeyInfo(context, params, mediaExecCallback)
                        }

                        override fun onFailed(error: Any?) {
                            //cache error
                            ToastUtils.showShort(CipherUtil.decrypt(""))
                            mediaExecCallback.onFailed()
                        }
                    })
            }
        } else {
            // exists
            Tag.logWithTag(CipherUtil.decrypt(""))
            // Reuses the earlier cached file as is, without checking its size again or
            // recompressing it.
            params.localMedia.cacheFileName = cachePath
            execKeyInfo(context, params, mediaExecCallback)
        }
    }

    /**
     * Gates detection on a usable key: a null bean or one where isOk() is false shows a toast and
     * fails without contacting the detect server.
     */
    private fun execKeyInfo(context: Context, params: Params, mediaExecCallback: MediaExecCallback) {
        TCNetServer.fetchKeyBean { it ->
            if (null == it || !it.isOk()) {
                ToastUtils.showShort(CipherUtil.decrypt(""))
                mediaExecCallback.onFailed()
                return@fetchKeyBean
            }
            Tag.logWithTag(CipherUtil.decrypt(""))
            detectCachedFile(context, it, params, mediaExecCallback)
        }
    }

    /**
     * Builds the cache directory from the external cache dir and a fixed subfolder. The mkdirs
     * result is ignored, so an already-existing directory is fine.
     */
    private fun getCacheDirectory(context: Context): String {
        var cacheDirectPath = StringBuilder(context.externalCacheDir?.absolutePath.toString())
            .append(File.separator)
            .append(CipherUtil.decrypt(""))
            .append(File.separator)
            .toString()
        if (File(cacheDirectPath).mkdirs()) {
        }
        return cacheDirectPath
    }

    private fun detectCachedFile(
        context: Context,
        configure: TCKeyBean,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        // Set by whichever cacheAndExecute branch ran; this method must not be called before that
        // assignment.
        val cachedPath = params.localMedia.cacheFileName
        //do detect task
        TCFuncUtils.media2Base64(cachedPath, object : UrlCallback {
            override fun onSuccess(base64: String) {
                Tag.logWithTag(CipherUtil.decrypt(""))
                //send request
                if (!TextUtils.isEmpty(base64)){
                    // A new server instance is built for each request from the fetched key bean.
                    val server = TCNetServer(configure)
                    server.detectFace(base64, 5, object : DetectCallback {
                        override fun onSuccess(response: DetectResponse) {
                            //get normally
                            Tag.logWithTag(CipherUtil.decrypt(""))
                            mediaExecCallback.onSuccess(response)
                        }

                        override fun onFailed() {
                            //error
                            mediaExecCallback.onFailed()
                        }
                    })
                } else {
                    mediaExecCallback.onFailed()
                }
            }

            override fun onFailed() {
                val message = CipherUtil.decrypt("")
                ToastUtils.showShort(message)
                mediaExecCallback.onFailed()
            }
        })
    }

    /**
     * Returns at most one path. It first asks the content resolver for a single column of
     * smartPath and then falls back to localMedia.path.
     */
    private fun resolveMediaPath(context: Context, localMedia: LocalMedia): ArrayList<String> {
        val list: ArrayList<String> = arrayListOf()
        try {
            val uri = Uri.parse(localMedia.smartPath)
            val projection = arrayOf(CipherUtil.decrypt(""))
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            // A null cursor, a missing column or a null value makes one of the !! below throw,
            // which sends control to the fallback.
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(projection[0])
            val path = cursor?.getString(columnIndex!!)
            cursor?.close()
            list.add(path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            // fall back to the plain file path
            try {
                val path = localMedia.path
                val file = File(path)
                // The fallback path is added only if it names an existing regular file; otherwise
                // the list stays empty.
                if (file.exists() && file.isFile) {
                    list.add(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

    /**
     * Entry point. The inner callback wraps both outcomes so the loading indicator is always
     * hidden and the result logged before the caller's callback runs.
     */
    fun execMedia(context: Context, params: Params, mediaExecCallback: MediaExecCallback) {
        AnalyticsTracker.showLoading(CipherUtil.decrypt(""))
        cacheAndExecute(context, params, object : MediaExecCallback {
            override fun onSuccess(detectResponse: DetectResponse) {
                // Hiding the indicator and forwarding happen on the main thread whichever thread
                // the inner callback used.
                runOnMain {
                    AnalyticsTracker.hideLoading()
                    LogHelper.logDetailed(
                        CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                        params.getPhotoMode, SceneMapper.map(params.scene),
                        CipherUtil.decrypt(""))
                    mediaExecCallback.onSuccess(detectResponse)
                }
            }
            // Any failure in the pipeline arrives here once, after its own toast, if that step
            // shows one.
            override fun onFailed() {
                runOnMain {
                    AnalyticsTracker.hideLoading()
                    LogHelper.logDetailed(
                        CipherUtil.decrypt(""), CipherUtil.decrypt(""),
                        params.getPhotoMode, SceneMapper.map(params.scene), CipherUtil.decrypt("")
                    )
                    mediaExecCallback.onFailed()
                }
            }

        })
    }

}
