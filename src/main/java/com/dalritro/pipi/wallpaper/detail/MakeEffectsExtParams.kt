/*
 * Holds the fields used for analytics events about applying an effect, plus an order object whose
 * runtime type tells which feature flow this is. The type checks test that object against
 * MaterialBean, AgeChangeBean and HairChangeBean.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.OrderInfo

class MakeEffectsExtParams : EventHelper() {
    //统计事件用到的
    var objectId = ""
    var activityEnter = ""
    var eventType = ""
    var algExpName = ""
    var objectState = ""
    var nicePayType = ""
    var bean: OrderInfo? = null
    var scene: FunctionScene = FunctionScene.UNKNOWN

    fun isVideoChange(): Boolean = bean is MaterialBean
    fun isAgeChange(): Boolean = bean is AgeChangeBean
    fun isStyleDesign(): Boolean = bean is HairChangeBean
    /**
     * vipUnlock is true only when execVipFeatures is 1, and adUnlock only when it is 0, so both
     * are false when bean is null or the flag has any other value.
     */
    fun vipUnlock(): Boolean = bean?.execVipFeatures == 1
    fun adUnlock(): Boolean = bean?.execVipFeatures == 0
}
