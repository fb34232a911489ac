/*
 * Sets up the process-wide application: attachBaseContext fills AppInfo with fixed app metadata
 * before anything else runs, and onCreate does the rest of the startup. Only the main process,
 * found by comparing the process name with the package name, gets request config, networking,
 * push, the third-party SDK, remote config, lifecycle and state listeners, routing, the nature tab
 * service, widgets and refresh defaults. Other processes only record the application. The
 * companion keeps two references to the app: application is set in every process, instance only in
 * the main one.
 */
package com.dalritro.pipi.wallpaper

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.route.service.INatureTabHelper
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.selvarix.show.nature.SelvaRixNatureTabHelper
import unnamed.ServiceLocator

import unnamed.AppConfigManager
import unnamed.AppForegroundAdWatcher
import unnamed.AppHelper
import unnamed.AppInfo
import unnamed.AppInfo2
import unnamed.AppManager
import unnamed.AppState
import unnamed.CipherUtil
import unnamed.FloatViewManager
import unnamed.JPushHelper
import unnamed.Logger2
import unnamed.RemoteConfigLoader
import unnamed.ThirdPartySdk
import unnamed.UserManager2

class MainApplication : Application() {

    /**
     * Runs before onCreate, so AppInfo already holds the main activity name and the other metadata
     * when startup code reads it; the main activity falls back to a CipherUtil value when
     * canonicalName is null, as for local or anonymous classes.
     */
    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // 配置应用基本信息
        with(AppInfo) {
            setMainActivity(MainActivity::class.java.canonicalName ?: CipherUtil.decrypt(""))
            setAppName(CipherUtil.decrypt(""))
            setVersionCode(1010)
            setVersionName(CipherUtil.decrypt(""))
            setChannel(CipherUtil.decrypt(""))
            setBuildType(CipherUtil.decrypt(""))
            setUserAgent("")
            setApiHost("")
            setPrivacyUrl("")
            setAgreementUrl("")
            setOaid("")
            setUpdateUrl("")
            setImageHost("")
            setShareUrl("")
            setHideUrl("")
            setNotifyUrl("")

            setFollowUrl(CipherUtil.decrypt(""))
            setRateUrl("")
            setReportUrl(CipherUtil.decrypt(""))
            setFeedbackUrl(CipherUtil.decrypt(""))
        }
    }

    override fun onCreate() {
        super.onCreate()
        Tag.logDefault(CipherUtil.decrypt("") + System.currentTimeMillis())
        if (AppManager.isFloatViewEnabled) {
            Logger2.setDebugMode(true)
        }
        // Must be set before initRequestConfig, which passes application to AppManager.init;
        // reading the lateinit property earlier throws UninitializedPropertyAccessException.
        application = this
        // 仅在主进程中初始化
        if (AppHelper.getProcessName(this) == packageName) {
            initRequestConfig()
            NetConfigHelper.init(this)
            if (!UserManager2.isLoggedIn()) {
                JPushHelper.disableAuth(this)
            }
            ThirdPartySdk.init(this)
            AppConfigManager.acceptPolicy()
            RemoteConfigLoader.loadConfig()
            // instance is set only here, so getInstance returns null in secondary processes and
            // until this point of onCreate.
            instance = this
            registerActivityLifecycleCallbacks(AppForegroundAdWatcher)
            initAppCallbacks()
            initCrashReporting()
            initRouter()
            ServiceLocator.register(INatureTabHelper::class.java, SelvaRixNatureTabHelper())
            WidgetManager.init(this)
            registerRefreshCreators()
        }
    }

    private fun initRouter() {
        // ARouter reads the log and debug switches at init, so they are turned on before
        // ARouter.init, and only when the float view flag is set.
        if (AppManager.isFloatViewEnabled) {
            // 打印日志
            ARouter.openLog();
            // 开启调试模式
            ARouter.openDebug();
            // 打印堆栈信息
            ARouter.printStackTrace();
        }
        ARouter.init(this)
    }

    private fun initCrashReporting() {
        if (AppManager.isFloatViewEnabled) {
            FloatViewManager.addListener(FloatViewListener())
        }
    }

    private fun initAppCallbacks() {
        AppState.addListener(AppStateListener())
    }

    private fun initRequestConfig() {
        val appInfo = AppInfo2.Builder()
            .setType(1)
            .setAppKey(CipherUtil.decrypt(""))
            .setAppId("")
            .setAppSecret(CipherUtil.decrypt(""))
            .setChannel("")
            .build()
        AppManager.init(application, appInfo)
    }

    private fun registerRefreshCreators() {
        val app = this
        // The creators ignore the context passed in and build views from the application, so every
        // SmartRefreshLayout created afterwards without its own header or footer gets a
        // MaterialHeader and a ClassicsFooter.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            MaterialHeader(app)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(
                app
            )
        }
    }

    companion object {
        /**
         * Set at the top of every onCreate in every process; reading it before that throws.
         */
        lateinit var application: MainApplication

        fun getInstance() = instance

        fun setInstance(app: MainApplication?) {
            instance = app
        }

        private var instance: MainApplication? = null

    }
}
