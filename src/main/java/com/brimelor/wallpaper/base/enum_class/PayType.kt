package com.brimelor.wallpaper.base.enum_class

/** Payment channel: WeChat Pay or Alipay. */
enum class PayType {
    WX,
    ALI
}
