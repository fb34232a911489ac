/*
 * Runs the splash screen's startup sequence as a chain of steps on the main thread. The order is
 * init, AB config, tab config, ad switch, app config, user material, then the splash ad and
 * navigation. Each step's callback posts the next LaunchMessage code to a Handler, which calls the
 * matching private method. The tab, ad switch, app config and user material steps advance on
 * failure as well as on success, so a failed request does not stall the chain. The only mutable
 * state is isFinishCalled, which makes sure the next screen is started once.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.launcher.usermaterial.UserMaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.MainTabHelper
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import com.dalritro.pipi.wallpaper.main.TabConfigBean
import com.dalritro.pipi.wallpaper.widget.helper.WidgetPopHelper

import java.util.ArrayList

import org.json.JSONObject

import unnamed.AbCodeLoader
import unnamed.AbTestConfigs
import unnamed.ActivityStack
import unnamed.AdCallback3
import unnamed.AdListener2
import unnamed.AdPresenter
import unnamed.AdReporter2
import unnamed.AdTimerManager
import unnamed.ApiRequests
import unnamed.AppCore
import unnamed.AppConfigManager
import unnamed.CipherUtil
import unnamed.Callback3
import unnamed.ConfigChangeListener
import unnamed.JPushHelper
import unnamed.Logger3
import unnamed.NetworkCallbacks
import unnamed.RequestSender2
import unnamed.SdkLoader
import unnamed.SensorsEvents
import unnamed.StartupTasks
import unnamed.UserManager2
import unnamed.UserMaterialApi
import unnamed.UserSessionManager

/**
 * 启动页流程：
 * 初始化 → AB 配置 → Tab 配置 → 广告开关 → App 配置 → 用户素材 → 开屏广告后跳转。
 * 每一步完成后通过 [mMsgHandler] 发送下一步的消息。
 */
class LauncherPresenter(var mActivity: MyLauncherActivity) {

    /** 标志位，确保finish()只被调用一次 */
    private var isFinishCalled = false

