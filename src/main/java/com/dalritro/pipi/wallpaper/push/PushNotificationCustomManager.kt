/*
 * Builds and posts a custom-layout notification from a JSON payload and handles taps on it.
 * showCustomNotification parses the payload into NotificationCustomBean, fills a RemoteViews
 * layout and applies the background, then calls showNotification to post the notification and
 * report an analytics event. The tap intent targets MyLauncherActivity and carries the raw JSON
 * and the pushFlagExtraKey flag, which isFromPush and handleNotificationClick read back later. One
 * mutable requestCode is shared across calls.
 */
package com.dalritro.pipi.wallpaper.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.AppManager
import unnamed.CipherUtil
import unnamed.SensorsEvents

/**
 * 自定义通知管理类
 */
object PushNotificationCustomManager {
    /**
     * 通知跳转标志键
     */
    @JvmField
    val pushFlagExtraKey = CipherUtil.decrypt("")

    /**通知栏标识*/
    private val channelId = CipherUtil.decrypt("")

    /**
     * Counter for PendingIntent request codes. It is advanced before every notification so each
     * one gets its own code and keeps its own extras.
     */
    private var requestCode = 1

    /**
     * 处理通知点击事件
     */
     fun handleNotificationClick(activity: Activity, intent: Intent) {
        // Reads the payload JSON from the intent. A malformed payload leaves extraInfo null, and
        // the default PageTag is used instead.
        val tag = intent.getStringExtra(CipherUtil.decrypt(""))
        val extraInfo = try {
            GsonUtils.fromJson(tag, NotificationCustomBean::class.java)
        }catch (e : Exception){
            e.printStackTrace()
            null
        }
        //不是自定义通知的跳转页面
        val targetPage = extraInfo?.targetPage_2 ?: PageTag("")
        val extra = extraInfo?.extra

        // MainActivity is started only when the page equals this PageTag and
        // MainActivity.isStarted() returns true; otherwise this method does nothing.
        if (targetPage == PageTag("")) {
            if (MainActivity.isStarted()) {
                MainActivity.start(activity)
            }
        }
    }

    /**
     * 判断是否来自通知栏
     */
     fun isFromPush(intent: Intent): Boolean {
        val fromPush = intent.getBooleanExtra(pushFlagExtraKey, false)
        return fromPush
    }
    /**
     * 将启动的信息附加到通知中
     */
    private fun attachLaunchIntent(
        builder: NotificationCompat.Builder,
        messageExtra: String
    ) {
        val intent = Intent()
        intent.putExtra(pushFlagExtraKey, true)
        intent.putExtra(CipherUtil.decrypt(""), messageExtra)
        intent.setClass(AppManager.context, MyLauncherActivity::class.java)
                // Wraps the counter. Once it passes 10000 it resets to 1, and the increment below
                // makes it 2, so codes stay within 2..10001; for example, 10001 becomes 2.
                if (requestCode > 10000) {
            requestCode = 1
        }
        requestCode++
        builder.setContentIntent(
            PendingIntent.getActivity(
                AppManager.context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    /**
     * 显示自定义通知栏
     */
    private fun showNotification(views: RemoteViews, messageExtra: String) {
        val notificationManager =
            AppManager.application
                .getSystemService(CipherUtil.decrypt("")) as NotificationManager
        val builder = NotificationCompat.Builder(AppManager.application)
        builder.setSmallIcon(R.mipmap.icon)
        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        // 创建通知
        builder.setCategory(CipherUtil.decrypt(""))
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        builder.setCategory(CipherUtil.decrypt(""))

        // 8.0 以上通知显示处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通道不存在，则创建一个通道
            val channel = NotificationChannel(channelId, CipherUtil.decrypt(""), NotificationManager.IMPORTANCE_HIGH)
            // Creating a channel whose id already exists leaves that channel's importance
            // unchanged, so this step can repeat for every notification.
            notificationManager.createNotificationChannel(channel)
            builder.setChannelId(channelId)
        }

        // The same RemoteViews are used for both the collapsed and the expanded content.
        builder.setContent(views)
        // 修改成自定义大布局 才能自定义
        builder.setCustomBigContentView(views)
        //配置启动的信息
        attachLaunchIntent(builder, messageExtra)
        // Because the id is fixed at 101, each new notification replaces any earlier one still
        // shown, even though their tap intents differ.
        notificationManager.notify(101, builder.build())

        // 定义父属性
        val trackAttrs = SensorsEvents.buildProperties(
            CipherUtil.decrypt(""),
            elementType = CipherUtil.decrypt(""),
            module = CipherUtil.decrypt("")
        )

        // 自定义事件埋点
        SensorsEvents.track(
            eventName = CipherUtil.decrypt(""),
            properties = trackAttrs
        )
    }

    /**
     * 加载自定义布局背景
     */
    private fun applyBackground(
        bean: NotificationCustomBean,
        views: RemoteViews,
        onApplied: () -> Unit
    ) {
        // A non-empty colour goes through Color.parseColor, which throws IllegalArgumentException
        // on an unknown format. That exception propagates, and no notification is posted.
        // onApplied runs in both branches.
        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            //设置背景颜色
            views.setInt(
                R.id.pusRooView, CipherUtil.decrypt(""),
                Color.parseColor(bean.backgroundColor)
            )
            onApplied()
        } else {
            TextUtils.isEmpty(bean.backgroundImage)
            onApplied()
        }
    }

    /**
     * 显示自定义通知
     */
    @SuppressLint("RemoteViewLayout")
    fun showCustomNotification(context: Context, pushNotificationExtra: String) {
        // Any parse failure or null result ends the call without showing anything.
        val pushNotificationBean =
            runCatching { GsonUtils.fromJson(pushNotificationExtra, NotificationCustomBean::class.java) }.getOrNull() ?: return
        //定义自定义通知布局
        val views = RemoteViews(context.packageName, R.layout.custom_push_layout_1)

        views.setTextViewText(R.id.copywritingContent, pushNotificationBean.copywritingContent)//文案内容

        //加载自定义布局背景
        applyBackground(pushNotificationBean, views) {
            pushNotificationBean.imageArrList.size
            // The raw JSON, not the parsed bean, is what goes into the tap intent.
            showNotification(views, pushNotificationExtra)
        }
    }
}
