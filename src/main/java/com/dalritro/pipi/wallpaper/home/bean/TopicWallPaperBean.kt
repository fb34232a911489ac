/*
 * Mutable topic holder whose string fields default to empty, while wallpaperList defaults to null
 * and needs a null check.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class TopicWallPaperBean {
    var id = 0
    var wallpaperList: ArrayList<WallPaperBean>? = null
    var alreadyConcern :Boolean = false
    var concernCount =""
    var tagName =""
    var tagDes=""
    var bgImgUrl=""
}
