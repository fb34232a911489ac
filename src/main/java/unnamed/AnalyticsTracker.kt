/*
 * Keeps at most one loading popup, shown through XPopup over the given activity or, failing that,
 * the top one. showLoading closes any earlier dialog first, so repeated calls replace it. With no
 * activity it does nothing.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog
import com.lxj.xpopup.XPopup

/**
 * 全局加载框：请求或广告加载期间在当前页面上显示，结束时关闭
 */
object AnalyticsTracker {
    private var dialog: LoadingDialog? = null

    fun showLoading(text: String = "", on: Activity? = null) {
        val activity = on ?: ActivityUtils.getTopActivity() ?: return
        hideLoading()
        val loading = LoadingDialog(activity, text)
        dialog = loading
        XPopup.Builder(activity).asCustom(loading).show()
    }

    fun hideLoading() {
        dialog?.dismiss()
        dialog = null
    }
}
