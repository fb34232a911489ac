/*
 * Holds one image's position, width, height and URL as a serializable value that @Keep leaves
 * intact.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class BigImageBean : Serializable {
    var index: Int = 0
    var width: String? = ""
    var height: String? = ""
    var img_url: String? = ""
    var imgUrl: String = ""
}
