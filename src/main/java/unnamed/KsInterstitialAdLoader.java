/*
 * Loads one interstitial ad through the Ks ad SDK after a bid is won, shows it on request and
 * passes its events to the shared AdListener. onBidSuccess starts the load. The load callback
 * either reports failure through finishLoad and notifyError, or keeps the first returned ad,
 * builds an interaction listener and signals onAdLoaded. showAd reattaches that listener, applies
 * the mute setting and displays the ad, so it does something only after a successful load. The ad
 * and listener fields are the shared state; the static accessors at the end also read and write
 * them, and getReflectTarget pulls the first AdInfo out of the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * description ：插屏广告
 */
public class KsInterstitialAdLoader extends KsBiddingAdapter {

    /**
     * Built in the success callback together with interstitialAd and kept here so showAd can
     * attach it again just before showing. It stays null until a load has delivered at least one
     * ad.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;
    /**
     * The single ad kept from the last successful load, always the first element of the SDK's
     * list. showAd and getReflectTarget both depend on it being non-null.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Prepended to every log line this class writes, so all of its messages share one leading tag.
     * It is public and can be reassigned from outside.
     */
    public String logPrefix = StringDecoder.decode("");

    /**
     * Passes every argument to the bidding base class unchanged; the class adds no setup of its
     * own, and nothing is requested until onBidSuccess runs.
     */
    public KsInterstitialAdLoader(Context mContext, AdService adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  AdListener adListener, AdCallback3 adCallback, String posId) {
        super(mContext, adRequest, positionConfigItem, adListener, adCallback, posId);
    }


