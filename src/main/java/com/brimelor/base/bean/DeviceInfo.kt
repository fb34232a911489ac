/*
 * accountInfo defaults to null, so readers must handle replies without an account.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

/**
 * 登录校验的返回：设备对应的账户信息
 */
@Keep
class DeviceInfo {
    var accountInfo: DeviceUserInfo? = null
}
