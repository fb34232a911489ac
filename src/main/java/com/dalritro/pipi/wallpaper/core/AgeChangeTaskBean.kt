/*
 * Holds one age-change task result; resultUrl defaults to empty, never null.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 * 年龄变化图片
 */
@Keep
class AgeChangeTaskBean {

    var resultUrl: String = ""
}
