/*
 * Holds one wallpaper's data, both fields filled from outside and client-side flags such as
 * selection and play start time. It exposes part of that data through the ExecItem overrides (VIP
 * state, id, author and layout type). The cover and background URLs are worked out from imageGroup
 * by position, and toString joins most fields into one string.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.CipherUtil
import unnamed.ExecItem

@Keep
open class WallPaperBean(
    /**
     * 布局类型
     */
    var type: Int = 0
) : BaseBean(), ExecItem {

    var id: Int = 0
    var videoUrl: String? = ""
    var downloadUrl: String? = ""
    var collectNum: Int = 0
    var collectNumStr: String = ""
    var designer: String = ""
    var likeNum: Int = 0
    var likeNumStr: String = ""
    var tags: String? = ""
    var downloadNum: Int = 0
    var wallpaperImg: String = ""
    var wallpaperName: String = ""
    var previewImage: String? = ""

    /**
     * 会员状态
     */
    var vipFeatures: Int = 0
        /**
         * Code outside this class can read vipFeatures but not assign it, so getExecVipFeatures
         * always reports the value set inside this class.
         */
        private set

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    override fun getExecId(): String {
        // The numeric id becomes text through a string template, so id 42 gives "42" and the
        // default id gives "0".
        return "$id"
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        // Returns the same object held in author, so this is null until author is assigned.
        return author
    }

    /**
     * itemType always mirrors the constructor's layout type, so reassigning type also changes what
     * ExecItem reports.
     */
    override val itemType: Int
        get() = type

    var likeStatus: Boolean = false
    var userMakeWallpaperId: String? = null

    //是否在制作ID集合之内
    var userMakeWallpaper: Boolean = false

    //该壁纸是否被占用
    var isOccupy: Boolean = false
    var collectStatus: Boolean = false
    /**
     * Nullable and empty at first; coverUrl reads index 0 and bgUrl reads index 1.
     */
    var imageGroup: ArrayList<BigImageBean>? = ArrayList()
    var videoSize: String = ""
    var reSizeImg: String = ""
    var videoImg: String? = ""
    var isSelect: Boolean = false
    var imgUrls: ArrayList<String>? = ArrayList()
    var author: AuthorBean? = null
    // 标签详情
    var tagDes: String? = ""
    var tagName: String? = ""
    var tagDayStr: String? = ""
    var categoryId: Int = 0

    var rowDoc: String? = ""

    var week: String? = ""
    var wds: ArrayList<KeyWordsBean> = ArrayList()

    /**
     * 是否被点选
     */
    var isClick: Boolean = false
    var make: Boolean = false

    /**
     * 开始播放时间戳
     */
    var startPlayTime: Long = 0L
    var localPathBean: LocalPathBean? = null


    val coverUrl: String
        get() {
            // Gives an empty string when imageGroup is null or has no entries, instead of throwing
            // on get(0).
            return imageGroup?.takeIf { it.size >= 1 }?.get(0)?.imgUrl ?: ""
        }

    val bgUrl: String
        get() {
            // Needs at least two entries, so with one image bgUrl is empty while coverUrl still
            // returns that image.
            return imageGroup?.takeIf { it.size >= 2 }?.get(1)?.imgUrl ?: ""
        }

    override fun toString(): String {
        // Fields are joined in a fixed order and a closing parenthesis comes last; nullable fields
        // that are null print as "null" through string concatenation.
        return CipherUtil.decrypt("") + type + CipherUtil.decrypt("") +
                pageNo + CipherUtil.decrypt("") + videoUrl +
                CipherUtil.decrypt("") + downloadUrl +
                CipherUtil.decrypt("") + collectNum +
                CipherUtil.decrypt("") + collectNumStr +
                CipherUtil.decrypt("") + designer + CipherUtil.decrypt("") +
                likeNum + CipherUtil.decrypt("") + likeNumStr +
                CipherUtil.decrypt("") + tags + CipherUtil.decrypt("") + downloadNum +
                CipherUtil.decrypt("") + wallpaperImg +
                CipherUtil.decrypt("") + likeStatus + CipherUtil.decrypt("") + id +
                CipherUtil.decrypt("") + wallpaperName +
                CipherUtil.decrypt("") + categoryId +
                CipherUtil.decrypt("") + collectStatus +
                CipherUtil.decrypt("") + imageGroup + CipherUtil.decrypt("") +
                videoSize + CipherUtil.decrypt("") + reSizeImg +
                CipherUtil.decrypt("") + vipFeatures + CipherUtil.decrypt("") +
                author + CipherUtil.decrypt("") + wallpaperExposure +
                CipherUtil.decrypt("") + wallpaperIntentionPercent +
                CipherUtil.decrypt("") + imgUrls + CipherUtil.decrypt("") + tagDes +
                CipherUtil.decrypt("") + tagName + CipherUtil.decrypt("") +
                tagDayStr + CipherUtil.decrypt("") + rowDoc + CipherUtil.decrypt("") + week +
                CipherUtil.decrypt("") + itemType + ")"
    }


}
