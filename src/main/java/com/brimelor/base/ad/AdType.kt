package com.brimelor.base.ad

/** Kind of ad a slot shows. */
enum class AdType {
    SPLASH,
    NATIVE,
    INSERT,
    FULL,
    MOTIVATIONAL
}
