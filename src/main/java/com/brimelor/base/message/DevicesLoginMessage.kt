/*
 * Data class carrying one DeviceUserInfo, which stays replaceable because the property is a var.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

import com.brimelor.base.bean.DeviceUserInfo

@Keep
data class DevicesLoginMessage(var deviceInfo : DeviceUserInfo)
