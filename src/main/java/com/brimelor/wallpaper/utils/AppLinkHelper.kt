package com.brimelor.wallpaper.utils

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R

/** Opens an app the user shares a result to; a toast says so when it isn't installed. */
object AppLinkHelper {
    enum class AppInfo(val appName: String, val packageName: String) {
        Wechat("WeChat", "com.tencent.mm"),
        DouYin("Douyin", "com.ss.android.ugc.aweme"),
        KS("Kuaishou", "com.smile.gifmaker")
    }

    @JvmStatic
    fun openApp(context: Context, app: AppInfo) {
        if (AppUtils.isAppInstalled(app.packageName)) {
            AppUtils.launchApp(app.packageName)
        } else {
            ToastUtils.showShort(context.getString(R.string.share_app_not_installed, app.appName))
        }
    }
}
