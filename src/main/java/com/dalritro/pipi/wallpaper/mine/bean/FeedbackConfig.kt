package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

/**
 * 反馈配置项 bean
 */
@Keep
data class FeedbackConfig(
    val badIdeas: List<String> = listOf(),
    val goodIdeas: List<String> = listOf(),
)
