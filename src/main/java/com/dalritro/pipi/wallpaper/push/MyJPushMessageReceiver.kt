/*
 * Receives JPush SDK callbacks. For custom messages it hands the message's extra JSON to
 * PushNotificationCustomManager, which builds and posts the notification itself. Every other
 * callback only writes a log line through Tag.logMessage, and no callback keeps state.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.CipherUtil

class MyJPushMessageReceiver : JPushMessageReceiver() {
    override fun onCommandResult(context: Context?,cmdMessage: CmdMessage?) {
        Tag.logMessage(CipherUtil.decrypt("") + cmdMessage?.cmd)
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        if (context == null) return
        if (customMessage == null) return
        Tag.logMessage(CipherUtil.decrypt("") + customMessage)
        // Nothing is shown unless the context, the message and its extra are all present; the
        // extra string is passed on unparsed.
        PushNotificationCustomManager.showCustomNotification(context, customMessage.extra ?: return)
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.logMessage(CipherUtil.decrypt(""))
    }

    override fun onNotifyMessageArrived(context: Context?,message: NotificationMessage?) {
        Tag.logMessage(CipherUtil.decrypt(""))
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        Tag.logMessage(CipherUtil.decrypt(""))
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        // Logs the registration id only when it is neither null nor empty.
        if (!TextUtils.isEmpty(registrationId)){
            Tag.logMessage(CipherUtil.decrypt("") + registrationId)
        }
    }

}
