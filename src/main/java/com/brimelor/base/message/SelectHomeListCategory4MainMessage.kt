/*
 * Data class holding one category code, which can be reassigned after construction.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class SelectHomeListCategory4MainMessage(var categoryCode : String)
