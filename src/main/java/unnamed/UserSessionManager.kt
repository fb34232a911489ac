/*
 * Keeps session state for the app in one singleton. It holds app mode, body type, the config and
 * tab beans, the user account and an exit flag in memory, and stores user info JSON, the gender
 * code, the ad-shown flag and a launch counter through SPUtils. Preference reads go through prefs,
 * which turns a thrown read into null, and callers then fall back to defaults. Gender is cached in
 * memory and re-read after each setGender, while the user account is loaded lazily and then kept.
 * requestLoginCheck fetches device info, saves the account info, posts a DevicesLoginMessage on
 * EventBus and reports 1 or 0 to a callback.
 */
package unnamed

import android.text.TextUtils

import androidx.core.text.util.AESUtils

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.AppStyle
import com.brimelor.base.ad.bean.AppConfigBean
import com.brimelor.base.bean.DeviceInfo
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.AppMode
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.MainBodyType
import com.brimelor.wallpaper.base.bean.MainTabBean
import com.brimelor.wallpaper.base.constants.Tag

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 用户会话管理器：保存应用模式、主体类型、用户信息、性别等会话状态。
 */
object UserSessionManager {

    /** 仅当 legacyEnabled 与 isLoggedInDefault 同时成立时为 true。 */
    val isFeatureEnabled: Boolean get() {
        // legacyEnabled always returns false, so the && short-circuits: this is false and
        // isLoggedInDefault is not evaluated.
        return legacyEnabled && isLoggedInDefault
    }

    /** 将 flagKey 对应的存储值置为 true。 */
    fun markFlagShown() {
        // The write goes under the current flagKey; if setFlagKey later changes the key, isAdShown
        // reads the new key and will not see this value.
        SPUtils.getInstance().put(flagKey, true)
    }

    /**
     * The three localized getters differ only in which StringMapHolder map they hand to
     * pickLocalizedValue.
     */
    fun getLocalizedName(): String {
        return pickLocalizedValue(StringMapHolder.getPrimaryMap())
    }

    fun getLocalizedDesc(): String {
        return pickLocalizedValue(StringMapHolder.getActiveMap())
    }

    fun getLocalizedHint(): String {
        return pickLocalizedValue(StringMapHolder.getSecondaryMap())
    }

    /** 取当前应用键对应的值，缺失时取默认键对应的值。 */
    private fun pickLocalizedValue(map: HashMap<String, String>): String {
        val appKey = AppManager.appKey
        // When the map has neither the app key nor the fallback key, the !! throws
        // NullPointerException.
        return if (map.keys.contains(appKey)) map[appKey]!! else map[StringDecoder.decode("")]!!
    }

    /**
     * Stays IAA until setAppMode is called; isIaaMode and isIapMode compare against this value.
     */
    private var appMode: AppMode = AppMode.IAA
    /**
     * Cache behind loadUserAccount: once it is non-null, stored JSON is not read again until
     * setUserAccount(null).
     */
    private var userAccount: ServerConfig? = null
    /**
     * Key used by both markFlagShown and isAdShown, so changing it through setFlagKey moves both.
     */
    private var flagKey: String = StringDecoder.decode("")
    private var sessionKey: String = ""

    private val legacyEnabled: Boolean get() = false

    private val genderKey: String = StringDecoder.decode("")
    private var appConfig: AppConfigBean? = null
    private var mainTab: MainTabBean? = null
    private var bodyType: MainBodyType = MainBodyType.COMPANY
    /**
     * Null means gender has not been loaded yet; getGender fills it on first use and setGender
     * refreshes it.
     */
    private var cachedGender: GenderEnum? = null

    /**
     * Set by markExiting and cleared only by finishAllActivitiesAndReset.
     */
    private var isExiting: Boolean = false


    private fun refreshCachedGender() {
        cachedGender = loadGenderFromPrefs()
    }

    /** 主标签未下发时默认为 true。 */
    private val isControlStyleEnabled: Boolean get() {
        // For example, a null mainTab gives true, and a mainTab with controlAppStyle false gives
        // false.
        return mainTab?.controlAppStyle ?: true
    }

    private fun getAppStyle(): AppStyle {
        // Only an explicit false gives NO_NATURAL_MODE; a null mainTab makes the comparison null
        // == false, which picks NATURAL_MODE.
        return if (mainTab?.naturalStatus == false) AppStyle.NO_NATURAL_MODE else AppStyle.NATURAL_MODE
    }

    fun setAppMode(mode: AppMode) {
        appMode = mode
    }

    fun getAppMode(): AppMode = appMode

    fun getUserAccount(): ServerConfig? = userAccount

    fun setUserAccount(account: ServerConfig?) {
        userAccount = account
    }

    fun getSessionKey(): String = sessionKey

    fun setSessionKey(value: String) {
        sessionKey = value
    }

    fun getFlagKey(): String = flagKey

