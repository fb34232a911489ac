/*
 * Describes one material item, covering video, thumbnail, sticker layouts, face-swap data and
 * redirects, and adapts it to ExecItem. The exec id comes from videoNo, VIP features from
 * vipStatus, the extension name from name, and the item type is fixed at 0. The sticker layouts
 * supply the mixed video and image URLs, chosen by layout type 1 and 2. The class is open, so
 * subclasses can extend it.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.base.tc.TCFaceTemplateInfoItem
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

import java.util.ArrayList

import unnamed.StringDecoder
import unnamed.ExecItem

@Keep
open class MaterialBean(
    val modelCode: String? = "",
    val gender: Int = -1,
    val activityId: String? = "",
    val materialId: String? = "",
    val name: String? = "",
    val thumbUrl: String? = "",
    val videoNo: String? = "",
    val videoUrl: String? = "",
    val vipStatus: Int = 0,
    var isClick: Boolean = false,

    val layoutInfos: List<ImgStickerLayout> = emptyList(),

    /**
     * 换脸相关
     */
    val faceType: Int = 0,
    /**
     * 换脸信息(旧)
     */
    @Deprecated("原中台大数据换脸字段, 已废弃")
    val photoFaceResp: PhotoFaceResp? = null,
    /**
     * 跳转信息
     */
    var redirectInfo: List<RedirectInfo>? = null,
    val extraJsonUrl: String? = StringDecoder.decode(""),
    /**
     * 腾讯云换脸解析的模板信息
     */
    var parsedTemplateInfoList: List<TCFaceTemplateInfoItem> = ArrayList()

) : BaseBean(), ExecItem {

    override val itemType get() = 0
    /**
     * A null videoNo yields an empty id instead of null; name is handled the same way below.
     */
    override fun getExecId() = videoNo.orEmpty()
    override fun getExecVipFeatures() = vipStatus
    override fun getExtName() = name.orEmpty()

    // Throws NoSuchElementException when the list is not empty but holds no video layout
    val mixVideoUrl: String
        get() {
            var imgStickerVideoUrl = ""
            if (layoutInfos.isNotEmpty()) {
                // Takes the first type 1 layout even when later layouts also match.
                imgStickerVideoUrl = layoutInfos.first { it.type == 1 }.url
            }
            return imgStickerVideoUrl
        }

    // Throws NoSuchElementException when the list is not empty but holds no image layout
    val mixImgUrl: String
        get() {
            var imgStickerImgUrl = ""
            if (layoutInfos.isNotEmpty()) {
                // Any layouts of other types are ignored.
                imgStickerImgUrl = layoutInfos.first { it.type == 2 }.url
            }
            return imgStickerImgUrl
        }

    /**
     * True only for faceType 1; the default 0 and any other value give false.
     */
    fun isDualFaceType() = faceType == 1
}
