/*
 * Builds the JSON properties for the generation-failed event and sends them through
 * SensorsEvents.track. The properties are fixed values, the user's gender code, the material name
 * resolved by id, and the failure message.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.CipherUtil
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * 数数：视频生成失败(明细)
 */
internal suspend fun trackFailedDetails(materialId: Int?, failMsg: String?) {
    val eventName = CipherUtil.decrypt("")
    val json = JSONObject()
    json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
    json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
    json.put(CipherUtil.decrypt(""), UserSessionManager.getGender().code)
    // A null materialId becomes the key "null" through toString.
    json.put(CipherUtil.decrypt(""), I2VHelper.getMaterialNameById(materialId.toString()))
    json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
    // org.json drops the key when failMsg is null.
    json.put(CipherUtil.decrypt(""), failMsg)
    SensorsEvents.track(eventName, json)
}
