/*
 * Immutable pair of a singNo string and a checkStatus flag, kept from shrinking.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

@Keep
data class CheckOrderBean(val singNo: String, val checkStatus: Boolean)
