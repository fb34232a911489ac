package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** One tab of [MainTabBean.tabList], as the server sends it. */
@Keep
class MainTab
