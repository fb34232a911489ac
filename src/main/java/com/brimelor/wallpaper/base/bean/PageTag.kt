/*
 * Serializable tag carrying info text, a description and any extra value.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PageTag(
    var info: String
) : Serializable {
    var des = ""

    /// 做一个通用的参数传递
    var ext: Any = 0
}
