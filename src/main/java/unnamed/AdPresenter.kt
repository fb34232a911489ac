/*
 * Wraps one ad slot. The nested builder collects the slot id, description, type and options into a
 * presenter. load() first checks whether an ad may be shown, then creates an AdSlotManager whose
 * event adapter moves the state field through load, show, close and failure values and passes each
 * event to the optional listener. An optional main-thread timer can mark the presenter timed out,
 * after which late load results are dropped. show() only acts after load() has created the slot
 * manager; with showOnLoad it is called from the loaded callback.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag

class AdPresenter private constructor(private var adId: String, private var adDes:String, private var adType: AdType){
    /**
     * Taken from the slot manager's adInfo when the ad is shown and read on close to choose the
     * reward or normal close callback; it stays null until the first shown event.
     */
    private var adConfig: AdConfig3? = null
    private var container: AdCallback3? = null
    var extra: Any? = null
        private set
    private var showOnLoad = false
    private var timeoutEnabled = false
    private var listener: AdListener2? = null
    private var keepAlive = false
    /**
     * Set only by the timeout handler and never reset here; once true, the loaded and failed
     * callbacks return without touching state or the listener.
     */
    var timedOut = false
    private var adLoader: AdSlotManager? = null
    private val logTag: String = CipherUtil.decrypt("")
    private var toastMessage = ""
    var activityName = ""
    /**
     * Starts at INITIAL and is changed only by this class's timeout handler and ad callbacks.
     */
    var state:AdStateEnum = AdStateEnum.INITIAL
        private set

    /**
     * Returns false when the timer manager disallows ads or the user is VIP, otherwise true.
     */
    private fun canShowAd(): Boolean {
        if (!AdTimerManager.isAdAllowed()){
            return false
        }

        if (UserSessionManager.isVip()) {
            return false
        }
        if (keepAlive) {
        }
        return true
    }

    /**
     * Both constructors leave every flag false, the toast empty and the listener, container and
     * extra null until the chained setters, which each return the same builder, set them.
     */
    class AdPresenterBuilder {
        private var adId: String
        private var adType: AdType
        private var adDes:String
        private var listener: AdListener2? = null
        private var container: AdCallback3? = null
        private var extra: Any? = null
        private var keepAlive = false
        private var timeoutEnabled = false
        private var showOnLoad = false
        private var toastMessage = ""

        constructor(adId: String, adDes:String, adType: AdType) {
            this.adId = adId
            this.adDes = adDes
            this.adType = adType
        }

        /**
         * The tag's adCode becomes the presenter's adId.
         */
        constructor(tag: AdTag) {
            this.adId = tag.adCode
            this.adDes = tag.adDes
            this.adType = tag.adType
        }

        fun keepAlive(): AdPresenterBuilder {
            keepAlive = true
            return this
        }

        fun withToast(message: String): AdPresenterBuilder {
            toastMessage = message
            return this
        }

        fun withContainer(container: AdCallback3): AdPresenterBuilder {
            this.container = container
            return this
        }

        fun showOnLoad(): AdPresenterBuilder {
            showOnLoad = true
            return this
        }

        fun withExtra(extra: Any?): AdPresenterBuilder {
            this.extra = extra
            return this
        }

        fun withListener(listener: AdListener2): AdPresenterBuilder {
            this.listener = listener
            return this
        }

        fun enableTimeout(): AdPresenterBuilder {
            timeoutEnabled = true
            return this
        }

        /**
         * Copies each option onto a new presenter; the builder keeps its values, so calling
         * build() again gives another presenter with the same settings.
         */
        fun build(): AdPresenter {
            val presenter = AdPresenter(adId, adDes,adType)
            presenter.extra = extra
            presenter.container = container
            presenter.listener = listener
            presenter.showOnLoad = showOnLoad
            presenter.keepAlive = keepAlive
            presenter.toastMessage = toastMessage
            presenter.timeoutEnabled = timeoutEnabled
            return presenter
        }
    }

    // Fires when loading takes too long; later load results are then ignored
    private val timeoutHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Handles any message it receives and ignores the what value. The timeout is reported
        // through onAdFailed, so the listener gets the same callback as for a real load failure.
        override fun handleMessage(msg: Message) {
            timedOut = true
            state = AdStateEnum.TIMEOUT
            if (listener != null) {
                listener!!.onAdFailed(this@AdPresenter)
            }
        }
    }

    /**
     * When canShowAd() is false, onAdFailed is called at once, no slot manager is created and
     * state is left unchanged.
     */
    fun load(activity: Activity) {
        if (canShowAd()) {
            // Keeps the container hidden until the ad reports loaded.
            if (container != null) {
                if (container!!.getContainer() != null) {
                    container!!.getContainer()!!.visibility = View.GONE
                }
            }
            // Each call replaces adLoader with a new AdSlotManager, so only the most recent one is
            // reachable from this presenter.
            adLoader = AdSlotManager(activity, AdInfo3(adId), container, object : AdEventAdapter() {
                override fun onAdLoaded() {
                    if (timedOut) {
                        return
                    }
                    // Cancels the pending timeout so it cannot fire after a result has arrived.
                    timeoutHandler.removeCallbacksAndMessages(null)
                    state = AdStateEnum.LOADED
                    Tag.logWithTag(adDes +CipherUtil.decrypt("")+ adId  + CipherUtil.decrypt(""), logTag)
                    if (container != null) {
                        if (container!!.getContainer() != null) {
                            container!!.getContainer()!!.visibility = View.VISIBLE
                        }
                    }
                    if (listener != null) {
                        listener!!.onAdLoaded(this@AdPresenter)
                    }
                    // Auto-show reuses the activity passed to load() and passes no container to
                    // show().
                    if (showOnLoad) {
                        show(activity)
                    }
                }

                override fun onAdFailed(errorMessage: String) {
                    if (timedOut) {
                        return
                    }
                    timeoutHandler.removeCallbacksAndMessages(null)
                    state = AdStateEnum.LOAD_FAILED
                    Tag.logWithTag(adDes+CipherUtil.decrypt("")+ adId+ CipherUtil.decrypt(""), logTag)

                    if (listener != null) {
                        listener!!.onAdFailed(this@AdPresenter)
                    }
                }

                override fun onAdShown() {
                    state = AdStateEnum.SHOWED
                    Tag.logWithTag(adDes+ CipherUtil.decrypt("")+ adId+ CipherUtil.decrypt(""), logTag)
                    if (toastMessage.isNotEmpty()) {
                        ToastUtils.showLong(toastMessage)
                    }
                    // Snapshot of the slot's config, used later by onAdClosed.
                    adConfig = if (adLoader == null) null else adLoader!!.adInfo
                    // Only full-screen, interstitial and rewarded types report the shown event;
                    // other types skip it.
                    if (adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL){
                        AdReporter2.reportAdShown(adId, this@AdPresenter)
                    }
                    if (listener != null) {
                        listener!!.onAdShown(this@AdPresenter)
                    }
                }

                override fun onAdClosed() {
                    state = AdStateEnum.CLOSE
                    Tag.logWithTag(adDes+CipherUtil.decrypt("")+ adId+ CipherUtil.decrypt(""), logTag)
                    // The close report is sent for every ad type.
                    AdReporter2.reportAdClosed(adId)
                    if (container != null) {
                        if (container!!.getContainer() != null) {
                            container!!.getContainer()!!.visibility = View.GONE
                        }
                    }
                    if (listener != null) {
                        listener!!.onAdClosed(this@AdPresenter)
                    }
                    // The listener always gets onAdClosed first, then exactly one of
                    // onAdRewardClosed or onAdNormalClosed, based on the snapshot taken at show
                    // time.
                    if (adConfig != null && adConfig!!.isRewardAd) {
                        if (listener != null){
                            listener!!.onAdRewardClosed(this@AdPresenter)
                        }
                    }else{
                        if (listener != null) {
                            listener!!.onAdNormalClosed(this@AdPresenter)
                        }
                    }
                }

                override fun onAdClicked() {
                    listener?.onAdClicked(this@AdPresenter)
                }

                // A show failure and a video error are handled the same way: SHOW_FAILED state,
                // hidden container and onAdShowFailed.
                override fun onShowFailed() {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.logWithTag(adDes  + CipherUtil.decrypt("") + adId  + CipherUtil.decrypt(""), logTag)
                    if (container != null) {
                        if (container!!.getContainer() != null) {
                            container!!.getContainer()!!.visibility = View.GONE
                        }
                    }
                    if (listener != null) {
                        listener!!.onAdShowFailed(this@AdPresenter)
                    }
                }

                override fun onVideoError(error: AdError2?) {
                    state = AdStateEnum.SHOW_FAILED
                    Tag.logWithTag(adDes +CipherUtil.decrypt("") + adId +CipherUtil.decrypt(""), logTag)
                    if (container != null) {
                        if (container!!.getContainer() != null) {
                            container!!.getContainer()!!.visibility = View.GONE
                        }
                    }
                    if (listener != null) {
                        listener!!.onAdShowFailed(this@AdPresenter)
                    }
                }

                override fun onVideoComplete() {
                    state = AdStateEnum.FINISH
                    Tag.logWithTag(adDes + CipherUtil.decrypt("") + adId + CipherUtil.decrypt(""), logTag)
                    // For FULL ads, the close report is also sent when the video completes, in
                    // addition to the report in onAdClosed.
                    if (adType == AdType.FULL){
                        AdReporter2.reportAdClosed(adId)
                    }
                    if (listener != null) {
                        listener!!.onAdFinished(this@AdPresenter)
                    }
                }
            })
            // adLoader was just assigned, so the null checks always pass here; resetState2 runs
            // only when effectiveKey is non-empty.
            if (!TextUtils.isEmpty(if (adLoader == null) null else adLoader!!.effectiveKey)) {
                if (adLoader != null) {
                    adLoader!!.resetState2()
                }
            }
            if (timeoutEnabled) {
                val config = UserSessionManager.getAppConfig()
                // The delay is in seconds from app config, 10 when no config exists; for example
                // outTime4LoadAd = 5 gives a 5000 ms delay.
                val timeout = if (config == null) 10 else config.outTime4LoadAd
                timeoutHandler.sendEmptyMessageDelayed(0x1000, timeout * 1000L)
            }
        } else {
            if (listener != null) {
                listener!!.onAdFailed(this@AdPresenter)
            }
        }
    }

    /**
     * Removes the container's child views without changing its visibility.
     */
    fun clearContainer() {
        if (container != null) {
            if (container!!.getContainer() != null) {
                container!!.getContainer()!!.removeAllViews()
            }
        }
    }

    /**
     * JvmOverloads gives Java callers a show(activity) overload. The container parameter shadows
     * the field, and that argument, possibly null, goes to the slot manager instead of the
     * builder's container.
     */
    @JvmOverloads
    fun show(activity: Activity, container: AdCallback3? = null) {
        // Records the current top activity's class name, or an empty string when there is no top
        // activity.
        activityName = if (BaseActivity.topActivity == null || BaseActivity.topActivity!!.javaClass == null) "" else BaseActivity.topActivity!!.javaClass.name
        Tag.logWithTag(adDes + CipherUtil.decrypt("") + adId + CipherUtil.decrypt("") + activityName, logTag)
        // Before load() has run, adLoader is null and show() only logs.
        if (adLoader != null) {
            adLoader!!.load(activity, container)
        }
    }

}
