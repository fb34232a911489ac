package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

/**
 * 图生视频-任务结果返回数据
 */
@Serializable
data class I2VTaskResult(

    //任务id
    var id: String = "",

    //模型
    var model: String = "",

    //请求id
    var requestId: String = "",

    //任务状态
    var taskStatus: String = "",

    //任务信息描述
    var taskStatusMsg: String = "",

    //任务返回的视频结果
    var videoResult: List<I2VTaskResultVideo> = listOf()

) : java.io.Serializable
