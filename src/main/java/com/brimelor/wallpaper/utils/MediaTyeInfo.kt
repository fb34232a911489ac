package com.brimelor.wallpaper.utils

/** What a saved result is: the gallery collection it goes to. */
enum class MediaTyeInfo {
    VIDEO,
    IMAGE
}
