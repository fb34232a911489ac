/*
 * Mutable discount record: name may be null, amount never is; both start empty.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
class DiscountBean {
    var name:String ? = ""
    var amount:String = ""
}
