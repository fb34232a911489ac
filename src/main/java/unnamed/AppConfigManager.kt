/*
 * Keeps the app's remote on/off switch and the last fetched response text, and sets up AppCore
 * with an AdConfig built from AppInfo and AppManager values. resetConfig, refreshConfig and
 * acceptPolicy each call AppCore.init first and then an initialize step with a freshly built
 * config. Only refreshConfig also registers handleResponse to receive the ConfigResponse. A 200
 * status updates the switch and the stored text, saves the content through AppManager, dispatches
 * a JSON object to ConfigNotifier and reports 200; any other status reports -1. Policy acceptance
 * is read through a lazily created PrefsStore, which acceptPolicy replaces.
 */
package unnamed

import android.app.Application
import androidx.core.text.util.AESUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R
import org.json.JSONObject

object AppConfigManager {
    /**
     * Starts true, so isEnabled returns true for non-VIP users until a successful response sets
     * it.
     */
    private var enabled = true
    /**
     * May become null when a 200 response has no content; getResponseData turns that into an empty
     * string.
     */
    private var responseData: String? = ""
    /**
     * Created on first use by isPolicyAccepted and replaced by acceptPolicy; null until one of
     * them runs.
     */
    private var prefs: PrefsStore? = null

    /**
     * 获取最新的配置数据
     *
     * @param callback 回调，用于返回刷新结果
     */
    private fun requestConfig(callback: Callback3<Int>? = null) {
        // The callback is not called here; handleResponse runs later when AppCore delivers the
        // response for this key, and receives the caller's callback.
        AppCore.registerCallback(2) { handleResponse(callback, it) }
    }

    private fun createRequest(): AdConfig {
        return createClient(AppManager.application)
    }

    /**
     * Only statusCode 200 counts as success; for example 500 leaves enabled and responseData at
     * their previous values and reports -1.
     */
    private fun handleResponse(callback: Callback3<Int>?, response: ConfigResponse) {
        if (response.statusCode == 200) {
            enabled = response.enabled
            val data = response.content
            responseData = data

            val appManager = AppManager
            // Null content is saved as an empty string, while responseData itself keeps the null.
            appManager.saveValue(data ?: "")

            Tag.logWithTag("${CipherUtil.decrypt("")}$enabled")
            Tag.logWithTag("${CipherUtil.decrypt("")}${response.content}")

            val json = JSONObject()
            appManager.configToken
            json.put(CipherUtil.decrypt(""), appManager.configId)
            // Listeners are notified only after enabled and responseData are updated, so they read
            // the new state.
            ConfigNotifier.dispatch(json)

            callback?.call(200)
        } else {
            callback?.call(-1)
        }
    }

    /**
     * Class.forName throws if the main activity name does not resolve; the exception leaves
     * createRequest before any AppCore initialize call. A null application gives a null app name.
     */
    private fun createClient(application: Application?): AdConfig {
        val appInfo = AppInfo
        val className = appInfo.getMainActivityName()
        val mainActivityClass = Class.forName(className)
        val appManager = AppManager

        // Product id and app id both take configId; the channel takes configToken.
        return AdConfig.builder()
            .setProductId(appManager.configId)
            .setAppId(appManager.configId)
            .setDebug(true)
            .setNetMode(1)
            .setChannel(appManager.configToken)
            .setAppName(application?.resources?.getString(R.string.app_name))
            .setAdAppId(appInfo.getAdAppId())
            .setAdAppKey(appInfo.getAdAppKey())
            .setMediaAppId(appInfo.getMediaAppId())
            .setMediaAppKey(appInfo.getMediaAppKey())
            .setSplashAppId(appInfo.getSplashAppId())
            .setSplashAppKey(appInfo.getSplashAppKey())
            .setLogEnabled(true)
            .setAppVersion(HashHelper.getVersionName(appManager.context))
            .setMainActivityClass(mainActivityClass)
            .setAppVersionCode(AppInfo.getVersionCode())
            .setInitCallback { doNothing() }
            .setPreload(true)
            .setLogEnabled(true)
            .setAppKey(CipherUtil.decrypt(""))
            .setStatAppKey(appInfo.getStatAppKey())
            .setStatAppSecret(appInfo.getStatAppSecret())
            .setPushAppId(appInfo.getPushAppId())
            .setPushAppKey(appInfo.getPushAppKey())
            .setPushAppSecret(appInfo.getPushAppSecret())
            .setShareAppId(appInfo.getShareAppId())
            .setShareAppSecret(appInfo.getShareAppSecret())
            .setLoginAppId(appInfo.getLoginAppId())
            .setLoginAppSecret(appInfo.getLoginAppSecret())
            .setPayAppId(appInfo.getPayAppId())
            .setPayAppKey(appInfo.getPayAppKey())
            .build()
    }

