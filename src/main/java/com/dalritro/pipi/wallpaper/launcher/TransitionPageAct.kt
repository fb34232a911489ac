/*
 * Shows a transition screen that counts down, then loads and shows the AD_44009 ad and opens
 * MainActivity once that ad closes or fails. initData records firstLaunch, stores today's date,
 * starts the countdown and preloads the same ad tag. Either the timer's onFinish or a tap on
 * clContinue leads into showAdFor, and the tap cancels the timer first. Each step sends a
 * SensorsEvents event whose track label comes from getTrackLabel, which reads firstLaunch. The
 * companion exposes launch, plus isShownToday, which compares the stored date string with today's
 * formatted date.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import unnamed.AdPresenter
import unnamed.AdListener2
import unnamed.AnalyticsTracker
import unnamed.CipherUtil
import unnamed.SensorsEvents
import unnamed.UserSessionManager

/**
 * 过渡页：倒计时结束或点击继续后展示广告，广告结束后进入主页。
 */
class TransitionPageAct : BaseActivity() {

    /**
     * Set in initData from isStoredDateEmpty before today's date is written, and read only by
     * getTrackLabel.
     */
    private var firstLaunch: Boolean = false

    /**
     * Built when the activity object is constructed, so the app config is read at that moment. The
     * total is timeForAdTransitionPage seconds, or 5 when the config or the field is null; 5 gives
     * 5000 ms with a tick every 1000 ms.
     */
    private val countDownTimer =
        object : CountDownTimer((UserSessionManager.getAppConfig()?.timeForAdTransitionPage ?: 5) * 1000L, 1000L) {
            override fun onFinish() {
                SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                    ad_unit_cat = CipherUtil.decrypt(""),
                    ad_unit_source = CipherUtil.decrypt(""),
                    ad_unit_place = CipherUtil.decrypt(""),
                    ad_series_cat = CipherUtil.decrypt(""),
                    ad_track_unit = getTrackLabel()))
                // The countdown label is hidden before the ad flow starts, since no further ticks
                // will update it.
                findViewById<TextView>(R.id.tvCountTime).setVisibility(View.GONE)
                showAdFor()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up so the label does not show 0 while time remains: 4300 ms left gives
                // ceil(4.3) = 5.
                var curSec = ceil(millisUntilFinished / 1000.0).toInt()
                findViewById<TextView>(R.id.tvCountTime).text = "${curSec}${CipherUtil.decrypt("")}"
            }
        }


    private fun openMain() {
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(
            ad_unit_cat = CipherUtil.decrypt(""),
            ad_unit_source = CipherUtil.decrypt(""),
            ad_unit_place = CipherUtil.decrypt(""),
            ad_series_cat = CipherUtil.decrypt(""),
            ad_track_unit = getTrackLabel()))
        // Called when the ad flow ends, whether the ad failed to load, failed to show, or was
        // closed.
        MainActivity.start(this)
    }


    private fun showAdFor() {
        // The loading indicator is hidden in onAdShown, onAdFailed and onAdShowFailed, but
        // onAdClosed does not touch it.
        AnalyticsTracker.showLoading()
        // Builds a new presenter for the same tag that initData preloaded, this time with a
        // listener and showOnLoad set.
        var mAdPresenter: AdPresenter = AdPresenter.AdPresenterBuilder(AdTag.AD_44009)
            .showOnLoad()
            .enableTimeout()
            .withListener(object : AdListener2() {
                override fun onAdShown(adPresenter: AdPresenter) {
                    super.onAdShown(adPresenter)
                    SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                        ad_unit_cat = CipherUtil.decrypt(""),
                        ad_unit_source = CipherUtil.decrypt(""),
                        ad_unit_place = CipherUtil.decrypt(""),
                        ad_series_cat = CipherUtil.decrypt(""),
                        ad_track_unit = getTrackLabel()))
                    AnalyticsTracker.hideLoading()
                }

                override fun onAdFailed(adPresenter: AdPresenter) {
                    super.onAdFailed(adPresenter)
                    AnalyticsTracker.hideLoading()
                    openMain()
                }

                override fun onAdLoaded(adPresenter: AdPresenter) {
                    super.onAdLoaded(adPresenter)
                }

                override fun onAdShowFailed(adPresenter: AdPresenter) {
                    super.onAdShowFailed(adPresenter)
                    AnalyticsTracker.hideLoading()
                    openMain()
                }

                override fun onAdClosed(adPresenter: AdPresenter) {
                    super.onAdClosed(adPresenter)
                    openMain()
                }


            })
            .build()
        mAdPresenter.load(this)
    }

    private fun getTrackLabel(): String {
        return CipherUtil.decrypt(if (firstLaunch) "" else "")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending onFinish from touching views and starting showAdFor after the activity
        // is destroyed.
        countDownTimer.cancel()
    }

    override fun onStart() {
        super.onStart()
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                ad_unit_cat = CipherUtil.decrypt(""),
                ad_unit_source = CipherUtil.decrypt(""),
                ad_series_cat = CipherUtil.decrypt(""),
                ad_track_unit = getTrackLabel())
        )
    }

    override fun initData() {
        super.initData()
        // Evaluated before the put below, so it reflects the stored state from before this visit's
        // write.
        firstLaunch = isStoredDateEmpty()
        SPUtils.getInstance().put(lastShownDateKey, getTodayDate())
        countDownTimer.start()
        // Preloads AD_44009 without a listener or showOnLoad, ahead of showAdFor.
        AdPresenter.AdPresenterBuilder(AdTag.AD_44009)
            .build()
            .load(this)
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ConstraintLayout>(R.id.clContinue).setOnClickListener {
            SensorsEvents.track(
                CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                    ad_unit_cat = CipherUtil.decrypt(""),
                    ad_unit_source = CipherUtil.decrypt(""),
                    ad_unit_place = CipherUtil.decrypt(""),
                    ad_series_cat = CipherUtil.decrypt(""),
                    ad_track_unit = getTrackLabel()))
            // Cancelling here keeps onFinish from calling showAdFor a second time after the tap
            // has already started it.
            countDownTimer.cancel()
            showAdFor()
        }
    }

    override fun getLayoutId(): Int = R.layout.act_transition_page

    companion object {
        private val lastShownDateKey = CipherUtil.decrypt("")

        private fun isStoredDateEmpty(): Boolean =
            TextUtils.isEmpty(runCatching { SPUtils.getInstance().getString(CipherUtil.decrypt("")) }.getOrNull())

        fun launch(context: Context) {
            context.startActivity(Intent(context, TransitionPageAct::class.java))
        }

        fun isShownToday(): Boolean {
            // If SPUtils throws, the value falls back to an empty string, which returns false
            // below.
            val lastShowDate = runCatching { SPUtils.getInstance().getString(CipherUtil.decrypt("")) }.getOrDefault("")
            if (TextUtils.isEmpty(lastShowDate)) {
                return false
            }
            // Exact string match, so this returns true only when the stored value equals today's
            // getTodayDate output.
            return lastShowDate == getTodayDate()
        }

        /**
         * Creates a new formatter on each call and formats the current time with Locale.CHINA.
         */
        fun getTodayDate(): String = SimpleDateFormat(CipherUtil.decrypt(""), Locale.CHINA).format(Date())
    }

}
