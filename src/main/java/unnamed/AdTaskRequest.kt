/*
 * Mutable holder pairing a source page and integer type with an ad tag.
 */
package unnamed

import com.brimelor.base.ad.AdTag

data class AdTaskRequest(
    var fromPage: String? = "",
    var belongType: Int = 0,
    var adTask: AdTag = AdTag.AD_20001,
)
