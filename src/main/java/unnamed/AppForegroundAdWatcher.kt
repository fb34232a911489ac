/*
 * Tracks whether the app is in the foreground by counting started activities, and decides on each
 * return to the foreground whether to post an OpenAdEvent on the default EventBus. When the count
 * reaches zero, the app is marked as in the background and a main-thread message is scheduled
 * after backgroundDelayMs; that message sets adPending unless the ad is suppressed. On the next
 * start while in the background, the message is cancelled. The event is posted only if the ad is
 * not suppressed, the user is neither VIP nor ad-free, and adPending was already set.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.dialog.OpenScreenAdDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus

/**
 * 描述 判断前后台切换并派发开屏广告相关事件
 */
object AppForegroundAdWatcher : Application.ActivityLifecycleCallbacks {
    // 是否处于后台状态
    var inBackground = false

    // 当前可见 Activity 数量，用于判断前后台
    var startedActivityCount = 0

    // 进入后台后发送延迟消息前的等待时长
    private var backgroundDelayMs: Long = 0

    // 进入后台后的延迟消息
    private const val MSG_SHOW_AD = 0x10001
    /**
     * Bound to the main looper, so the message runs on the main thread, the same thread that
     * Android uses for activity lifecycle callbacks.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_SHOW_AD) {
                // 未被压制时标记广告待展示
                if (!adSuppressed) {
                    adPending = true
                    Tag.logDefault(CipherUtil.decrypt(""))
                }
            }
        }
    }

    // 用于判断最后一个已创建的 Activity 是否为 BaseActivity 子类
    var lastCreatedIsBase: Boolean = true
        /**
         * Only onActivityCreated writes this, so it describes the most recently created activity,
         * not the visible one.
         */
        private set

    // 后台延迟消息是否已触发
    var adPending: Boolean = false

    // 是否跳过下一次返回前台时的处理
    private var adSuppressed: Boolean = false

    /**
     * The flag lasts only until the next return to the foreground. There, onReturnedToForeground
     * clears it and skips every other step, including the MainPopHelper update.
     */
    fun suppressAd() {
        adSuppressed = true
    }

    @JvmStatic
    fun isAdSuppressed(): Boolean {
        return adSuppressed
    }

    private fun resetAdState() {
        adSuppressed = false
        adPending = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        lastCreatedIsBase = activity is BaseActivity
    }

    override fun onActivityStarted(activity: Activity) {
        // Starts and stops are counted, not resumes. When one activity opens another, the new one
        // starts before the old one stops, so the count stays above zero.
        startedActivityCount++
        Tag.logDefault(CipherUtil.decrypt("") + activity.localClassName)

        // 如果之前处于后台，现在至少有一个 Activity 可见，说明返回前台
        if (inBackground) {
            // When the user reopens a backgrounded app, the count goes from 0 to 1 and this runs
            // once. Later starts see inBackground already false.
            onReturnedToForeground(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        Tag.logDefault(CipherUtil.decrypt("") + activity.localClassName)

        // 如果当前没有可见 Activity，说明进入后台
        if (startedActivityCount <= 0) {
            onEnteredBackground(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (shouldNotifyOnDestroy(activity)) {
            UserSessionManager.handleActivityDestroyed()
        }
    }

    /**
     * 处理进入后台逻辑
     */
    private fun onEnteredBackground(activity: Activity) {
        inBackground = true
        Tag.logDefault(CipherUtil.decrypt(""))
        // 重置延迟任务，防止上次残留
        mainHandler.removeCallbacksAndMessages(null)

        // 延迟 backgroundDelayMs 后标记广告待展示
        mainHandler.sendEmptyMessageDelayed(MSG_SHOW_AD, backgroundDelayMs)
    }

    /**
     * 处理返回前台逻辑
     */
    private fun onReturnedToForeground(activity: Activity) {
        inBackground = false
        Tag.logDefault(CipherUtil.decrypt("") + activity.localClassName)
        // 取消尚未触发的延迟消息
        mainHandler.removeCallbacksAndMessages(null)

        if (adSuppressed) {
            resetAdState()
            return
        }

        if (isMainActivity(activity)) {
            MainPopHelper.skipNextStart = false
        }

        // 满足任一条件时直接重置状态
        if (UserSessionManager.isVip() || VipManager.isAdFree()) {
            resetAdState()
            return
        }

        // 后台延迟消息未触发时只重置状态
        if (!adPending) {
            resetAdState()
            return
        }

        // 否则通知主页处理
        postOpenAdEvent()
    }

    private fun postOpenAdEvent() {
        EventBus.getDefault().post(OpenAdEvent())
    }

    private fun isMainActivity(activity: Activity): Boolean {
        // Compares exact class names, so a subclass of MainActivity does not match, unlike an is
        // check.
        return activity.javaClass.name == MainActivity::class.java.name
    }

    private fun isInActivityStack(activity: Activity): Boolean {
        for (item in BaseActivity.getActivityList()) {
            // Matches by localClassName, so any instance of the same class in the list counts.
            if (item.localClassName == activity.localClassName) {
                return true
            }
        }
        return false
    }

    private fun canActivityShowOpenAd(activity: Activity): Boolean {
        return if (activity is BaseActivity) activity.canShowOpenAd() else false
    }

    /**
     * 判断销毁的 Activity 是否需要通知 UserSessionManager
     */
    private fun shouldNotifyOnDestroy(activity: Activity?): Boolean {
        // A null activity makes the safe-call chain null, which never equals the String, so the
        // result is false. The network must also be available.
        return activity?.javaClass?.name == CipherUtil.decrypt("") && NetworkMonitor.getInstance().isAvailable()
    }

    /**
     * 展示开屏广告，结束后派发 OpenAdEvent
     * @param activity 当前可见的 Activity
     */
    private fun showOpenScreenAd(activity: Activity) {
        // When the dialog finishes, it posts the same OpenAdEvent as the direct path in
        // onReturnedToForeground.
        OpenScreenAdDialog.show(activity, AdTag.AD_11003, object : OpenScreenAdDialog.Callback2 {
            override fun onFinish() {
                postOpenAdEvent()
            }
        })
    }
}
