/*
 * Acts as a path filter for the image compressor: it rejects null or empty paths and any path
 * whose lowercased form contains a decrypted marker, and accepts the rest.
 */
package com.luck.picture.lib

import android.text.TextUtils
import java.util.Locale
import unnamed.CipherUtil
import unnamed.CompressFilter

object MediaFileFilter: CompressFilter{
    override fun apply(path: String?): Boolean {
        return if (TextUtils.isEmpty(path)) {
            false
        } else {
            val result = path!!.lowercase(Locale.getDefault())
            !result.contains(CipherUtil.decrypt(""))
        }
    }
}
