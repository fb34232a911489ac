/*
 * Holds a download's URL, its save path and a reuse flag that defaults to true.
 */
package com.brimelor.wallpaper.base

import androidx.annotation.Keep

@Keep
data class DownloadTask(
    val savePath: String,
    val url: String,
    var isReuse: Boolean = true
)
