/*
 * Mutable holder for two style flags and an optional list of MainTab entries; toString shows only
 * tabList and prints null while it is unset.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.CipherUtil
import java.util.ArrayList

@Keep
class MainTabBean {
    var naturalStatus = true

    /** 控制应用样式 **/
    var controlAppStyle = true

    /** tab list **/
    var tabList: ArrayList<MainTab>? = null
    override fun toString(): String {
        return CipherUtil.decrypt("") + tabList + ")"
    }
}
