package com.brimelor.base.message

/** Where a screen was opened from. */
enum class OpenScene {
    COMMON
}
