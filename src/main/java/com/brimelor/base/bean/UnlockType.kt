package com.brimelor.base.bean

/** How a material is unlocked; [des] is the value reported with events. */
enum class UnlockType(val des: String) {
    VIP("vip"),
    Advertise("advertise"),
    Free("free")
}
