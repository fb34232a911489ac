/*
 * User profile holder in which ageDescList starts empty, while ageDesc and sexDesc stay null until
 * assigned.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class UserInfoBean {
    var ageDescList:ArrayList<String> =
        arrayListOf()
    var ageDesc:String?=null//年龄段
    var sexDesc:String?=null//性别
}
