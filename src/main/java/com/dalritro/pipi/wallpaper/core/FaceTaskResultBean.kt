/*
 * Reports a face-swap video job's status, with videoInfo null until it is set.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 * 换脸视频结果
 */
@Keep
class FaceTaskResultBean {

    var jobStatus: String = ""
    var jobStatusCode: Int = 0
    var videoInfo: FaceTaskVideoInfo? = null
}
