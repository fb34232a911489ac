/*
 * Pairs an integer type tag with an optional WallPaperBean; data stays null until it is assigned.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.CipherUtil

@Keep
class HomeItemBean {
    var type: Int = 0
    var data : WallPaperBean ?= null
    override fun toString(): String {
        return CipherUtil.decrypt("") + type + CipherUtil.decrypt("") + data + ")"
    }
}
