/*
 * Saves a remote image or video into the device gallery. A permission is requested first. Once
 * granted, the file is downloaded into a path under the app's external cache and handed to
 * GalleryWriter, and the cached file is then deleted. saveImage and saveVideo differ only in the
 * MediaTyeInfo they pass down, and that value picks both the cache file name pattern and the
 * gallery writer. Outcomes reach the caller through SaveResultListener, never as a return value.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.utils.MediaSaveError
import com.brimelor.wallpaper.utils.MediaTyeInfo
import java.io.File

object MediaSaver
{
    // Nothing is downloaded before the permission callback fires. A denial shows a short toast and
    // reports PERMISSION_DETAIN, while a grant continues into doSave from inside the callback.
    private fun requestPermissionAndSave(context: Context, url: String, type: MediaTyeInfo, listener: SaveResultListener) {
        PermissionUtils.permission(CipherUtil.decrypt(""))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onDenied() {
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                    listener.onError(MediaSaveError.PERMISSION_DETAIN)
                }

                override fun onGranted() {
                    doSave(context, url, type, listener)
                }
            }).request()
    }

    // 构建文件存储路径
    private fun buildFilePath(context: Context, type: MediaTyeInfo, url: String) = buildString {
        // The path is the external cache directory, a fixed subdirectory, then a per-type prefix,
        // the current time in milliseconds and a per-type suffix. When externalCacheDir is null,
        // StringBuilder.append writes the four letters null in its place.
        append(context.externalCacheDir?.absolutePath)
        append(File.separator)
        append(CipherUtil.decrypt(""))
        append(File.separator)
        when (type) {
            MediaTyeInfo.VIDEO -> {
                append(CipherUtil.decrypt(""))
                append(System.currentTimeMillis())
                append(CipherUtil.decrypt(""))
            }

            MediaTyeInfo.IMAGE -> {
                append(CipherUtil.decrypt(""))
                append(System.currentTimeMillis())
                append(CipherUtil.decrypt(""))
            }
        }
    }

    // The target path is fixed before the download starts, so the same filePath is both written by
    // MediaDownloader and deleted afterwards. Progress callbacks are ignored, and a failed
    // download reports DOWNLOAD_FAILED.
    private fun doSave(context: Context, url: String, type: MediaTyeInfo, listener: SaveResultListener) {
        val filePath = buildFilePath(context, type, url)
        MediaDownloader.download(url, filePath, object : DownloadListener<String> {
            override fun onFailure() = listener.onError(MediaSaveError.DOWNLOAD_FAILED)
            override fun onProgress(current: Int, total: Int) {}
            override fun onSuccess(result: String) {
                // The download's String result goes to saveToGallery for images or writeVideo for
                // videos, and each returns whether the gallery write succeeded.
                val saveSuccess = when (type) {
                    MediaTyeInfo.IMAGE -> {
                        GalleryWriter.saveToGallery(context, result)
                    }

                    MediaTyeInfo.VIDEO -> {
                        GalleryWriter.writeVideo(context, result)
                    }
                }
                if (saveSuccess) {
                    listener.onSuccess()
                } else {
                    listener.onError(MediaSaveError.SAVE_FAILED)
                }
                // Deletion runs after the listener has been told, whatever the gallery write
                // returned, so the gallery must already hold its own copy by then. It runs only in
                // onSuccess.
                FileUtils.delete(filePath)
            }
        })
    }

    // Public entry for videos, and saveImage below is the same flow for images.
    fun saveVideo(context: Context, url: String, listener: SaveResultListener) = requestPermissionAndSave(context, url, MediaTyeInfo.VIDEO, listener)

    fun saveImage(context: Context, url: String, listener: SaveResultListener) = requestPermissionAndSave(context, url, MediaTyeInfo.IMAGE, listener)
}
