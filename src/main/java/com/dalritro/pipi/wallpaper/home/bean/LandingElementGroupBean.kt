/*
 * Describes one coded, named group of landing elements; elementTotal is a plain field, not derived
 * from elements.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class LandingElementGroupBean : Serializable {
    var elementTotal = 0
    var groupCode: String? = null
    var groupName: String? = null
    var imgUrl: String? = null
    var elements = arrayListOf<LandingElementBean>()
}
