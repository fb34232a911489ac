package com.brimelor.base.ad.bean

import androidx.annotation.Keep

/** The server's ad switch: adOpenState 1 = ads on, 0 = ads off. */
@Keep
class AdBean {
    var adOpenState: Int? = null
}
