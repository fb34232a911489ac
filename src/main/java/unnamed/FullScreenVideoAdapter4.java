package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 穿山甲全面屏视频广告适配
 * 负责穿山甲全面屏广告的加载、竞价与展示
 */
@Deprecated
public class FullScreenVideoAdapter4 extends CsjBiddingAdLoader {

    /**
     * 穿山甲全屏视频广告对象
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * 全屏视频交互回调
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * 构造方法
     *
     * @param context      上下文对象
     * @param request      广告请求对象
     * @param positionInfo 位置配置信息
     * @param listener     广告回调
     * @param reporter     事件上报回调
     * @param adCodeId     广告代码ID
     */
    public FullScreenVideoAdapter4(Context context,
                                   AdService request,
                                   PositionConfigBean.PositionConfigItem positionInfo,
                                   AdListener listener,
                                   AdCallback3 reporter,
                                   String adCodeId) {
        super(context, request, positionInfo, listener, reporter, adCodeId);
    }

    /**
     * 加载广告
     */
    @Override
    public void onBidSuccess() {
        // 创建穿山甲加载器并加载全屏视频
        TTAdNative ttAdNative = createAdNative2();
        // Loading starts only after a bid has succeeded. The slot comes from buildAdSlot, the same
        // builder getBidSlotKey uses for the bidding token, so the token and the loaded ad are
        // built from one slot description. Results arrive asynchronously through this listener.
        ttAdNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs this listener, the position id, the error code and the message, joined with
                // fixed strings from CipherUtil.
                Logger2.error(
                        positionId,
                        this + CipherUtil.decrypt("")
                                + positionId + CipherUtil.decrypt("")
                                + getAdId(FullScreenVideoAdapter4.this) + CipherUtil.decrypt("")
                                + code + CipherUtil.decrypt("")
                                + message
                );
                // finishLoad runs before the error is passed on, so the base loader's load state
                // is closed before any listener hears of the failure.
                clearAd(FullScreenVideoAdapter4.this);
                // The reason passed to notifyError is the code and message concatenated around one
                // fixed string; for example, code 40001 and message "x" become "40001", then that
                // string, then "x".
                reportLoadError(FullScreenVideoAdapter4.this, code + CipherUtil.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Logs the load with the position id read through two accessors, both of which
                // return positionId.
                Logger2.debug(
                        positionId,
                        this + CipherUtil.decrypt("")
                                + getSlotId2(FullScreenVideoAdapter4.this) + CipherUtil.decrypt("")
                                + getAdId2(FullScreenVideoAdapter4.this)
                );
                // 保存广告对象并应用扩展配置
                fullScreenVideoAd = ad;
                // Extras are applied from the ad's media extra info before any callback is wired.
                applyExtras(fullScreenVideoAd.getMediaExtraInfo());
                // Download events of this ad go to an AdDownloadListener bound to this adapter.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter4.this));
                // 构建交互回调并设置
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // Each interaction callback below reaches the adapter's inherited fields
                    // through the static accessors, passing FullScreenVideoAdapter4.this
                    // explicitly.
                    @Override
                    public void onAdShow() {
                        Logger2.debug(
                                getPositionIdForShow(FullScreenVideoAdapter4.this),
                                CipherUtil.decrypt("")
                                        + getAdCodeIdForShow(FullScreenVideoAdapter4.this) + CipherUtil.decrypt("")
                                        + getAdId3(FullScreenVideoAdapter4.this)
                        );
                        // The null check and the call use different accessors, but both return
                        // adListener, so onAdShown runs only when a listener is set.
                        if (getCallbackForClose(FullScreenVideoAdapter4.this) != null) {
                            getCallbackForComplete(FullScreenVideoAdapter4.this).onAdShown();
                        }
                        // Records a show event keyed by the reporter's key, or by an empty string
                        // when no reporter was given. Both getReporterForShow and getReporter read
                        // adContainerHolder.
                        EventTracker.getInstance(getApplication(FullScreenVideoAdapter4.this)).trackEvent(
                                getReporterForShow(FullScreenVideoAdapter4.this) != null
                                        ? getReporter(FullScreenVideoAdapter4.this).getKey() : ""
                        );
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Logs the click under the position id, then forwards onAdClicked to
                        // adListener when it is set.
                        Logger2.debug(getPositionIdForClick(FullScreenVideoAdapter4.this), CipherUtil.decrypt(""));
                        if (getCallbackForError(FullScreenVideoAdapter4.this) != null) {
                            getLoadListener10(FullScreenVideoAdapter4.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger2.debug(
                                getLogTag5(FullScreenVideoAdapter4.this), CipherUtil.decrypt("")
                        );
                        // Each close sends onSkippedVideo and then onAdClosed to the same
                        // listener, in that order.
                        if (getCallbackForSkip(FullScreenVideoAdapter4.this) != null) {
                            getLoadListener7(FullScreenVideoAdapter4.this).onSkippedVideo();
                            getLoadListener9(FullScreenVideoAdapter4.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // Logs completion under the position id.
                        Logger2.debug(getLogTag4(FullScreenVideoAdapter4.this), CipherUtil.decrypt(""));
                        if (getLoadListener6(FullScreenVideoAdapter4.this) != null) {
                            getLoadListener8(FullScreenVideoAdapter4.this).onVideoComplete();
                        }
                        // flush is called on the EventTracker for the application context after
                        // the listener is notified, whether or not a listener is set.
                        EventTracker.getInstance(getApplication2(FullScreenVideoAdapter4.this)).flush();
                    }

                    @Override
                    public void onSkippedVideo() {
                        // The null check and the call both resolve to adListener.
                        Logger2.debug(getPositionIdForLoad(FullScreenVideoAdapter4.this), CipherUtil.decrypt(""));
                        if (getCallbackForShow(FullScreenVideoAdapter4.this) != null) {
                            getCallbackForLoad(FullScreenVideoAdapter4.this).onSkippedVideo();
                        }
                    }
                };
                // The listener just built is read back through getInteractionListener, which
                // returns the interactionListener field, and attached here. showAd attaches the
                // same field again before showing.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdapter4.this));
                // 通知加载成功
                if (getLoadListener5(FullScreenVideoAdapter4.this) != null) {
                    // onAdLoaded is sent only after the ad, its extras, the download listener and
                    // the interaction listener are in place. As a result, a listener that calls
                    // showAd from this callback finds fullScreenVideoAd set.
                    getAdCallback(FullScreenVideoAdapter4.this).onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Caching is only logged. It changes no state and notifies no listener.
                Logger2.debug(
                        getPositionId(FullScreenVideoAdapter4.this),
                        this + CipherUtil.decrypt("")
                );
            }

            // This overload, which receives the ad, does nothing.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * 展示广告
     *
     * @param activity 参与展示的Activity
     */
    @Override
    public void showAd(Activity activity) {
        // Returns without effect when no ad has been stored or no activity is given. In this class
        // only the load callback and setFullScreenVideoAd write fullScreenVideoAd, so after a load
        // error it keeps whatever value it had before.
        if (fullScreenVideoAd == null || activity == null) {
            return;
        }
        // 设置交互回调并展示
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        // Showing uses the listener attached on the line above, so callbacks reach adListener
        // through the anonymous listener built at load time.
        fullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    /**
     * 获取参与竞价的token
     *
     * @return 竞价token
     */
    @Override
    public String getBidSlotKey() {
        // 通过穿山甲SDK获取竞价token
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    /**
     * 广告是否准备好
     *
     * @return 是否准备好
     */
    @Override
    public boolean isReady() {
        // Returns true regardless of whether an ad has loaded. In this class, the null check in
        // showAd is what keeps an unloaded ad from being shown.
        return true;
    }

    /**
     * 获取扩展信息对象
     *
     * @return 扩展JSON对象
     */
    @Override
    public Object getReflectTarget() throws Throwable {
        // The reflection target is the JSON built from the current ad.
        return buildExtraJson();
    }

    /**
     * 构建扩展JSON对象
     *
     * @return 扩展JSON对象
     */
    public JSONObject buildExtraJson() throws Throwable {
        // convertToJson receives the current ad object, which is null until a load has succeeded.
        return convertToJson(fullScreenVideoAd);
    }

    /**
     * The static accessors from here on give the anonymous listeners access to inherited and
     * private fields through an explicit adapter argument. Many of them duplicate each other:
     * every AdListener accessor returns adListener, and every String accessor returns positionId.
     */
    public static AdListener getAdCallback(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static Application getApplication(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        // The cast requires the context's application context to be an Application.
        return (Application) fullScreenVideoAdapter4.context.getApplicationContext();
    }

    /**
     * Stores the listener and returns the stored value, so the assignment can be used as an
     * expression.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter4 fullScreenVideoAdapter4, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        fullScreenVideoAdapter4.interactionListener = fullScreenVideoAdInteractionListener;
        return fullScreenVideoAdapter4.interactionListener;
    }

    public static String getAdCodeId(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    /**
     * Only calls finishLoad. It leaves fullScreenVideoAd and interactionListener unchanged.
     */
    public static void clearAd(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        fullScreenVideoAdapter4.finishLoad();
    }

    public static String getPositionId(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    public static String getPositionIdForLoad(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    /**
     * Forwards the given reason text to notifyError.
     */
    public static void reportLoadError(FullScreenVideoAdapter4 fullScreenVideoAdapter4, String str) {
        fullScreenVideoAdapter4.notifyError(str);
    }

    /**
     * Read by the load callback when it attaches the listener to the ad.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.interactionListener;
    }

    /**
     * The reporter passed to the constructor is read here from adContainerHolder. Its key is used
     * for the show event.
     */
    public static AdCallback3 getReporter(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adContainerHolder;
    }

    public static AdListener getCallbackForLoad(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static AdListener getCallbackForClose(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static String getPositionIdForShow(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    public static AdListener getCallbackForShow(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    /**
     * Gives static read access to the stored ad. Nothing else in this class reads it.
     */
    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.fullScreenVideoAd;
    }

    public static AdListener getLoadListener5(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static String getSlotId2(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    public static String getLogTag4(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    public static String getLogTag5(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    public static AdListener getLoadListener6(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static String getAdId(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    public static Application getApplication2(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return (Application) fullScreenVideoAdapter4.context.getApplicationContext();
    }

    public static String getAdId2(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    public static String getAdId3(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    public static AdListener getLoadListener7(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static AdListener getLoadListener8(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static AdListener getLoadListener9(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static AdListener getLoadListener10(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static AdListener getCallbackForSkip(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static String getPositionIdForSkip(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    public static AdListener getCallbackForComplete(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    /**
     * Writes the ad field and returns the stored value. This is the only path outside the load
     * callback that sets fullScreenVideoAd.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdapter4 fullScreenVideoAdapter4, TTFullScreenVideoAd tTFullScreenVideoAd) {
        fullScreenVideoAdapter4.fullScreenVideoAd = tTFullScreenVideoAd;
        return fullScreenVideoAdapter4.fullScreenVideoAd;
    }

    public static AdListener getCallbackForError(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adListener;
    }

    public static String getPositionIdForClick(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    public static String getAdCodeIdForShow(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }

    /**
     * Same field as getReporter. The show callback uses this one for the null check and
     * getReporter for the key.
     */
    public static AdCallback3 getReporterForShow(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.adContainerHolder;
    }

    /**
     * Like the other String accessors, it returns positionId.
     */
    public static String getPositionIdForError(FullScreenVideoAdapter4 fullScreenVideoAdapter4) {
        return fullScreenVideoAdapter4.positionId;
    }
}