    /**
     * 收集设备信息
     */
    private fun buildParams(): JSONObject {
        // Read once so the time field and the signature use the same timestamp.
        val currentTimeMillis = System.currentTimeMillis()
        val json = JSONObject()
        val appManager = AppManager

        json.put(CipherUtil.decrypt(""), appManager.configId)
        json.put(CipherUtil.decrypt(""), appManager.configId)
        // The device id is encrypted only after the policy is accepted; otherwise an empty string
        // is sent.
        json.put(
            CipherUtil.decrypt(""), if (isPolicyAccepted()) {
                AESUtils.encrypt(DeviceInformation.getDeviceId())
            } else {
                ""
            }
        )
        json.put(CipherUtil.decrypt(""), currentTimeMillis)
        json.put(
            CipherUtil.decrypt(""),
            if (isPolicyAccepted()) AESUtils.generateSign(
                currentTimeMillis,
                CipherUtil.decrypt("")
            ) else ""
        )
        json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))

        val hashHelper = HashHelper
        json.put(CipherUtil.decrypt(""), hashHelper.getVersionName(appManager.context))
        json.put(CipherUtil.decrypt(""), hashHelper.getVersionCode(appManager.context))
        json.put(CipherUtil.decrypt(""), hashHelper.getVersionCode(appManager.context).toString())
        json.put(CipherUtil.decrypt(""), hashHelper.getVersionName(appManager.context))

        val information = DeviceInformation
        json.put(CipherUtil.decrypt(""), information.getDeviceModel())
        json.put(CipherUtil.decrypt(""), information.getDeviceModel())
        json.put(CipherUtil.decrypt(""), information.getBrand())
        json.put(CipherUtil.decrypt(""), information.getOsVersion())
        json.put(CipherUtil.decrypt(""), hashHelper.getNetworkType())

        json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
        json.put(CipherUtil.decrypt(""), appManager.configToken)
        json.put(CipherUtil.decrypt(""), appManager.configToken)
        json.put(CipherUtil.decrypt(""), appManager.configToken)

        json.put(CipherUtil.decrypt(""), information.getBrand())
        json.put(CipherUtil.decrypt(""), information.getManufacturer())
        json.put(CipherUtil.decrypt(""), information.getDeviceId())
        json.put(CipherUtil.decrypt(""), information.getOaid())

        return json
    }

    /**
     * 开关是否开启
     */
    fun isEnabled(): Boolean {
        // VIP users always get false, whatever the server returned.
        if (UserManager2.isVip()) {
            return false
        }
        return enabled
    }

    /**
     * 是否已同意隐私政策
     */
    fun isPolicyAccepted(): Boolean {
        if (prefs == null) {
            prefs = PrefsStore(AppManager.context, CipherUtil.decrypt(""))
        }
        // Reports false when the flag was never stored.
        return prefs!!.getBoolean(CipherUtil.decrypt(""), false)
    }

    /**
     * 获取接口返回的数据
     */
    fun getResponseData(): String {
        return responseData ?: ""
    }

    /**
     * 以未同意状态重新初始化
     */
    fun resetConfig() {
        // Re-initialises AppCore in the non-accepted mode without requesting new config.
        val appManager = AppManager
        AppCore.init(appManager.application, false)
        AppCore.initialize(appManager.application, createRequest())
    }

    /**
     * 刷新配置
     */
    fun refreshConfig(callback: Callback3<Int>? = null) {
        // Same initialisation as resetConfig; the response handler is registered only after
        // AppCore is initialised.
        val appManager = AppManager
        AppCore.init(appManager.application, false)
        AppCore.initialize(appManager.application, createRequest())
        requestConfig(callback)
    }

    /**
     * 同意隐私政策后初始化
     */
    fun acceptPolicy() {
        val appManager = AppManager
        // Passes true and uses initFromConfig instead of initialize.
        AppCore.init(appManager.application, true)
        AppCore.initFromConfig(appManager.application, createRequest())
        // Replaces the store, so later isPolicyAccepted calls read through this new instance.
        prefs = PrefsStore(appManager.context, CipherUtil.decrypt(""))
    }

    /**
     * Passed as the AdConfig init callback, so init completion triggers no work.
     */
    private fun doNothing() = Unit
}
