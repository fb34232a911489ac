/*
 * Every public call funnels into report, which sends one analytics event carrying three values: a
 * page, a name and an item. The key names come from decrypted text. The methods differ only in
 * which arguments or fixed decrypted values fill those three slots.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import org.json.JSONObject
import unnamed.CipherUtil
import unnamed.SensorsEvents

/** The image-to-video screens' analytics: page shows, clicks, list scrolls and the result's views and saves. */
object I2VTrack {

    fun trackPage(page: String, item: String) = report(page, CipherUtil.decrypt(""), item)

    fun trackPageShow(page: String, item: String) = report(page, CipherUtil.decrypt(""), item)

    fun trackShow(page: String, name: String) = report(page, name, "")

    fun trackItemShow(page: String, item: String) = report(page, CipherUtil.decrypt(""), item)

    fun trackClick(page: String, name: String, item: String = "") = report(page, name, item)

    fun trackScroll(page: String) = report(page, CipherUtil.decrypt(""), "")

    /**
     * Here the task id goes in the item slot and the source in the name slot.
     */
    fun logView(taskId: String, source: String) = report(CipherUtil.decrypt(""), source, taskId)

    /**
     * The action fills the page slot.
     */
    fun logSave(taskId: String, action: String, source: String) = report(action, source, taskId)

    private fun report(page: String, name: String, item: String) {
        val json = JSONObject()
        json.put(CipherUtil.decrypt(""), page)
        json.put(CipherUtil.decrypt(""), name)
        json.put(CipherUtil.decrypt(""), item)
        SensorsEvents.track(CipherUtil.decrypt(""), json)
    }
}
