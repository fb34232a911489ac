/*
 * Tracks whether the VIP page may be shown, is showing, or was shown in this session or today. It
 * keeps the last shown date in SPUtils preferences, downloads one file into the app's external
 * files directory, and chooses which dialog to open based on membership. saveShownDate writes the
 * date that shouldShow later compares against. markShowing and notifyDismiss must be called as a
 * pair around the page's visibility, because isAdFree only reports that flag.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.dalritro.pipi.wallpaper.vip.dialog.VipStateDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * VIP 管理器。
 *
 * 文件下载到外部存储私有目录。
 */
object VipManager {

    /** 本次会话是否已展示过 */
    var shownInSession = false
        /**
         * Only markShown and resetShown can change this value.
         */
        private set

    /** 本次会话是否允许展示 */
    var allowed = true

    // 每日防重复 SP key
    private val spKey = CipherUtil.decrypt("")

    // 本地文件名
    @JvmField
    val FILE_NAME = CipherUtil.decrypt("")

    // VIP 页正在显示（此时不弹开屏广告）
    private var showing = false

    fun markShowing() {
        showing = true
    }

    fun notifyDismiss() {
        showing = false
    }

    /**
     * This is true only between markShowing and notifyDismiss, so a missed notifyDismiss leaves it
     * true.
     */
    fun isAdFree(): Boolean = showing

    fun markShown() {
        shownInSession = true
    }

    fun resetShown() {
        shownInSession = false
    }

    fun saveShownDate() {
        val today = todayDate()
        SPUtils.getInstance().put(spKey, today)
    }

    /**
     * Delegates to checkShownToday, so an empty or unreadable stored date means the page should
     * show.
     */
    fun shouldShow(): Boolean {
        return !checkShownToday()
    }

    fun existingFile(context: Context): File? {
        val path = filePath(context)
        val file = File(path)
        return if (file.exists()) file else null
    }

    fun downloadFile(context: Context, url: String, callback: () -> Unit) {
        val path = filePath(context)
        // 先删除旧文件
        val file = File(path)
        // Because the old copy is removed first, existingFile returns null until the new download
        // writes the file.
        if (file.exists()) {
            file.delete()
        }

        DownloadManagerProvider.getDownloadManager()
            .url(url)
            .savePath(path)
            .listener(object : DownloadCall.Listener {
                override fun onFailed(call: DownloadCall?, t: Throwable?) {
                    Tag.logWithTag("${CipherUtil.decrypt("")}$url)", CipherUtil.decrypt(""))
                    // The callback runs on failure as well as on completion, so callers should
                    // check existingFile rather than assume success. Cancellation calls nothing.
                    callback()
                }

                override fun onCompleted(call: DownloadCall?) {
                    Tag.logWithTag("${CipherUtil.decrypt("")}$url)", CipherUtil.decrypt(""))
                    callback()
                }

                override fun onStart(call: DownloadCall?, current: Int, progress: Int) {}

                override fun onUpdate(call: DownloadCall?, current: Int, total: Int) {}

                override fun onCancel(call: DownloadCall?) {}

                override fun onDownloading(call: DownloadCall?, current: Int, total: Int) {
                    // 暂不处理进度
                }
            })
            .start()
    }

    /**
     * 显示 VIP 弹窗（VIP → VipStateDialog / 非VIP → GrantVipDialog）
     */
    fun showVipDialog(
        activity: Activity,
        config: VipViewCommon.Params = VipViewCommon.Params(),
        callback: GrantCallback = object : GrantCallback {}
    ) {
        // Members get the state dialog without the callback, and only GrantVipDialog receives it.
        if (UserSessionManager.isVip()) {
            VipStateDialog.show(activity, config)
        } else {
            GrantVipDialog.show(activity, config,callback)
        }
    }

    private fun filePath(context: Context): String {
        return (context.getExternalFilesDir(CipherUtil.decrypt(""))?.absolutePath
            + File.separator + FILE_NAME)
    }

    private fun checkShownToday(): Boolean {
        val saved = runCatching { SPUtils.getInstance().getString(spKey) }.getOrDefault("")
        if (TextUtils.isEmpty(saved)) return false
        val todayStr = todayDate()
        // Equality of the two formatted strings is the whole test, so both sides must come from
        // todayDate.
        if (saved == todayStr) {
            return true
        }
        allowed = false
        return false
    }

    private fun todayDate(): String {
        // Creating a fresh SimpleDateFormat on each call avoids sharing one formatter, which is
        // not thread-safe, across callers.
        val format = SimpleDateFormat(CipherUtil.decrypt(""), Locale.CHINA)
        return format.format(Date())
    }
}