    fun setFlagKey(value: String) {
        flagKey = value
    }
    fun isIaaMode(): Boolean = appMode == AppMode.IAA
    fun isIapMode(): Boolean = appMode == AppMode.IAP
    fun loadUserInfo(): DeviceUserInfo? {
        val json = prefs { getString(StringDecoder.decode("")) }
        // Missing or empty JSON returns null before parsing, and malformed JSON is caught by
        // runCatching, which also yields null.
        if (TextUtils.isEmpty(json)) return null
        return runCatching { GsonUtils.fromJson(json, DeviceUserInfo::class.java) }.getOrNull()
    }

    fun loadUserAccount(): ServerConfig? {
        // A cached account short-circuits the preference read.
        if (userAccount != null) {
            return userAccount
        }
        val json = prefs { getString(StringDecoder.decode("")) }
        if (!TextUtils.isEmpty(json)) {
            // A failed parse stores null, so the next call tries the stored JSON again.
            userAccount = runCatching { GsonUtils.fromJson(json, ServerConfig::class.java) }.getOrNull()
            return userAccount
        }
        return null
    }

    fun getUserToken(): String {
        // Reads only the in-memory account and does not call loadUserAccount, so the result is an
        // empty string until an account is set or loaded.
        return userAccount?.name ?: ""
    }

    fun hasUserAccount(): Boolean = userAccount != null
    fun saveUserInfo(info: DeviceUserInfo) {
        val json = GsonUtils.toJson(info)
        SPUtils.getInstance().put(StringDecoder.decode(""), json)
    }

    fun isAdShown(): Boolean {
        // A missing key and a failed read both end as false.
        return prefs { getBoolean(flagKey, false) } ?: false
    }

    fun getAppConfig(): AppConfigBean? = appConfig

    fun setAppConfig(bean: AppConfigBean?) {
        appConfig = bean
    }

    fun getMainTab(): MainTabBean? = mainTab

    fun setMainTab(bean: MainTabBean?) {
        mainTab = bean
    }

    fun getBodyType(): MainBodyType = bodyType

    fun setBodyType(type: MainBodyType) {
        bodyType = type
    }

    fun isCompanyBody(): Boolean = bodyType == MainBodyType.COMPANY

    fun isPersonalBody(): Boolean = bodyType == MainBodyType.PERSONAL

    // ===== 性别 =====

    fun getGender(): GenderEnum {
        // With no stored code, loadGenderFromPrefs returns UNKNOWN, so the first call caches
        // UNKNOWN rather than leaving null.
        if (cachedGender == null) {
            cachedGender = loadGenderFromPrefs()
        }
        return cachedGender ?: GenderEnum.GIRL
    }

    fun setGender(gender: GenderEnum) {
        // The enum's code is stored, then re-read, so the cache holds exactly what
        // loadGenderFromPrefs decodes.
        SPUtils.getInstance().put(genderKey, gender.code)
        refreshCachedGender()
    }

    /**
     * True only when the stored int is 1; a missing or unreadable value reads as 0 and gives
     * false.
     */
    fun isFirstRun(): Boolean = getStoredGenderCode() == 1

    fun getStoredGenderCode(): Int {
        val key = StringDecoder.decode("")
        return prefs { getInt(key, 0) } ?: 0
    }

    fun isLegacyEnabled(): Boolean = legacyEnabled

    fun isConfigEnabled(): Boolean = AppConfigManager.isEnabled()

    /** 配置开启且当前应用键等于默认键时为 true。 */
    val isLoggedInDefault: Boolean get() {
        return AppConfigManager.isEnabled() && AppManager.appKey == StringDecoder.decode("")
    }