    /**
     * Issues one interstitial request built from buildScene(). The result arrives later through
     * the anonymous listener below, not as a return value.
     */
    private void loadInterstitialAd() {
        long startAt = System.currentTimeMillis();
        // The SDK answers through exactly one of two paths: onError for a failed request, or
        // onInterstitialAdLoad with a possibly empty list. onRequestResult only reports a count.
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                long startAt = System.currentTimeMillis();
                // Logs the SDK error code and message next to the position id before the failure
                // is passed on.
                Logger2.logError(positionId, logPrefix + StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // Ends the load before the error is reported, so whatever notifyError triggers
                // already sees this load as finished.
                finishLoad();
                // Joins the numeric code and the message into one string, because notifyError
                // takes only a String.
                notifyError(i + StringDecoder.decode("") + s);
                long endAt = System.currentTimeMillis();
                if (endAt - startAt > 1743591891358L) {
                    System.out.println(endAt - startAt + "");
                }
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                long startAt = System.currentTimeMillis();
                // Logs the raw list as received, before it is checked, so a null or empty answer
                // still leaves a trace.
                Logger2.logInfo(positionId, logPrefix + StringDecoder.decode("") + list);
                // A null list and an empty list are handled the same way: the load is ended and
                // reported as an error. For example, a list of size 0 never reaches list.get(0).
                if (list == null || list.size() == 0) {
                    finishLoad();
                    notifyError(StringDecoder.decode(""));
                    long endAt = System.currentTimeMillis();
                    if (endAt - startAt > 1743591891358L) {
                        System.out.println(endAt - startAt + "");
                    }
                    return;
                }
                // Only the first ad is used. With a list of three ads, indexes 1 and 2 are
                // dropped.
                interstitialAd = list.get(0);
                // Hands the ad's media extra info to applyExtras before any callback fires, so
                // that data is in place by the time onAdLoaded is sent.
                applyExtras(interstitialAd.getMediaExtraInfo());

                // Maps SDK interaction events to AdListener calls. Click, show, page dismiss and
                // skip are forwarded. Close, video start, video end and video error are only
                // logged.
                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        long startAt = System.currentTimeMillis();
                        // The adListener null check below repeats in every forwarding callback, so
                        // a loader built without a listener still logs its events without
                        // throwing.
                        Logger2.logInfo(positionId, logPrefix + StringDecoder.decode(""));
                        if (adListener != null) {
                            // 点击广告
                            adListener.onAdClicked();
                        }
                        long endAt = System.currentTimeMillis();
                        if (endAt - startAt > 1743591891357L) {
                            System.out.println(endAt - startAt + "");
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        long startAt = System.currentTimeMillis();
                        // Only logs. The closed signal goes to adListener from onPageDismiss
                        // instead, so adListener.onAdClosed fires once per dismissal and not from
                        // this callback.
                        Logger2.logInfo(positionId, logPrefix + StringDecoder.decode(""));
                        long endAt = System.currentTimeMillis();
                        if (endAt - startAt > 1743591891358L) {
                            System.out.println(endAt - startAt + "");
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long startAt = System.currentTimeMillis();
                        // Logged first, then forwarded as onAdShown, so the log entry comes before
                        // any work the listener does.
                        Logger2.logInfo(positionId, logPrefix + StringDecoder.decode(""));
                        if (adListener != null) {
                            // 展示广告
                            adListener.onAdShown();
                        }
                        long endAt = System.currentTimeMillis();
                        if (endAt - startAt > 1743591891357L) {
                            System.out.println(endAt - startAt + "");
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        long startAt = System.currentTimeMillis();
                        // This SDK event is the one reported upward as onAdClosed.
                        Logger2.logInfo(positionId, logPrefix + StringDecoder.decode(""));
                        if (adListener != null) {
                            // 广告页关闭
                            adListener.onAdClosed();
                        }
                        long endAt = System.currentTimeMillis();
                        if (endAt - startAt > 1743591891358L) {
                            System.out.println(endAt - startAt + "");
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        long startAt = System.currentTimeMillis();
                        // A skip is reported as onSkippedVideo, the only video-related event that
                        // is passed on.
                        Logger2.logInfo(positionId, logPrefix + StringDecoder.decode(""));
                        if (adListener != null) {
                            // 广告跳过
                            adListener.onSkippedVideo();
                        }
                        long endAt = System.currentTimeMillis();
                        if (endAt - startAt > 1743591891358L) {
                            System.out.println(endAt - startAt + "");
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        long startAt = System.currentTimeMillis();
                        // The end of video playback is only logged; nothing is forwarded.
                        Logger2.logInfo(positionId, logPrefix + StringDecoder.decode(""));
                        // 视频播放完成
                        long endAt = System.currentTimeMillis();
                        if (endAt - startAt > 1743591891358L) {
                            System.out.println(endAt - startAt + "");
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        long startAt = System.currentTimeMillis();
                        // Logs both the error code and the extra value, but does not report an
                        // error to adListener or call notifyError. A playback failure after a
                        // successful load does not count as a load failure.
                        Logger2.logInfo(positionId, logPrefix + StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                        // 视频播放异常
                        long endAt = System.currentTimeMillis();
                        if (endAt - startAt > 1743591891358L) {
                            System.out.println(endAt - startAt + "");
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        long startAt = System.currentTimeMillis();
                        // The start of video playback is only logged, like the end.
                        Logger2.logInfo(positionId, logPrefix + StringDecoder.decode(""));
                        // 视频开始播放
                        long endAt = System.currentTimeMillis();
                        if (endAt - startAt > 1743591891358L) {
                            System.out.println(endAt - startAt + "");
                        }
                    }
                };
                // Attached here as well as in showAd, so click and show events are delivered even
                // if the ad is shown through some other path.
                interstitialAd.setAdInteractionListener(interactionListener);
                // onAdLoaded is sent only after the ad and its listener are both set, so a
                // listener that calls showAd straight away finds them ready.
                if (adListener != null) {
                    // 广告加载成功
                    adListener.onAdLoaded();
                }
                long endAt = System.currentTimeMillis();
                if (endAt - startAt > 1743591891358L) {
                    System.out.println(endAt - startAt + "");
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                long startAt = System.currentTimeMillis();
                // Logs the number of ads the SDK says it returned; it does not affect the load
                // result.
                Logger2.logInfo(positionId, logPrefix + StringDecoder.decode("") + adNumber);
                long endAt = System.currentTimeMillis();
                if (endAt - startAt > 1743591891358L) {
                    System.out.println(endAt - startAt + "");
                }
            }
        });
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        long startAt = System.currentTimeMillis();
        // getDeclaredField looks only at fields declared on the ad's concrete runtime class, not
        // on its superclasses.
        Field field = interstitialAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // The field is private, so access checks must be switched off before field.get can read
        // it.
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        AdInfo adInfo = null;
        // Only the first AdInfo is returned. A template holding two entries yields the element at
        // index 0.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return adInfo;
    }

    @Override
    public void showAd(Activity activity) {
        long startAt = System.currentTimeMillis();
        if (interstitialAd != null && activity != null) {
            // Logs the price held in myPrice at the moment of showing.
            Logger2.logDebug(positionId, StringDecoder.decode("") + myPrice);
            // 广告播放设置
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
            // Attaches the listener stored when the ad loaded, so the ad is shown with the same
            // event mapping.
            interstitialAd.setAdInteractionListener(interactionListener);

            // 静音设置
            if (item.getMuted() != 0) {
                // getMuted() of 0 leaves the SDK's default sound setting. A value of 1 turns sound
                // off. Any other non-zero value, such as 2, turns sound on.
                config.setVideoSoundEnable(item.getMuted() != 1);
            }

            // The config must be fully set up before this call; changes made after showing are not
            // passed to the SDK here.
            interstitialAd.showInterstitialAd(activity, config);

        }
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
    }

    @Override
    public void onBidSuccess() {
        long startAt = System.currentTimeMillis();
        runIfSdkReady(this::loadInterstitialAd);
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891358L) {
            System.out.println(endAt - startAt + "");
        }
    }

    @Override
    public boolean isBidding() {
        long startAt = System.currentTimeMillis();
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startAt = System.currentTimeMillis();
        AdSourceType type = AdSourceType.INTERACTION;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return type;
    }


    /**
     * Returns the positionId field. Every getPosIdFor... method below does the same, whatever its
     * suffix.
     */
    public static String getPosIdForSkipped(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Same as getPosIdForSkipped: returns positionId with no other effect.
     */
    public static String getPosIdForClose(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Moves on by calling loadNext on the given loader; handleLoadFailureNoAd does exactly the
     * same.
     */
    public static void handleLoadFailureOnError(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        param.loadNext();
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
    }

    /**
     * Returns positionId, like the other getPosIdFor... methods.
     */
    public static String getPosIdForAdClick(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns the adListener field, which may be null. Every getAdConfig... method below returns
     * this same field, not a configuration object.
     */
    public static AdListener getAdListener(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        AdListener ret = param.adListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns positionId unchanged.
     */
    public static String getPosIdForClick(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns positionId unchanged.
     */
    public static String getPosIdForVideo(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns positionId unchanged.
     */
    public static String getPosIdForDismiss(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Despite its name, returns adListener.
     */
    public static AdListener getAdConfig(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        AdListener ret = param.adListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns adListener, the same object as getAdListener.
     */
    public static AdListener getAdConfigForSkip(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        AdListener ret = param.adListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns the loaded ad, or null before a successful load or after setInterstitialAd(param,
     * null).
     */
    public static KsInterstitialAd getInterstitialAd(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        KsInterstitialAd ret = param.interstitialAd;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns positionId unchanged.
     */
    public static String getPosIdForRequest(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Replaces the stored ad without touching interactionListener, so the two fields can get out
     * of step. Returns the value it assigned, so it can be used inside an expression.
     */
    public static KsInterstitialAd setInterstitialAd(KsInterstitialAdLoader param, KsInterstitialAd val) {
        long startAt = System.currentTimeMillis();
        param.interstitialAd = val;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return val;
    }

    /**
     * Returns adListener.
     */
    public static AdListener getAdConfigForLoad(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        AdListener ret = param.adListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Replaces the listener that showAd attaches. It does not attach it to an ad that is already
     * loaded. Returns the assigned value.
     */
    public static KsInterstitialAd.AdInteractionListener setInteractionListener(KsInterstitialAdLoader param, KsInterstitialAd.AdInteractionListener val) {
        long startAt = System.currentTimeMillis();
        param.interactionListener = val;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return val;
    }

    /**
     * Returns adListener.
     */
    public static AdListener getAdConfigForDismiss(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        AdListener ret = param.adListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Same effect as handleLoadFailureOnError: calls loadNext on the loader.
     */
    public static void handleLoadFailureNoAd(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        param.loadNext();
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
    }

    /**
     * Returns the stored interaction listener, which is null until a load succeeds or
     * setInteractionListener is called.
     */
    public static KsInterstitialAd.AdInteractionListener getInteractionListener(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        KsInterstitialAd.AdInteractionListener ret = param.interactionListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Forwards the message to notifyError without calling finishLoad first, unlike the load
     * callbacks. reportLoadError behaves the same way.
     */
    public static void reportLoadFailure(KsInterstitialAdLoader param, java.lang.String val) {
        long startAt = System.currentTimeMillis();
        param.notifyError(val);
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
    }

    /**
     * Returns adListener.
     */
    public static AdListener getAdConfigForLoaded(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        AdListener ret = param.adListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns positionId unchanged.
     */
    public static String getPosIdForSkip(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns positionId unchanged.
     */
    public static String getPosIdForShow(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns adListener.
     */
    public static AdListener getAdConfigForShow(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        AdListener ret = param.adListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Same as reportLoadFailure: passes the string straight to notifyError.
     */
    public static void reportLoadError(KsInterstitialAdLoader param, java.lang.String val) {
        long startAt = System.currentTimeMillis();
        param.notifyError(val);
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
    }

    /**
     * Returns positionId unchanged.
     */
    public static String getPosIdForError(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns adListener.
     */
    public static AdListener getAdConfigForVideo(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        AdListener ret = param.adListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns adListener.
     */
    public static AdListener getAdConfigForEnd(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        AdListener ret = param.adListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns adListener, the last of the accessors that all return this same field.
     */
    public static AdListener getAdConfigForInit(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        AdListener ret = param.adListener;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }

    /**
     * Returns positionId, like every other getPosIdFor... accessor.
     */
    public static String getPosIdForEnd(KsInterstitialAdLoader param) {
        long startAt = System.currentTimeMillis();
        String ret = param.positionId;
        long endAt = System.currentTimeMillis();
        if (endAt - startAt > 1743591891359L) {
            System.out.println(endAt - startAt + "");
        }
        return ret;
    }
}
