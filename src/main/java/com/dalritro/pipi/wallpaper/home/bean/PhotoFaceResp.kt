/*
 * Immutable, Serializable holder of face image URLs, other URLs and face size values.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
@Deprecated("原中台大数据换脸字段, 已替换为腾讯云换脸")
data class PhotoFaceResp(
    val faceImgUrls: List<String>,
    val urls: List<String>,
    val faceSizeList: List<Int>
) : Serializable
