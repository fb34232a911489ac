/*
 * Keeps a single on/off flag for ads and refreshes it from a server status request on a repeating
 * main-thread timer. restartTimer queues a MSG_CHECK message, and the handler then fetches the
 * config and queues the next check every intervalMillis, so the loop only runs once restartTimer
 * has been called. fetchAdConfig parses the response into an AdBean, sets the flag from
 * adOpenState and posts an AdStatusEvent over EventBus. isAdAllowed reads the flag.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AdTimerManager {
    /**
     * The timer reads this each time it queues a message, so a change applies from the next queued
     * check; the default is 3,600,000 ms.
     */
    var intervalMillis = 60 * 60 * 1000L // 默认1小时
    const val MSG_CHECK = 0x1000
    /**
     * Starts true, so ads are allowed before any fetch succeeds.
     */
    private var enabled = true


    fun fetchAdConfig() {
        ApiRequests().requestStatus(object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(obj: JSONObject?) {
                val adBean: AdBean? =
                    obj?.let { GsonUtils.fromJson(it.optString(StringDecoder.decode("")), AdBean::class.java) }
                // A null response, a missing bean or a null state all fall back to 1, which turns
                // ads on.
                val status = adBean?.adOpenState ?: 1

                Tag.logDefault(StringDecoder.decode("") + status)

                // Any status other than 0 or 1 leaves the flag unchanged and posts no event.
                when (status) {
                    0 -> {
                        disable()
                        EventBus.getDefault().post(AdStatusEvent( false))
                    }

                    1 -> {
                        enable()
                        EventBus.getDefault().post(AdStatusEvent(true))
                    }

                }
            }

            // On failure the call only logs, and the flag keeps its last value.
            override fun onFailure(obj: JSONObject?) {
                Tag.logDefault(StringDecoder.decode(""))
            }
        })
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // handleMessage does not check msg.what, so any message sent to this handler triggers
            // a fetch and reschedules the loop.
            fetchAdConfig()
            // Removing before re-sending keeps at most one pending check, so repeated triggers do
            // not stack timers.
            removeMessages(MSG_CHECK)
            sendEmptyMessageDelayed(MSG_CHECK, intervalMillis)
        }
    }

    /**
     * Always true, so isAdAllowed depends only on enabled.
     */
    private val isReady: Boolean
        get() = true

    fun isAdAllowed(): Boolean {
        return enabled && isReady
    }

    fun enable() {
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    // 重置定时器
    fun restartTimer() {
        // The first check runs intervalMillis after this call, not immediately; calling again
        // restarts the countdown.
        handler.removeMessages(MSG_CHECK)
        handler.sendEmptyMessageDelayed(MSG_CHECK, intervalMillis)
        Tag.logDefault(StringDecoder.decode("") + intervalMillis + StringDecoder.decode(""))
    }

    var config: AdPresenter? = null

    fun preloadAds(activity: Activity) {
        // Starts loading two ad slots; the built presenters are not kept here.
        AdPresenter.AdPresenterBuilder(AdTag.AD_22009).build().load(activity)
        AdPresenter.AdPresenterBuilder(AdTag.AD_22010).build().load(activity)
    }

    fun showToast() {
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    /**
     * @description 保存
     */
    private fun saveChance(chance: Int) {
        // Stores the chance with today's date as JSON under a decoded key, replacing any earlier
        // record.
        val date = getCurrentDate()
        val chanceRecord = ChanceRecord(chance, date)
        SPUtils.getInstance().put(StringDecoder.decode(""), GsonUtils.toJson(chanceRecord))
    }

    private fun getCurrentDate(): String {
        val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
        return dateFormat.format(Date())
    }

    data class ChanceRecord(var chanceNum: Int = 0, var curDate: String = "")

    fun runWithChance(chance: Int, block: () -> Unit) {
        // 随机块
        val random = (Math.random() * 100).toInt()
        if (random < chance) {
            block.invoke()
        }
    }

}
