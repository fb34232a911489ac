package com.brimelor.base.ad

/** Life of one ad presenter. */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    TIMEOUT,
    SHOWED,
    SHOW_FAILED,
    CLOSE,
    FINISH
}
