/*
 * Pairs a local path with an integer type, Serializable and mutable after construction.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class LocalPathBean : Serializable {
    var path: String
    var type: Int

    constructor(path: String = "", type: Int = 0) : super() {
        this.path = path
        this.type = type
    }
}
