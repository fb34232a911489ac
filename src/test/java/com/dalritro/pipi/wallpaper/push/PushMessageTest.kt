package com.dalritro.pipi.wallpaper.push

import android.app.Application
import cn.jpush.android.api.CustomMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A custom push message whose payload can't be read is let be. (A readable one isn't shown here: the notification service's name is hidden.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessageTest {
    @Test
    fun aMalformedCustomMessageIsLetBe() {
        val app = RuntimeEnvironment.getApplication()
        for (payload in listOf("{", "")) MyJPushMessageReceiver().onMessage(app, CustomMessage().apply { extra = payload })
    }
}
