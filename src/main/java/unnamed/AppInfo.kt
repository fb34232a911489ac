/*
 * Holds process-wide app settings in one Kotlin object. Setters store plain values such as the
 * version, channel, user agent, API host and several URLs, and a few getters read them back. Each
 * stored field starts as an empty string or zero and keeps that value until its setter runs, so a
 * reader that runs earlier sees those defaults. The key and secret getters hold no state of their
 * own; each one calls CipherUtil.decrypt on every call, so what they return depends wholly on that
 * helper.
 */
package unnamed

/**
 * 应用基本信息：MainApplication.attachBaseContext 写入，其他模块读取
 */
object AppInfo {
    /**
     * These are plain vars with no volatile or locking, so the object does nothing to order a
     * write on one thread against a read on another.
     */
    private var mainActivity = ""
    private var appName = ""
    private var versionCode = 0
    private var versionName = ""
    private var channel = ""
    private var buildType = ""
    private var userAgent = ""
    private var apiHost = ""
    private var privacyUrl = ""
    private var agreementUrl = ""
    private var oaid = ""
    private var updateUrl = ""
    private var imageHost = ""
    private var shareUrl = ""
    private var hideUrl = ""
    private var notifyUrl = ""
    private var followUrl = ""
    private var rateUrl = ""
    private var reportUrl = ""
    private var feedbackUrl = ""

    /**
     * Setters overwrite without any check, so an empty or repeated value simply replaces the one
     * held before.
     */
    fun setMainActivity(name: String) { mainActivity = name }
    fun setAppName(name: String) { appName = name }
    fun setVersionCode(code: Int) { versionCode = code }
    fun setVersionName(name: String) { versionName = name }
    fun setChannel(value: String) { channel = value }
    fun setBuildType(value: String) { buildType = value }
    fun setUserAgent(value: String) { userAgent = value }
    fun setApiHost(value: String) { apiHost = value }
    fun setPrivacyUrl(value: String) { privacyUrl = value }
    fun setAgreementUrl(value: String) { agreementUrl = value }
    fun setOaid(value: String) { oaid = value }
    fun setUpdateUrl(value: String) { updateUrl = value }
    fun setImageHost(value: String) { imageHost = value }
    fun setShareUrl(value: String) { shareUrl = value }
    fun setHideUrl(value: String) { hideUrl = value }
    fun setNotifyUrl(value: String) { notifyUrl = value }
    fun setFollowUrl(value: String) { followUrl = value }
    fun setRateUrl(value: String) { rateUrl = value }
    fun setReportUrl(value: String) { reportUrl = value }
    fun setFeedbackUrl(value: String) { feedbackUrl = value }

    /**
     * Only five of the stored values have getters here: the main activity name, app name, version
     * code, API host and user agent; the other fields have no reader in this object.
     */
    fun getMainActivityName() = mainActivity
    fun getAppName() = appName
    fun getVersionCode() = versionCode
    fun getApiHost() = apiHost
    fun getUserAgent() = userAgent

    // 各第三方 SDK 的应用 id 与密钥（隐藏字符串）
    fun getAdAppId(): String = CipherUtil.decrypt("")
    /**
     * Nothing is cached: each read runs the decrypt call again, so its cost repeats per call.
     */
    fun getAdAppKey(): String = CipherUtil.decrypt("")
    fun getMediaAppId(): String = CipherUtil.decrypt("")
    fun getMediaAppKey(): String = CipherUtil.decrypt("")
    fun getSplashAppId(): String = CipherUtil.decrypt("")
    fun getSplashAppKey(): String = CipherUtil.decrypt("")
    fun getStatAppKey(): String = CipherUtil.decrypt("")
    fun getStatAppSecret(): String = CipherUtil.decrypt("")
    fun getPushAppId(): String = CipherUtil.decrypt("")
    fun getPushAppKey(): String = CipherUtil.decrypt("")
    fun getPushAppSecret(): String = CipherUtil.decrypt("")
    fun getShareAppId(): String = CipherUtil.decrypt("")
    fun getShareAppSecret(): String = CipherUtil.decrypt("")
    fun getLoginAppId(): String = CipherUtil.decrypt("")
    fun getLoginAppSecret(): String = CipherUtil.decrypt("")
    fun getPayAppId(): String = CipherUtil.decrypt("")
    fun getPayAppKey(): String = CipherUtil.decrypt("")
}
