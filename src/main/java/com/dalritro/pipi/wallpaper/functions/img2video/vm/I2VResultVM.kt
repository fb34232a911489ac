/*
 * Holds the finished video and where it came from, and downloads the video into the gallery on
 * request. The result goes out on saveState as a state plus a detail string: the file path on
 * success, or a short reason on failure. A flag remembers a successful write, so later calls
 * report SAVED instead of downloading again.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.ActivityUtils
import com.drake.net.Get
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VTrack
import java.io.File
import unnamed.FileConverter
import unnamed.GalleryWriter
import unnamed.LoginRouter
import unnamed.UserSessionManager

/** The finished video: where it came from, and its download into the gallery (once per screen). */
class I2VResultVM : ViewModel() {

    enum class SaveState { SUCCESS, SAVED, FAILED }

    var video: I2VTaskResultVideo? = null
    var sourceFrom: String = ""
    var autoSave: Boolean = true
    /**
     * The video's URL serves as the task id, and it is empty when there is no video.
     */
    val taskId: String get() = video?.url.orEmpty()

    val saveState = MutableLiveData<Pair<SaveState, String>>()
    private var saved = false

    fun isLoggedIn(): Boolean = UserSessionManager.isUserLoggedIn()

    /** Sends a user who is not signed in to sign-in, from the screen on top. */
    fun jumpLogin(page: String, name: String) {
        I2VTrack.trackClick(page, name)
        // If no activity is on top, only the click is tracked.
        ActivityUtils.getTopActivity()?.let { LoginRouter.routeToLogin(it) }
    }

    fun saveVideo(context: Context) {
        if (saved) {
            saveState.value = SaveState.SAVED to ""
            return
        }
        val url = video?.url
        // A null or empty URL fails at once, without making a request.
        if (url.isNullOrEmpty()) {
            saveState.value = SaveState.FAILED to "no video"
            return
        }
        // Errors from the download or the gallery write land in catch and become FAILED with their
        // message, or with an empty string.
        scopeNetLife {
            val file = Get<File>(url) {
                converter = FileConverter()
                setDownloadDir(context.cacheDir)
            }.await()
            // saved only turns true when the gallery write succeeds, so a failed write can be
            // tried again.
            saved = GalleryWriter.writeVideo(context, file.absolutePath)
            saveState.value = if (saved) SaveState.SUCCESS to file.absolutePath else SaveState.FAILED to "gallery"
        }.catch { saveState.value = SaveState.FAILED to (it.message ?: "") }
    }
}