    /**
     * The Handler is bound to the main looper, so every step runs on the main thread whichever
     * thread posted it. Messages are matched on LaunchMessage.code, and a code with no branch is
     * ignored.
     */
    private val mMsgHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LaunchMessage.INIT.code -> {
                    init()
                }
                LaunchMessage.REQUEST_AB_CODE.code -> {
                    requestAbCode()
                    // These two loads start alongside the AB request and post nothing themselves.
                    // Only requestAbCode's callback moves the chain forward.
                    SpecialEffectsModuleHelper.fetchFeedbackConfig()
                    AbCodeLoader.load()
                }
                LaunchMessage.REQUEST_MAIN_TAB.code -> {
                    requestMainTab()
                }
                LaunchMessage.REQUEST_AD_SWITCH.code -> {
                    requestAdSwitch()
                }
                LaunchMessage.REQUEST_APP_CONFIG.code -> {
                    requestAppConfig()
                }
                LaunchMessage.REQUEST_USER_INFO.code -> {
                    getUserMaterialInfo()
                }
                LaunchMessage.EXECUTE_AD_AND_GO.code -> {
                    executeAdAndGo()
                }
            }
        }
    }

    /**
     * 获取广告位tag值
     * @return AdTag 广告位标识枚举
     */
    private fun getLauncherAdTag(): AdTag {
        // 已验证且已登录的用户 -> 99991
        if (UserManager2.isLoggedIn() &&
            UserSessionManager.isUserLoggedIn()) {
            // The tag is checked in this order: logged in by both checks gives AD_99991, otherwise
            // first run gives AD_11001, otherwise AD_11002. For example, a logged-out user on
            // first launch gets AD_11001.
            return AdTag.AD_99991
        }
        if (UserSessionManager.isFirstRun()) {
            return AdTag.AD_11001
        }
        return AdTag.AD_11002
    }

    private fun requestAbCode() {
        AbTestConfigs.fetchAbConfig(object : Callback3<Int> {
            // The result value is ignored, so any completion of the AB fetch moves on to the tab
            // request.
            override fun call(result: Int) {
                postMessage(LaunchMessage.REQUEST_MAIN_TAB)
            }
        })
    }

    private fun postMessage(message: LaunchMessage) {
        // Only the message's code is sent, with no payload, so each step reads the state it needs
        // itself.
        mMsgHandler.sendEmptyMessage(message.code)
    }

    /**
     * 获取tab配置
     */
    private fun requestMainTab() {
        val apiRequests = ApiRequests()
        apiRequests.requestSearch(object : NetworkCallbacks.ResponseCallback {

            override fun onSuccess(response: JSONObject?) {
                // A null response or a missing field becomes an empty string before parsing. The
                // null check below covers a parse that yields no list.
                val content = response?.optString(CipherUtil.decrypt("")) ?: ""
                val tabConfigList = GsonUtils.fromJson<ArrayList<TabConfigBean>>(
                    content,
                    GsonUtils.getListType(TabConfigBean::class.java)
                )
                Tag.logDefault(CipherUtil.decrypt(""))
                if (tabConfigList != null) {
                    MainTabHelper.updateTabs(tabConfigList)
                }
                // The chain moves on whether or not the tabs were updated.
                postMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onFailure(response: JSONObject?) {
                Tag.logDefault(CipherUtil.decrypt(""))
                postMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * 请求广告开关
     */
    private fun requestAdSwitch() {
        val requestSender = RequestSender2()
        requestSender.requestAdSwitch(object : NetworkCallbacks.ResponseCallback {

            override fun onSuccess(response: JSONObject?) {
                val content = response?.optString(CipherUtil.decrypt("")) ?: ""
                val adBean = GsonUtils.fromJson(content, AdBean::class.java)
                Tag.logMessage(CipherUtil.decrypt("") + adBean?.adOpenState)
                // 没有拿到配置时按开启处理
                val adState = adBean?.adOpenState ?: 1
                when (adState) {
                    0 -> {
                        AdTimerManager.disable()
                    }
                    1 -> {
                        AdTimerManager.enable()
                    }
                }
                postMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onFailure(response: JSONObject?) {
                Tag.logMessage(CipherUtil.decrypt(""))
                postMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // This is reached once requestAdSwitch returns. It is separate from the enable or disable
        // call made inside the callbacks.
        AdTimerManager.restartTimer()
    }

    /**
     * 结束启动页，确保只被执行一次
     */
    private fun finish() {
        // showLaunchAd's block can run from several listener callbacks, such as a click followed
        // by a close. This flag turns every call after the first into a no-op.
        if (!isFinishCalled) {
            isFinishCalled = true
            // 首次启动先走新手引导（性别选择 → 首次制作 → 会员），之后直接进主页
            // 桌面小组件带来的素材 id 随启动 intent 交给主页
            if (UserSessionManager.isFirstRun()) GenderSelectAct.start(mActivity)
            else MainActivity.start(mActivity) { Intent(mActivity, MainActivity::class.java).putExtras(mActivity.intent) }
            // The activity is marked in the stack before it finishes, after the next screen has
            // already been started.
            ActivityStack.markFinishing(mActivity)
            mActivity.finish()
        }
    }

    /**
     * 展示开屏广告，结束后上报并关闭启动页
     */
    private fun executeAdAndGo() {
        // The block runs when the ad fails, closes or is clicked, or right away for VIP users. It
        // reports the event and then calls finish.
        showLaunchAd {
            val female = UserSessionManager.isFemale()
            // The status argument is chosen by whether isFemale() returns 1.
            SensorsEvents.track(
                CipherUtil.decrypt(""),
                SensorsEvents.buildProperties(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""),
                    status = CipherUtil.decrypt(if (female == 1) "" else "")
                )
            )
            finish()
        }
    }

    /**
     * 获取app配置
     */
    fun requestAppConfig() {

        val requestSender = RequestSender2()
        // This is the one public request step. Its parsed result is stored with setAppConfig
        // before the user material step is posted.
        requestSender.requestAppConfig(object : NetworkCallbacks.ResponseCallback {

            override fun onSuccess(response: JSONObject?) {
                Tag.logDefault(CipherUtil.decrypt("") + response)
                val content = response?.optString(CipherUtil.decrypt(""))
                val appConfigBean =
                    GsonUtils.fromJson(content,AppConfigBean::class.java)
                UserSessionManager.setAppConfig(appConfigBean)
                postMessage(LaunchMessage.REQUEST_USER_INFO)
            }

            override fun onFailure(response: JSONObject?) {
                Tag.logDefault(CipherUtil.decrypt("") + response)
                postMessage(LaunchMessage.REQUEST_USER_INFO)
            }
        })
    }

    private fun showLaunchAd(block: () -> Unit) {
        // VIP 用户跳过开屏广告
        if (UserSessionManager.isVip()) {
            block.invoke()
            return
        }
        val adTag = getLauncherAdTag()
        val adListener2 = object : AdListener2() {
            // Nothing in this listener sets isAdClicked to false, so a click always invokes the
            // block.
            var isAdClicked = true
            override fun onAdFailed(ad: AdPresenter) {
                block()
            }

            override fun onAdShowFailed(ad: AdPresenter) {
                block()
            }

            // After loading, the ad container llLaunchAd is made visible. The ad is then shown
            // inside flLaunch4Ad, so the launcher layout must contain both ids.
            override fun onAdLoaded(ad: AdPresenter) {
                val adCallback3 = AdCallback3()
                adCallback3.setContainer(mActivity.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                mActivity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility = View.VISIBLE
                ad.show(mActivity, adCallback3)
            }

            override fun onAdClosed(ad: AdPresenter) {
                block()
            }

            override fun onAdClicked(ad: AdPresenter) {
                if (isAdClicked) {
                    block()
                }
            }

            // Being shown only records a tracking event. The chain waits for a close, click or
            // failure callback before it leaves the screen.
            override fun onAdShown(ad: AdPresenter) {
                super.onAdShown(ad)
                val female = UserSessionManager.isFemale()
                SensorsEvents.track(
                    CipherUtil.decrypt(""),
                    SensorsEvents.buildProperties(
                        CipherUtil.decrypt(""),
                        CipherUtil.decrypt(""),
                        element = CipherUtil.decrypt(""),
                        status = CipherUtil.decrypt(if (female == 1) "" else "")
                    )
                )
            }
        }
        // The listener is attached to the builder before build and load, so the load's results
        // reach it.
        val builder = AdPresenter.AdPresenterBuilder(adTag).enableTimeout()
        builder.withListener(adListener2)
        val ad =builder.build()

        ad.load(mActivity)
    }


    /**
     * 调用入口，开始初始化
     */
    fun start() {
        // The INIT step is posted rather than called directly, so init runs on a later pass of the
        // main loop.
        postMessage(LaunchMessage.INIT)
    }

    /**
     * 移除所有待处理的消息
     */
    fun release() {
        // A null token removes every pending message and callback on this Handler, which stops any
        // steps still queued.
        mMsgHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 请求权限后执行回调
     * @param block - 权限请求结果回调
     */
    fun ensurePermissions(block: () -> Unit) {
        // The block runs on onChanged, or on onStateChanged with enabled false.
        // onStateChanged(true) does nothing, and if both callbacks fire the block runs twice.
        AppCore.requestPermissions(mActivity, object : ConfigChangeListener {
            override fun onStateChanged(enabled: Boolean) {
                if (!enabled) {
                    block.invoke()
                }
            }

            override fun onChanged() {
                block.invoke()
            }
        })
    }

    private fun showWidgetPop(){
        WidgetPopHelper.show(mActivity)
    }


    /**
     * 获取用户素材信息
     */
    private fun getUserMaterialInfo() {
        UserSessionManager.requestLoginCheck(object :UserSessionManager.ResultCallback{
            // resultCode is ignored, so the material is fetched whatever the login check returns.
            override fun onResult(resultCode: Int) {
                val userMaterialApi = UserMaterialApi()
                userMaterialApi.fetchMaterial(object : NetworkCallbacks.ResponseCallback {
                    override fun onSuccess(response: JSONObject?) {
                        val content = response?.optString(CipherUtil.decrypt("")) ?: ""
                        val userMaterialBean =
                            GsonUtils.fromJson(content, UserMaterialBean::class.java)

                        userMaterialBean?.let {
                            // The current session key is logged before it is replaced.
                            Logger3.logInfo(CipherUtil.decrypt(""),
                                CipherUtil.decrypt("")
                                        + UserSessionManager.getSessionKey()
                            )
                            // The session key becomes materialName, or an empty string when that
                            // is null. A null bean leaves the key unchanged.
                            UserSessionManager.setSessionKey(it.materialName ?: "")
                        }
                        // Both success and failure lead to the ad step.
                        postMessage(LaunchMessage.EXECUTE_AD_AND_GO)
                    }

                    override fun onFailure(response: JSONObject?) {
                        postMessage(LaunchMessage.EXECUTE_AD_AND_GO)
                    }

                })
            }

        })
    }

    private fun init() {
        // Startup runs in this order: report start, load the SDKs, run the startup tasks, then
        // initialise push only for users who are not registered.
        AdReporter2.reportStart()
        val ctx = mActivity.application
        SdkLoader.load(ctx)
        StartupTasks.runAll()
        if (UserManager2.isRegistered().not()) {
            JPushHelper.init(mActivity)
        }
        // Permissions are requested only after the config refresh calls back. The AB step is
        // posted only once the permission callback runs the block.
        AppConfigManager.refreshConfig(object : Callback3<Int> {
            override fun call(arg: Int) {
                ensurePermissions {
                    postMessage(LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })
        // This tracking event fires right away without waiting for the config refresh. Its status
        // depends on whether isFemale() returns 1.
        val female = UserSessionManager.isFemale()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                element = CipherUtil.decrypt(""),
                status = CipherUtil.decrypt(if (female == 1) "" else "")
            )
        )
    }
}
