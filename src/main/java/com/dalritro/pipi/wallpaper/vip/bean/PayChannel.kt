package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

/** A pay channel a product can be bought with: [channelCode] 1 WeChat Pay, 2 Alipay (PayType's codes). */
@Keep
class PayChannel {
    var channelCode: Int = 0
}
