/*
 * On each move to the foreground or background, it writes a log line and then tracks an analytics
 * event whose name and properties come from strings passed through CipherUtil.decrypt.
 */
package com.dalritro.pipi.wallpaper

import com.brimelor.wallpaper.base.constants.Tag
import unnamed.AppState
import unnamed.CipherUtil
import unnamed.SensorsEvents

/**
 * 应用前后台切换：记录日志并上报埋点
 */
class AppStateListener : AppState.Listener {
    override fun onForeground() {
        Tag.logDefault(CipherUtil.decrypt(""))
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(CipherUtil.decrypt("")))
    }

    override fun onBackground() {
        Tag.logDefault(CipherUtil.decrypt(""))
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(CipherUtil.decrypt("")))
    }
}
