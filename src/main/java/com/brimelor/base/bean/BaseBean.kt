/*
 * Abstract serializable base for list items, carrying page position, exposure and label strings, a
 * BeanType and a list ad type. unlockType turns execVipFeatures into an UnlockType.
 */
package com.brimelor.base.bean

import androidx.annotation.Keep
import com.brimelor.base.helper.ListDataHelper
import java.io.Serializable
import unnamed.OrderInfo

@Keep
abstract class BaseBean : Serializable, OrderInfo {

    var wallpaperType = 0

    //所在页码
    var pageNo = -1

    //数据曝光
    var wallpaperExposure: String? = ""

    //壁纸意向占比
    var wallpaperIntentionPercent: String? = ""

    //一级标签
    var primaryLabel: String? = ""

    //二级标签
    var secondaryLabel: String? = ""

    //累计展现量
    var totalWpShowCntStd: String? = ""

    //手机壁纸累计设置率
    var totalSetWpInteRate: String? = ""

    //数据类型
    var beanType: BeanType = BeanType.NONE

    //广告类型
    var coverAdType = ListDataHelper.ListAdType.NULL
    var effectCode: String? = ""

    /**
     * 1 gives VIP and 0 gives Advertise; any other value, such as 2 or -1, falls through to Free.
     */
    fun unlockType(): UnlockType {
        return when (execVipFeatures) {
            1 -> UnlockType.VIP
            0 -> UnlockType.Advertise
            else -> UnlockType.Free
        }
    }

}
