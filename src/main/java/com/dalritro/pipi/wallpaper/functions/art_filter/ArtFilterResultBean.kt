/*
 * Holds the result image URL of an art filter, empty by default.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import androidx.annotation.Keep

@Keep
data class ArtFilterResultBean(val resultUrl: String = "")
