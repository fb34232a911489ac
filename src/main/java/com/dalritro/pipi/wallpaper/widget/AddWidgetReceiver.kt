/*
 * Receives a broadcast that carries a request code extra and logs the code; for the QUICK_ENTRY
 * code it also reports a tracking event through SensorsEvents.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.brimelor.wallpaper.base.constants.Tag

import unnamed.CipherUtil
import unnamed.SensorsEvents

class AddWidgetReceiver: BroadcastReceiver() {
    companion object {
        @JvmField
        val widgetActionName = CipherUtil.decrypt("")
        @JvmField
        val extraRequestCode = CipherUtil.decrypt("")
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent yields null and a missing extra yields 0; the when has no else branch, so
        // any other value is only logged.
        val requestCode = intent?.getIntExtra(extraRequestCode, 0)
        Tag.logDefault(CipherUtil.decrypt("") + "$requestCode")
        when(requestCode) {
            AddWidgetRequestCode.QUICK_ENTRY.code -> {
                reportQuickEntry(AddWidgetRequestCode.QUICK_ENTRY)
            }
        }
    }

    private fun reportQuickEntry(requestCode: AddWidgetRequestCode) {
        // Sends one event whose properties are built from four values.
        SensorsEvents.track(
            CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("")
            )
        )
    }
}
