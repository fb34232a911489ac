/*
 * Immutable model code and category id pair; the companion constants are computed by
 * CipherUtil.decrypt once, when first accessed.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

import unnamed.CipherUtil

/**
 * 切换AIMODEL 下分类
 */
@Keep
class ModelCateSwitchMessage(val modelCode : String, val categoryId : String) {
    companion object {

        @JvmField
        val MODEL_VIDEO: String = CipherUtil.decrypt("")

        @JvmField
        val MODEL_IMAGE: String = CipherUtil.decrypt("")
    }
}
