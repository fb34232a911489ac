/*
 * Mutable coupon SKU entry held in VipProductBean.discountList; fields are non-null, defaulting to
 * 0 or empty.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class VipRealBean {

    var discountId: Int = 0
    var actualGoodsId: String = ""
    var actualAmount: String = ""
    var discountAmount: String = ""
    var discountDoc: String = ""

}
