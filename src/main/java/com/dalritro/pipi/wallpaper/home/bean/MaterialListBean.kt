/*
 * Carries a category, its materials and a position as one Serializable value.
 */
package com.dalritro.pipi.wallpaper.home.bean

import java.io.Serializable
import java.util.ArrayList

data class MaterialListBean(
    val category: CategoryBean,
    val dataList: ArrayList<MaterialBean>,
    val pos: Int
) : Serializable
