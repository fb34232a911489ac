package com.brimelor.wallpaper.base.enum_class

/** The business path a making flow was started from. */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE,
    VIP_MAKE_FREE_TRIAL
}
