/*
 * Holds an error's Code and Message strings; @Keep exempts it from shrinking.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class TCVisualError (val Code: String,val Message: String) {
}
