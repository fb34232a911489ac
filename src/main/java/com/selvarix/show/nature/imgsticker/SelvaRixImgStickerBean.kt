package com.selvarix.show.nature.imgsticker

import java.io.Serializable

/**
 * 贴纸数据类
 *
 * @param resId 贴纸图片的资源 ID
 */
data class SelvaRixImgStickerBean(val resId: Int) : Serializable
