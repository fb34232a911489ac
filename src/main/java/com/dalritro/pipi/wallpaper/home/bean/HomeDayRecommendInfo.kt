package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 主页每日推荐
 */
@Keep
class HomeDayRecommendInfo {
    // 是否需要刷新数据
    var renew = false
    // 推荐日期
    var dayStr = ""
    // 标语文案
    var recommendDoc = ""
}