    /** 构造设备请求参数，包含时间戳签名与设备信息。 */
    fun buildAnalyticsPayload(): JSONObject {
        // The same nowTime is sent as a field and passed to generateSign, so the timestamp and the
        // signature match.
        val nowTime = System.currentTimeMillis()
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""), AppManager.configId)
        jsonObject.put(StringDecoder.decode(""), AppManager.configId)
        // The device token is encrypted with AESUtils before it goes into the payload.
        jsonObject.put(StringDecoder.decode(""), AESUtils.encrypt(DeviceInformation.getDeviceToken()))
        jsonObject.put(StringDecoder.decode(""), nowTime)
        jsonObject.put(StringDecoder.decode(""), AESUtils.generateSign(nowTime, StringDecoder.decode("")))
        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
        jsonObject.put(StringDecoder.decode(""), HashHelper.getVersionName(AppManager.context))
        jsonObject.put(StringDecoder.decode(""), HashHelper.getVersionCode(AppManager.context))
        jsonObject.put(StringDecoder.decode(""), HashHelper.getVersionCode(AppManager.context).toString())
        jsonObject.put(StringDecoder.decode(""), HashHelper.getVersionName(AppManager.context))
        jsonObject.put(StringDecoder.decode(""), DeviceInformation.getDeviceModel())
        jsonObject.put(StringDecoder.decode(""), DeviceInformation.getDeviceModel())
        jsonObject.put(StringDecoder.decode(""), DeviceInformation.getNetworkType())
        jsonObject.put(StringDecoder.decode(""), DeviceInformation.getLanguage())
        jsonObject.put(StringDecoder.decode(""), HashHelper.getSalt())
        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
        jsonObject.put(StringDecoder.decode(""), AppManager.savedString)
        jsonObject.put(StringDecoder.decode(""), AppManager.appKey)
        jsonObject.put(StringDecoder.decode(""), AppManager.appKey)
        jsonObject.put(StringDecoder.decode(""), DeviceInformation.getNetworkType())
        jsonObject.put(StringDecoder.decode(""), DeviceInformation.getCarrierName())
        jsonObject.put(StringDecoder.decode(""), DeviceInformation.getTimezone())
        jsonObject.put(StringDecoder.decode(""), DeviceInformation.getCountryCode())
        jsonObject.put(StringDecoder.decode(""), AppConfigManager.isEnabled())
        // 性别未知时不写入
        val gender = loadGenderFromPrefs()
        // Gender is read straight from preferences, not from getGender, so a never-set code of -1
        // becomes UNKNOWN and the field is left out.
        if (gender != GenderEnum.UNKNOWN) {
            jsonObject.put(StringDecoder.decode(""), gender.code)
        }
        return jsonObject
    }

    /** 读取已保存的性别代码，无法识别时返回 UNKNOWN。 */
    private fun loadGenderFromPrefs(): GenderEnum {
        // -1 stands for no stored value. For example, a stored BOY.code maps to BOY, while a
        // stored 5 or a missing key maps to UNKNOWN.
        val genderCode = prefs { getInt(genderKey, -1) } ?: -1
        return when (genderCode) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

    // ===== VIP 检查 =====

    fun isVip(): Boolean {
        // Needs saved user info that parses and has vip equal to 1; missing or corrupt info gives
        // false.
        val info = loadUserInfo()
        return info != null && info.vip == 1
    }

    /** 统计用的用户状态：1 会员，0 非会员 */
    fun getUserState(): Int = if (isVip()) 1 else 0

    /** 纯净（审核）模式：配置开关开启且为默认应用键时 */
    fun isUserLoggedIn(): Boolean = isLoggedInDefault

    /** 1 女性，0 其他 */
    fun isFemale(): Int = if (getGender() == GenderEnum.GIRL) 1 else 0

    fun markExiting() {
        isExiting = true
    }

    fun isExiting(): Boolean = isExiting

    fun finishAllActivitiesAndReset() {
        // Closes every activity tracked by ActivityUtils, then clears the flag so later destroy
        // callbacks do not repeat the teardown.
        ActivityUtils.finishAllActivities()
        isExiting = false
    }

    /** 退出流程中主页面销毁后，结束其余页面并复位 */
    fun handleActivityDestroyed() {
        // Does nothing unless markExiting ran first.
        if (isExiting) finishAllActivitiesAndReset()
    }

    fun incrementLaunchCount() {
        val key = StringDecoder.decode("")
        // For example, a stored 4 becomes 5, is logged with the prefix and is written back as 5; a
        // failed read counts as 0 and stores 1.
        val count = (prefs { getInt(key, 0) } ?: 0) + 1
        val prefix = StringDecoder.decode("") + count
        Tag.logWithTag(prefix)
        SPUtils.getInstance().put(key, count)
    }

    /**
     * A stored value, or null when the slot holds another kind: the keys are hidden (""), so every part's values
     * share one slot and a read may meet another part's value.
     */
    private fun <T> prefs(read: SPUtils.() -> T): T? = runCatching { SPUtils.getInstance().read() }.getOrNull()

    /**
     * Declared as a fun interface so callers can pass a Kotlin lambda.
     */
    fun interface ResultCallback { fun onResult(result: Int) }

    fun requestLoginCheck(callback: ResultCallback? = null) {
        val requests = ApiRequests()
        requests.requestBlock(object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                // A null body is reported as 0.
                if (jsonObject == null) {
                    callback?.onResult(0)
                    return
                }
                val data = jsonObject.optString(StringDecoder.decode(""))
                val deviceInfo = GsonUtils.fromJson(data, DeviceInfo::class.java)
                // With accountInfo present, the info is saved before the message is posted and 1
                // is reported; the later null check sends 0 only when deviceInfo or its
                // accountInfo is null, so the callback is called once either way.
                deviceInfo?.let { info ->
                    info.accountInfo?.let { userInfo ->
                        saveUserInfo(userInfo)
                        // 广播设备登录消息
                        EventBus.getDefault().post(DevicesLoginMessage(userInfo))
                        callback?.onResult(1)
                    }
                }
                // 返回里没有账户信息时同样结束等待
                if (deviceInfo?.accountInfo == null) callback?.onResult(0)
            }

            override fun onFailure(jsonObject: JSONObject?) {
                // Any failure reports 0; with no callback the failure is silent.
                callback?.onResult(0)
            }
        })
    }
}
