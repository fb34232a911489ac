/*
 * Builds the generation-succeeded event properties and sends them through SensorsEvents.track. The
 * properties are fixed values, the gender code and the material name cached at submission. Unlike
 * the failure event, no message field is added.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.CipherUtil
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * 数数：视频生成成功
 */
internal suspend fun trackSuccessDetails(materialId: Int?) {
    val eventName = CipherUtil.decrypt("")
    val json = JSONObject()
    json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))

    json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))

    json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))

    json.put(CipherUtil.decrypt(""), UserSessionManager.getGender().code)
    // A null materialId is looked up under the key "null", because toString renders null that way.
    json.put(CipherUtil.decrypt(""), I2VHelper.getMaterialNameById(materialId.toString()))

    json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
    SensorsEvents.track(eventName, json)
}
