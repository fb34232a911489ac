/*
 * Describes one wallpaper item with depth, counts, preview, size, image groups and a float list,
 * and exposes it as an ExecItem. Code that works on ExecItem reads its id, VIP features, item type
 * and author photo through the overrides. The type given to the constructor becomes itemType.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecItem
import unnamed.StringDecoder

@Keep
class GravityBean(var type: Int = 0) : BaseBean(), ExecItem {

    var id: Int = 0
    var depth: Int = 0
    var downloadCount: Int = 0
    var likeCount: Int = 0
    var previewImage: String? = null
    var size: Long = 0
    var wallpaperName: String? = null
    var imageGroup: ArrayList<GravityGroup>? = null
    var maskAble: Boolean = false
    var sourceType: Int = 0
    var xlist: ArrayList<Float>? = null
    var mb = false
    var fm = true
    /**
     * Only code in this class can assign it, and getExecVipFeatures returns it unchanged.
     */
    var vipFeatures: Int = 0
        private set

    /**
     * Gives the numeric id as text, so id 42 becomes "42".
     */
    override fun getExecId(): String = id.toString()

    override fun getExecVipFeatures(): Int = vipFeatures

    override val itemType: Int get() = type

    /**
     * Always returns null, so this item never has an author photo.
     */
    override fun getExecAuthorPhoto(): AuthorBean? = null

    override fun toString(): String {
        // Puts a StringDecoder.decodeString result before each field, with fm before mb, and ends
        // with a parenthesis.
        return "${StringDecoder.decodeString("")}$type${StringDecoder.decodeString("")}$id${StringDecoder.decodeString("")}$depth${StringDecoder.decodeString("")}$downloadCount${StringDecoder.decodeString("")}$likeCount${StringDecoder.decodeString("")}$previewImage${StringDecoder.decodeString("")}$size${StringDecoder.decodeString("")}$wallpaperName${StringDecoder.decodeString("")}$imageGroup${StringDecoder.decodeString("")}$maskAble${StringDecoder.decodeString("")}$sourceType${StringDecoder.decodeString("")}$xlist${StringDecoder.decodeString("")}$fm${StringDecoder.decodeString("")}$mb${StringDecoder.decodeString("")}$vipFeatures)"
    }
}
