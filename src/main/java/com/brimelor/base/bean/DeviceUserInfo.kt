/*
 * Mutable holder for a device user's identity and membership state, defaulting to empty strings, 0
 * and false.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep

@Keep
class DeviceUserInfo {
    var userId: String = ""

    // 会员状态
    var vip = 0

    //用户设备id
    var deviceId: String = ""

    //到期时间
    var vipDate: String? = ""
    var lastLoginDate = ""
    var nickName: String = ""

    //是否新用户
    var newAble: Boolean = false
    var prdId: String = ""
}
