/*
 * Carries a category's code, name, model code and sort order as a serializable record that @Keep
 * leaves intact.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
class CategoryBean : Serializable {
    var categoryCode: String? = ""
    var categoryName: String? = ""
    var modelCode: String? = ""
    var sort: Int? = 0

    override fun toString(): String {
        // Puts a StringDecoder.decodeString result before each field and closes with a
        // parenthesis; any null field prints as null.
        return "${StringDecoder.decodeString("")}$categoryCode${StringDecoder.decodeString("")}$categoryName${StringDecoder.decodeString("")}$modelCode${StringDecoder.decodeString("")}$sort)"
    }
}
