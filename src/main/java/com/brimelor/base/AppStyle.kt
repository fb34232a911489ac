/*
 * Two fixed values; nothing in this enum chooses which one applies.
 */
package com.brimelor.base

/**
 * 应用样式：普通或纯净（自然）模式
 */
enum class AppStyle {
    NO_NATURAL_MODE, NATURAL_MODE
}
