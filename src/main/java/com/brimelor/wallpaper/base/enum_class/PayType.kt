package com.brimelor.wallpaper.base.enum_class

/** Payment channel: WeChat Pay or Alipay; [code] is the pay type the purchase service takes (1 WeChat, 2 Alipay). */
enum class PayType(val code: Int, val des: String) {
    WX(1, "WeChat Pay"),
    ALI(2, "Alipay")
}
