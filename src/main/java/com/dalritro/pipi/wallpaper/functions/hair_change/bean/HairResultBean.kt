/*
 * Holds one hair-change outcome: activity and material ids, result URL, video number and name,
 * each mutable and empty by default.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep
import unnamed.CipherUtil

@Keep
data class HairResultBean(
    var activityId: String = "",
    var materialId: String = "",
    var resultUrl: String = "",
    var videoNo: String = "",
    var name: String = ""
) {
    /**
     * Interleaves decrypted labels with the fields in declared order, ending with a closing
     * parenthesis.
     */
    override fun toString(): String {
        return CipherUtil.decrypt("") + activityId +
                CipherUtil.decrypt("") + materialId +
                CipherUtil.decrypt("") + resultUrl +
                CipherUtil.decrypt("") + videoNo +
                CipherUtil.decrypt("") + name +
                ")"
    }
}
