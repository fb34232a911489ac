/*
 * Shows ads and dialogs for the main screen by following its lifecycle and listening for EventBus
 * events. The constructor registers this helper with both, and only ON_DESTROY undoes the EventBus
 * registration. ON_CREATE prepares the ad switches and resets the shared skipNextStart flag, which
 * ON_START then reads to decide whether the start ad runs. Incoming events load fixed ad tags or
 * open the new-user gift dialog. showPopups, called from outside, chooses an ad to run before the
 * exit dialog, and each of its listeners opens that dialog once the ad fails or is closed.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.message.CloseImgSelectMessage
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.ExitDialog
import com.dalritro.pipi.wallpaper.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdCallback3
import unnamed.AdListener2
import unnamed.AdPresenter
import unnamed.AdSwitchManager
import unnamed.AnalyticsTracker
import unnamed.CipherUtil
import unnamed.NewUserGiftEvent
import unnamed.OpenAdEvent
import com.lxj.xpopup.XPopup
import unnamed.SensorsEvents
import unnamed.UserSessionManager

class MainPopHelper(var mainActivity: MainActivity) : LifecycleObserver {
    private val TAG = CipherUtil.decrypt("")

    init {
        // If the activity is already past CREATED when this helper is built, the lifecycle replays
        // the missed events, so onCreate still runs.
        mainActivity.lifecycle.addObserver(this)
        //EventBus
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        Tag.logWithTag(TAG + CipherUtil.decrypt(""))
        //准备广告开关
        AdSwitchManager.prepare()
        // Resetting the flag here makes the first ON_START after each create skip the start ad.
        // Because the flag is static, every new MainActivity resets it.
        skipNextStart = false
        // Only stored gender codes above 1 load AD_22001 on create. Code 1 takes other paths in
        // showPopups.
        if (UserSessionManager.getStoredGenderCode() > 1) {
            showAd22001()
        }
    }



    //展示广告
    private fun showAd22001() {
        Tag.logWithTag(TAG + CipherUtil.decrypt(""))
        AdPresenter.AdPresenterBuilder(AdTag.AD_22001).showOnLoad()
            .build().load(mainActivity)
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        Tag.logWithTag(TAG + CipherUtil.decrypt(""))

        showStartAd()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        Tag.logWithTag(TAG + CipherUtil.decrypt(""))
        //释放资源
        releaseResources()
    }

    private fun releaseResources() {
        //取消EventBus
        EventBus.getDefault().unregister(this)
        AdSwitchManager.release()
    }

    /**
     * 打开广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(lo: OpenAdEvent) {
        Tag.logWithTag(TAG + CipherUtil.decrypt(""))
        showAd22002()
    }

    private fun showAd22002() {
        // Loads on whichever activity is on top when the event arrives, not necessarily
        // mainActivity.
        val activity = ActivityUtils.getTopActivity()
        Tag.logWithTag(CipherUtil.decrypt(""))
        val mn = AdPresenter.AdPresenterBuilder(AdTag.AD_22002)
            .showOnLoad()
            .build()
        mn.load(activity)
    }
    /**
     * 关闭图片选择弹窗广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CloseImgSelectMessage) {
        Tag.logWithTag(TAG + CipherUtil.decrypt(""))
        tryShowImgSelectAd()
    }



    /**
     * 尝试展示图片选择广告
     */
    private fun tryShowImgSelectAd() {
        // Skips the ad when the user is already back on the main screen.
        if (ActivityUtils.getTopActivity() == mainActivity) return
        val appConfig = UserSessionManager.getAppConfig()
        // Percent chance from remote config, 50 when no config or field. For example, 30 shows the
        // ad for rolls 0 to 29, which is 30 of the 100 possible values. 0 never shows it, and 100
        // or more always does.
        val mazePath = appConfig?.close4ImgSelectProbability_sm ?:50
        // Random roll from 0 to 99 inclusive.
        val moduleId = (Math.random() * 100).toInt()
        Tag.logWithTag(CipherUtil.decrypt("") + moduleId+ CipherUtil.decrypt("") + mazePath)
        if (moduleId < mazePath) {
            AdPresenter.AdPresenterBuilder(AdTag.AD_22005)
                .showOnLoad()
                .build()
                .load(mainActivity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NewUserGiftEvent) {
        Tag.logWithTag(TAG + CipherUtil.decrypt(""))
        // Type 1 uses AD_44015. Every other type, including unknown ones, falls back to AD_44001.
        val adTag = if (event.getType() == 1) AdTag.AD_44015 else AdTag.AD_44001
        val builder = NewUserGiftDialog.Params(adTag)
        NewUserGiftDialog.show(mainActivity, builder)
    }

    /**
     * 显示启动广告
     */
    private fun showStartAd() {
        // No ad while the activity is finishing.
        if (mainActivity.isFinishing) return
        // The first start after onCreate only sets the flag and returns, so the start ad appears
        // only on later starts, such as returning from the background.
        if (!skipNextStart) {
            Tag.logWithTag(TAG + CipherUtil.decrypt(""))
            skipNextStart = true
            return
        }
        placeholder()
        // VIP users never get the start ad, and the check comes after the flag flip so their flag
        // still advances.
        if (UserSessionManager.isVip()) return
        //如果开关不能投放 return
        if (!AdSwitchManager.canShow()) return
        Tag.logWithTag(TAG + CipherUtil.decrypt(""))
        SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("")))

        AdPresenter
            .AdPresenterBuilder(AdTag.AD_22003)
            .showOnLoad()
            .withContainer(AdCallback3())
            .withListener(object : AdListener2() {
                override fun onAdShown(mn: AdPresenter) {
                    SensorsEvents.track(CipherUtil.decrypt(""), SensorsEvents.buildProperties(CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""),
                            CipherUtil.decrypt("")))
                    // Recorded only when the ad is actually shown, not when it is requested.
                    AdSwitchManager.markShown()
                }
            })
            .build()
            .load(mainActivity)
    }

    /**
     * The loading indicator stays visible until the ad is shown or fails. Every outcome except a
     * successful show leads to the exit dialog, so the user can still exit when no ad appears.
     */
    private fun showAd22009(activity: Activity) {
        AnalyticsTracker.showLoading()

        AdPresenter.AdPresenterBuilder(AdTag.AD_22009).showOnLoad().keepAlive()
            .withContainer(AdCallback3())
            .withListener(object : AdListener2() {
                override fun onAdFailed(mn: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShowFailed(mn: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShown(mn: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                }

                // After a shown ad is closed, the exit dialog follows.
                override fun onAdClosed(mn: AdPresenter) {
                    showExitDialog(activity)
                }
            })
            .build().load(activity)
    }

    private fun showAd22010OrExit(activity: Activity) {
        if (UserSessionManager.getStoredGenderCode() == 1) {
            if (SpecialEffectsModuleHelper.hasSceneCountData().not()) {
                AnalyticsTracker.showLoading()
                AdPresenter.AdPresenterBuilder(AdTag.AD_22010).showOnLoad().keepAlive()
                    .withContainer(AdCallback3())
                    .withListener(object : AdListener2() {
                        override fun onAdFailed(mn: AdPresenter) {
                            AnalyticsTracker.hideLoading()
                            showExitDialog(activity)
                        }

                        override fun onAdShowFailed(mn: AdPresenter) {
                            AnalyticsTracker.hideLoading()
                            showExitDialog(activity)
                        }

                        override fun onAdShown(mn: AdPresenter) {
                            AnalyticsTracker.hideLoading()
                        }

                        override fun onAdClosed(mn: AdPresenter) {
                            showExitDialog(activity)
                        }
                    }).build().load(activity)
                return
            }
        }
        showExitDialog(activity)
    }

    /**
     * Logged-in users go straight to the exit dialog. Otherwise gender code 1 without scene count
     * data gets AD_44012, and every other case gets AD_22009. Each path ends in showExitDialog
     * through the ad listeners.
     */
    fun showPopups(activity: Activity) {
        if (UserSessionManager.isUserLoggedIn()) {
            showExitDialog(activity)
            return
        }
        val genderCode = UserSessionManager.getStoredGenderCode()
        if (genderCode == 1) {
            if(!SpecialEffectsModuleHelper.hasSceneCountData()) {
              //显示44012
                showAd44012(activity)
            } else {
                showAd22009(activity)
            }

        } else {
            showAd22009(activity)
        }



    }


    /**
     * 显示 退出弹窗
     */
    fun showExitDialog(activity: Activity) {
        // Each call builds and shows a new ExitDialog, so repeated calls can stack dialogs.
        XPopup.Builder(activity)
            .asCustom(ExitDialog(activity))
            .show()

    }



    /**
     * Same loading and fallback flow as showAd22009, but without an AdCallback3 container.
     */
    private fun showAd44012(activity: Activity) {
        AnalyticsTracker.showLoading()

        AdPresenter.AdPresenterBuilder(AdTag.AD_44012).showOnLoad().keepAlive()
            .withListener(object : AdListener2() {
                override fun onAdFailed(mn: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShowFailed(mn: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                    showExitDialog(activity)
                }

                override fun onAdShown(mn: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                }

                override fun onAdClosed(mn: AdPresenter) {
                    //退出提示弹窗
                    showExitDialog(activity)
                }
            }).build().load(activity)
    }

    private fun placeholder() {

    }

    companion object {
        /**
         * Shared across all helper instances. It is true by default, but onCreate sets it to false
         * before the first start.
         */
        @JvmStatic
        var skipNextStart = true

    }



}
