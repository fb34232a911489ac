package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/**
 * 主标签配置里的一个标签
 */
@Keep
class MainTab
