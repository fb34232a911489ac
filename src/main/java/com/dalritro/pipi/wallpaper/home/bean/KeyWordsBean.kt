/*
 * Java-serializable holder of an integer id and a wd string.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class KeyWordsBean:Serializable {
    var id: Int = 0
    var wd: String = ""
}
