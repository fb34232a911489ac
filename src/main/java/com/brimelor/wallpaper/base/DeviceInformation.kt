/*
 * Each field is read from the platform or the utility library on every call, and nothing is cached
 * here. The JvmStatic accessors let Java callers use them without going through INSTANCE.
 */
package com.brimelor.wallpaper.base

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import java.util.Locale
import java.util.TimeZone

/**
 * 设备信息：登录、配置请求里上报的设备字段
 */
object DeviceInformation {

    @JvmStatic
    fun getDeviceId(): String = DeviceUtils.getAndroidID()

    /**
     * The token is the same Android ID as getDeviceId, not a separate value.
     */
    @JvmStatic
    fun getDeviceToken(): String = getDeviceId()

    @JvmStatic
    fun getDeviceModel(): String = DeviceUtils.getModel()

    @JvmStatic
    fun getBrand(): String = android.os.Build.BRAND

    @JvmStatic
    fun getManufacturer(): String = DeviceUtils.getManufacturer()

    @JvmStatic
    fun getOsVersion(): String = DeviceUtils.getSDKVersionName()

    /** The advertising id (OAID) the SDK has read, or "" before it has one. */
    @JvmStatic
    fun getOaid(): String = unnamed.DeviceInfoUtils.getCachedOaid() ?: ""

    /**
     * Reports the network-type enum constant's name, not a localized label.
     */
    @JvmStatic
    fun getNetworkType(): String = NetworkUtils.getNetworkType().name

    @JvmStatic
    fun getCarrierName(): String = NetworkUtils.getNetworkOperatorName()

    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    /**
     * Language and country both come from the default locale, so they follow the device settings.
     */
    @JvmStatic
    fun getCountryCode(): String = Locale.getDefault().country

    @JvmStatic
    fun getTimezone(): String = TimeZone.getDefault().id
}
