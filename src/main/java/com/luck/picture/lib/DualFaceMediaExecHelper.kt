/*
 * Checks a picked image for two faces and reports the result to a fragment. It runs as a coroutine
 * in the fragment's view lifecycle scope and shows a loading indicator. First prepareMedia makes a
 * local cached copy of the media: it reuses an existing file, streams a copy, or compresses the
 * image, depending on its size. The cached path goes into media.cacheFileName, and detectDualFace
 * later reads it, so the two must run in that order. The callback-based file, compression,
 * encoding and network helpers are turned into suspending calls with suspendCoroutine, and each
 * branch resumes the continuation once.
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
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.CipherUtil
import unnamed.CompressCallback
import unnamed.DetectCallback as FaceDetectCallback
import unnamed.FileResultCallback
import unnamed.ImageCompressor
import unnamed.LogHelper
import unnamed.RenameListener
import unnamed.SceneMapper
import unnamed.CompressFilter
import unnamed.UrlCallback

object DualFaceMediaExecHelper {

    private val TAG = CipherUtil.decrypt("")

    /**
     * fragment.viewLifecycleOwner throws while the fragment has no view, so call this only while
     * its view exists. The coroutine is cancelled when that view is destroyed, and then neither
     * callback method fires. Every failure hides loading before calling onFail and returning, so
     * the indicator is never left showing on an early exit.
     */
    fun execMediaCheck(
        fragment: Fragment,
        params: DualFaceParams,
        callback: DetectCallback
    ) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            AnalyticsTracker.showLoading(CipherUtil.decrypt(""))
            val ctx = fragment.context
            // The context is null once the fragment is detached, and this check is what makes the
            // later ctx!! hold.
            if (fragment.context == null) {
                AnalyticsTracker.hideLoading()
                LogHelper.logDetailed(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    params.getPhotoMode,
                    SceneMapper.sceneName(FunctionScene.DUAL_FACE_IMG),
                    CipherUtil.decrypt(""),
                    SceneMapper.sceneId(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(CipherUtil.decrypt(""))
                return@launch
            }

            val media = params.localMedia
            // Detection depends on this step because it is what sets media.cacheFileName.
            val ready = prepareMedia(ctx!!, media)
            if (!ready) {
                AnalyticsTracker.hideLoading()
                LogHelper.logDetailed(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    params.getPhotoMode,
                    SceneMapper.sceneName(FunctionScene.DUAL_FACE_IMG),
                    CipherUtil.decrypt(""),
                    SceneMapper.sceneId(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(CipherUtil.decrypt(""))
                return@launch
            }

            val keyBean = TCNetServer.awaitKeyBean()
            // Unlike the other failure branches, a missing key bean reports onFail without writing
            // a detailed log.
            if (keyBean == null) {
                AnalyticsTracker.hideLoading()
                callback.onFail(CipherUtil.decrypt(""))
                return@launch
            }

            val faceData = detectDualFace(keyBean, media)
            if (faceData == null) {
                AnalyticsTracker.hideLoading()
                LogHelper.logDetailed(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    params.getPhotoMode,
                    SceneMapper.sceneName(FunctionScene.DUAL_FACE_IMG),
                    CipherUtil.decrypt(""),
                    SceneMapper.sceneId(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(CipherUtil.decrypt(""))
                return@launch
            }

            AnalyticsTracker.hideLoading()
            LogHelper.logDetailed(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                params.getPhotoMode,
                SceneMapper.sceneName(FunctionScene.DUAL_FACE_IMG),
                CipherUtil.decrypt(""),
                SceneMapper.sceneId(FunctionScene.DUAL_FACE_IMG)
            )
            callback.onDetected(faceData)
        }
    }

    /**
     * Picks one of three strategies. If a file with media.fileName is already in the cache
     * directory, it is reused at any size. Otherwise, media of 50,000 bytes is copied as is, and
     * media of 200,000 bytes is compressed at quality 75. Returns false only after showing a
     * toast.
     */
    private suspend fun prepareMedia(ctx: Context, media: LocalMedia): Boolean {
        return suspendCoroutine { cont ->
            val cacheDir = getCacheDirPath(ctx)
            val targetPath = cacheDir + File.separator + media.fileName
            val targetFile = File(targetPath)

            // Cached files are keyed only by file name, so two media items with the same fileName
            // map to the same cached file.
            if (targetFile.exists()) {
                Tag.logDefault(CipherUtil.decrypt(""))
                media.cacheFileName = targetPath
                cont.resume(true)
                return@suspendCoroutine
            }

            if (!isLarge(media)) {
                Tag.logDefault(CipherUtil.decrypt(""))
                copy2Cache(ctx, media, targetPath, object : FileResultCallback<File, Any> {
                    override fun onSuccess(destFile: File) {
                        media.cacheFileName = targetFile.absolutePath
                        cont.resume(true)
                    }

                    override fun onFailed(origin: Any?) {
                        ToastUtils.showShort(CipherUtil.decrypt(""))
                        cont.resume(false)
                    }
                })
                return@suspendCoroutine
            }

            Tag.logDefault(CipherUtil.decrypt(""))
            // The compressor loads file paths, so the media's content URI is first resolved to a
            // path.
            val mediaList = resolveLocalPaths(ctx, media)
            if (mediaList.isEmpty()) {
                ToastUtils.showShort(CipherUtil.decrypt(""))
                cont.resume(false)
                return@suspendCoroutine
            }

            val fileName = media.fileName
            ImageCompressor.with(ctx)
                .load(mediaList)
                .setQuality(75)
                .setTargetDir(cacheDir)
                .filter(object : CompressFilter {
                    // Returns false for empty paths and for paths whose lowercase form contains
                    // the decrypted marker.
                    override fun apply(p: String?): Boolean {
                        return !TextUtils.isEmpty(p) && !p!!.lowercase(Locale.getDefault())
                            .contains(CipherUtil.decrypt(""))
                    }
                })
                .setRenameListener(object : RenameListener {
                    // Gives the output the original fileName inside cacheDir, matching the name
                    // the reuse check at the top looks for on later calls.
                    override fun rename(p: String): String {
                        Tag.logDefault(CipherUtil.decrypt("") + p)
                        return fileName
                    }
                })
                .setCompressListener(object : CompressCallback {
                    override fun onStart() {}

                    override fun onSuccess(compressed: File?) {
                        Tag.logDefault(CipherUtil.decrypt(""))
                        // If the compressor passes a null file, cacheFileName becomes empty while
                        // success is still reported.
                        media.cacheFileName = compressed?.absolutePath ?: ""
                        cont.resume(true)
                    }

                    override fun onError(err: Throwable) {
                        ToastUtils.showShort(CipherUtil.decrypt(""))
                        cont.resume(false)
                    }
                })
                .launch()
        }
    }

    /**
     * Returns zero or one path. It queries the URI for a single column and reads the first row.
     * Any exception drops to the fallback: a null cursor, an empty result that makes getString
     * throw, or a null value hitting filePath!!. The fallback adds media.path only if it names an
     * existing regular file.
     */
    private fun resolveLocalPaths(ctx: Context, media: LocalMedia): ArrayList<String> {
        val paths = ArrayList<String>()
        try {
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf(CipherUtil.decrypt(""))
            val cursor = ctx.contentResolver.query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val colIdx = cursor?.getColumnIndex(projection[0])
            val filePath = cursor?.getString(colIdx!!)
            cursor?.close()
            paths.add(filePath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val fallbackPath = media.path
                val testFile = File(fallbackPath)
                if (testFile.exists() && testFile.isFile) {
                    paths.add(fallbackPath)
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        return paths
    }

    /**
     * Streams the content URI into dstPath on a background thread and posts the result to the main
     * thread. Any exception there is reported as onFailed(null).
     */
    private fun copy2Cache(
        ctx: Context,
        media: LocalMedia,
        dstPath: String,
        cb: FileResultCallback<File, Any>
    ) {
        executeOnCached {
            try {
                val uri = Uri.parse(media.smartPath)
                val resolver = ctx.contentResolver
                val input = resolver.openInputStream(uri)
                val outFile = File(dstPath)
                val output = FileOutputStream(outFile)
                val buf = ByteArray(1024)
                var len: Int
                // len is assigned inside the condition through also. A null input stream makes
                // it!! throw, which the catch turns into a failure callback.
                while (input?.read(buf).also { len = it!! } != -1) {
                    output.write(buf, 0, len)
                }
                input?.close()
                output.close()
                runOnMain { cb.onSuccess(outFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnMain { cb.onFailed(null) }
            }
        }
    }

    /**
     * Encodes the cached file as base64 and sends it for face detection. It resumes with null on
     * an encoding failure, an empty encoding or a detection failure, and with the response
     * otherwise.
     */
    private suspend fun detectDualFace(keyBean: TCKeyBean, media: LocalMedia): DetectResponse? =
        suspendCoroutine { cont ->
            val localPath = media.cacheFileName
            TCFuncUtils.media2Base64(localPath, object : UrlCallback {
                override fun onFailed() {
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                    cont.resume(null)
                }

                override fun onSuccess(base64Img: String) {
                    Tag.logDefault(CipherUtil.decrypt(""))
                    // An empty encoding ends the check without a network call.
                    if (!TextUtils.isEmpty(base64Img)) {
                        TCNetServer(keyBean).detectFace(base64Img, 5, object : FaceDetectCallback {
                            override fun onFailed() {
                                cont.resume(null)
                            }

                            override fun onSuccess(resp: DetectResponse) {
                                Tag.logDefault(CipherUtil.decrypt(""))
                                cont.resume(resp)
                            }
                        })
                    } else {
                        cont.resume(null)
                    }
                }
            })
        }

    /**
     * Returns a path with a trailing separator. Its subfolder sits under the external cache
     * directory. The result of mkdirs is ignored because it is also false when the folder already
     * exists.
     */
    private fun getCacheDirPath(ctx: Context): String {
        val path = ctx.externalCacheDir?.absolutePath + File.separator +
                CipherUtil.decrypt("") + File.separator
        val dir = File(path)
        if (dir.mkdirs()) {
            // created
        }
        return path
    }

    /**
     * 76800 is 75 × 1024 bytes, and the comparison is strict: 76800 counts as small and is copied,
     * while 76801 is large and gets compressed.
     */
    private fun isLarge(media: LocalMedia): Boolean {
        return media.size > 76800L // 75 KB
    }

    /**
     * For each execMediaCheck call whose coroutine is not cancelled, exactly one of these is
     * invoked, on the coroutine's dispatcher.
     */
    interface DetectCallback {
        fun onFail(failMsg: String)
        fun onDetected(resp: DetectResponse)
    }

    @Keep
    data class DualFaceParams(
        val localMedia: LocalMedia,
        val getPhotoMode: String,
        val fromPage: PageTag
    ) {
        /**
         * Builds the string by concatenating decrypted labels with the three fields, and closes it
         * with a parenthesis.
         */
        override fun toString(): String {
            return CipherUtil.decrypt("") + localMedia + CipherUtil.decrypt("") + getPhotoMode + CipherUtil.decrypt("") +
                    fromPage + ")"
        }
    }
}
