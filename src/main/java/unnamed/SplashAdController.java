/*
 * Wraps a splash ad from the splash ad SDK as a bidding ad source. onBidSuccess builds the
 * listener, creates splashAd with a 5000 ms fetch limit and fetches without displaying. onADLoaded
 * records price and extras before telling the listener, and onNoAD either reports a failure or
 * hands control to loadNext. After the auction, onBidSucceed or onBidFailed sends a win or loss
 * notice. showAd renders into the container only when the container and activity are ready.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class SplashAdController extends GdtRewardBidAdapter {

    private SplashAD splashAd;
    private boolean loaded = false;
    private boolean timeoutReached = false;
    private boolean adFailed;

    public SplashAdController(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem positionItem, AdListener adListener, AdCallback3 adContainer, String entryName) {
        super(context, adRequest, positionItem, adListener, adContainer, entryName);
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        return buildJsonPayload();
    }

    @Override
    public void showAd(Activity activity) {
        showSplash(activity);
    }

    private void showSplash(Activity activity) {
        boolean containerReady = adContainerHolder != null && adContainerHolder.getContainer() != null;
        boolean activityReady = activity != null && !activity.isFinishing();

        // The ad shows only when the container exists and is attached to a window and the activity
        // exists and is not finishing. containerReady is evaluated first so getContainer() is
        // never dereferenced on a null holder.
        boolean readyToShow = containerReady && adContainerHolder.getContainer().isAttachedToWindow() && activityReady;

        Logger2.info(logTag, StringDecoder.decrypt("") + readyToShow);

        if (readyToShow) {
            splashAd.showAd(adContainerHolder.getContainer());
        } else {
            // When any readiness condition fails, the error is reported with code -500 and the
            // listener gets onShowFailed instead of a display.
            Logger2.error(null, StringDecoder.decrypt(""));
            notifyError(-500, StringDecoder.decrypt(""));
            failAd(StringDecoder.decrypt(""));
        }
    }

    @Override
    public void onBidSuccess() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                Logger2.info(logTag, StringDecoder.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }// SplashAd 关闭广告
            }

            @Override
            public void onADPresent() {
                Logger2.info(logTag, StringDecoder.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }

            @Override
            public void onADClicked() {
                Logger2.info(logTag, StringDecoder.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }// SplashAd 点击广告
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Notify only once when the countdown is about to end
                if (millisUntilFinished <= 900 && adListener != null) {
                    if (!timeoutReached) {
                        Logger2.info(logTag, StringDecoder.decrypt("") + millisUntilFinished);
                        adListener.onPreClose();
                        timeoutReached = true;
                    }
                }
            }

            @Override
            public void onADLoaded(long l) {
                // The eCPM is passed to onPriceResult before loaded is set and onAdLoaded is
                // called, so the bidding logic already has the price when the listener reacts.
                onPriceResult(splashAd.getECPM(), splashAd.getECPMLevel());
                loaded = true;
                setExtras(splashAd.getExtraInfo());

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                Logger2.info(logTag, StringDecoder.decrypt(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // A null AdError falls back to code 500 and an empty message.
                int errorCode = (adError != null ? adError.getErrorCode() : 500);
                String message = (adError != null ? adError.getErrorMsg() : "");
                Logger2.error(logTag, StringDecoder.decrypt("") + errorCode + StringDecoder.decrypt("") + message);
                adFailed = false;

                // After a successful load, the failure is handled as a show failure. Before any
                // load, an event is reported, the reason stored, and control passes to loadNext.
                if (loaded) {
                    notifyError(errorCode, message);
                    failAd(errorCode + StringDecoder.decrypt("") + message);
                } else {
                    reportEvent("", 0, 3);
                    setFailReason(errorCode + StringDecoder.decrypt("") + message);
                    loadNext();
                }
            }
        };
        // A null or empty adId uses the constructor without it. Otherwise adId is passed as an
        // extra argument.
        if (TextUtils.isEmpty(adId)) {
            splashAd = new SplashAD(context, positionId, splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, positionId, splashADListener, 5000, adId);
        }
        // Only fetches. Display happens later, through showAd and showSplash.
        splashAd.fetchAdOnly();
    }

    /** The loaded ad could not be shown: the reason is kept and the listener told. */
    private void failAd(String reason) {
        setFailReason(reason);
        if (adListener != null) {
            adListener.onShowFailed();
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public void onBidSucceed() {
        // Skipped while splashAd is null, that is, before onBidSuccess has created it.
        if (splashAd != null) {
            splashAd.sendWinNotification(myPrice);
        }
    }

    public JSONObject buildJsonPayload() throws Throwable {
        return parseResponse(splashAd);
    }

    @Override
    public void onBidFailed(String reason, int bidPrice) {
        if (splashAd != null) {
            Logger2.warn(logTag, StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + adId + StringDecoder.decrypt("") + reason + StringDecoder.decrypt("") + bidPrice);
            // The competing bid price and the reason are passed with the fixed value 1 between
            // them.
            splashAd.sendLossNotification(bidPrice, 1, reason);
        }
    }
}
