/*
 * Gson target for the cartoon response. @Keep keeps the field name matching the JSON key.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

@Keep
data class CartoonResultBean(var resultUrl: String = "")
