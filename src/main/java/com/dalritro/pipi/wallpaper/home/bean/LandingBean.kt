/*
 * Holds one landing wallpaper entry and exposes it through ExecItem. The item type mirrors the
 * type field, the exec id is the numeric id as text, VIP features pass straight through, and no
 * author photo is offered. Each entry nests a list of LandingElementGroupBean groups.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import java.util.ArrayList

import unnamed.StringDecoder
import unnamed.ExecItem

@Keep
class LandingBean : BaseBean, ExecItem {
    var type: Int = 0
    var auhor: String? = null
    var downloadCount: Int = 0
    var elementGroup: ArrayList<LandingElementGroupBean> = arrayListOf()
    var id: Int = 0
    var likeCount: Int = 0
    var previewImage: String? = null
    var sourceImage: String? = null
    var size: Int = 0
    var vipFeatures: Int = 0
    var wallpaperName: String? = null

    //是否制作类型 是否作者类型
    var userMake = false
    var make = false

    /**
     * Only type is set here; every other field keeps its default until assigned, so LandingBean(3)
     * reports itemType 3 and exec id "0".
     */
    constructor(type: Int = 0) : super() {
        this.type = type
    }

    /**
     * Joins decoded label fragments with all thirteen fields in declaration order and closes with
     * a parenthesis.
     */
    override fun toString(): String =
        StringDecoder.decode("") + type + StringDecoder.decode("") + auhor +
            StringDecoder.decode("") + downloadCount +
            StringDecoder.decode("") + elementGroup + StringDecoder.decode("") + id +
            StringDecoder.decode("") + likeCount + StringDecoder.decode("") +
            previewImage + StringDecoder.decode("") + sourceImage +
            StringDecoder.decode("") + size + StringDecoder.decode("") + vipFeatures +
            StringDecoder.decode("") + wallpaperName +
            StringDecoder.decode("") + userMake + StringDecoder.decode("") + make + ")"

    /**
     * Reads type on every access, so reassigning type later also changes the item type callers
     * see.
     */
    override val itemType get() = type

    override fun getExecId() = id.toString()

    override fun getExecVipFeatures() = vipFeatures

    /**
     * Always null for landing entries.
     */
    override fun getExecAuthorPhoto(): AuthorBean? = null
}
