package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 * 提交换脸请求参数
 */
@Keep
data class SubmitTaskBean(

    var jobId: String = "",
    var processTime: Long = 0L,
    var processId: String = ""
)
