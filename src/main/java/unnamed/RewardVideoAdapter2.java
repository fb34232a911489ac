/*
 * Loads and shows a rewarded video ad through the ad SDK after a bid succeeds, and relays its
 * lifecycle to an AdListener. onBidSuccess requests the ad with the slot from buildAdSlot. When
 * the ad loads, it is stored, given download and interaction listeners, and reported with
 * onAdLoaded; showAd does nothing until then. showAd re-attaches the same interaction listener,
 * records the show in AdManager under cacheKey, then plays the video. The interaction callbacks
 * update biddingStore and AdManager state and forward show, click, close, completion, skip, error
 * and reward events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardVideoAdapter2 extends CsjBiddingAdLoader {
    private TTRewardVideoAd rewardVideoAd;
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;
    private String cacheKey;
    private ArrayList<String> cacheTags;
    // Guards the reward callback so it is delivered at most once
    private final AtomicBoolean rewardFired = new AtomicBoolean(false);

    public RewardVideoAdapter2(Context ctx, AdService request, PositionConfigBean.PositionConfigItem config, 
                              AdListener l, AdCallback3 r, String cached) {
        super(ctx, request, config, l, r, cached);
        // The key ends with this object's hashCode(), so adapters for the same position type
        // usually get different keys; the same key is used to record shows and to consume
        // requests.
        this.cacheKey = CipherUtil.decrypt("") + config.getAdPositionType() + hashCode();
        // Holds a single tag, passed along with cacheKey on every show.
        this.cacheTags = new ArrayList<>();
        this.cacheTags.add(CipherUtil.decrypt(""));
    }

    @Override
    public void onBidSuccess() {
        AdSlot slot = buildAdSlot();
        createAdNative2().loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger2.error(logTag, RewardVideoAdapter2.this.getClass().getSimpleName() + CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + item.getAdType() + CipherUtil.decrypt("") + code + CipherUtil.decrypt("") + msg);
                // The load is finished before the failure is reported, and the code and message go
                // out joined as one string.
                finishLoad();
                notifyError(code + CipherUtil.decrypt("") + msg);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger2.info(logTag, RewardVideoAdapter2.this.getClass().getSimpleName() + CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + item.getAdType());
                // The ad is stored before the listeners are set and onAdLoaded fires, so a show
                // started from onAdLoaded finds it.
                rewardVideoAd = ad;
                applyExtras(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdapter2.this));
                rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger2.info(logTag, CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + item.getAdType());
                        // Consuming the request decides whether biddingStore is enabled for this
                        // show.
                        boolean slotFlag = AdManager.getInstance().consumeRequest(cacheKey);
                        biddingStore.setEnabled(slotFlag);
                        boolean itemFlag = AdManager.getInstance().checkConfig(CipherUtil.decrypt(""), biddingStore.getChannelName());
                        biddingStore.setFlag(itemFlag);
                        if (adListener != null) adListener.onAdShown();
                        EventTracker.getInstance(context).trackEvent(adContainerHolder != null ? adContainerHolder.getKey() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger2.info(logTag, CipherUtil.decrypt(""));
                        if (adListener != null) {
                            // The session is captured only when a listener exists to receive the
                            // click.
                            biddingStore.setReady(AdManager.getInstance().getSession());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger2.info(logTag, RewardVideoAdapter2.this.getClass().getSimpleName() + CipherUtil.decrypt(""));
                        if (adListener != null) {
                            // onPreClose runs before the session is stored and before onAdClosed.
                            adListener.onPreClose();
                            biddingStore.setReady(AdManager.getInstance().getSession());
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger2.info(logTag, RewardVideoAdapter2.this.getClass().getSimpleName() + CipherUtil.decrypt(""));
                        if (adListener != null) adListener.onVideoComplete();
                        EventTracker.getInstance(context).flush();
                    }

                    @Override
                    public void onVideoError() {
                        // The request is consumed here too, but the result is ignored, so a failed
                        // playback still uses it up.
                        AdManager.getInstance().consumeRequest(cacheKey);
                        Logger2.info(logTag, RewardVideoAdapter2.this.getClass().getSimpleName() + CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + item.getAdType());
                        EventTracker.getInstance(context).flush();
                        // Expired only if an ad is held and the clock is past its expiration. For
                        // example, with expiration 1000 and now 1500 the extra reason is appended;
                        // otherwise an empty string is added.
                        boolean expired = rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        setFailReason(CipherUtil.decrypt("") + (expired ? CipherUtil.decrypt("") : ""));
                        // Playback errors always report the fixed code -500.
                        notifyError(-500, CipherUtil.decrypt(""));
                    }

                    @Override
                    public void onRewardArrived(boolean flag, int code, Bundle bundle) {
                        RewardInfo info = new RewardInfo(bundle);
                        Logger2.info(logTag, CipherUtil.decrypt("") + flag + CipherUtil.decrypt("") + code + CipherUtil.decrypt("") + info.getRewardName() + CipherUtil.decrypt("") + info.getRewardAmount() + CipherUtil.decrypt("") + info.getTransId());
                        // Three cases: a failed arrival reports the SDK's error code and message;
                        // a success with code 0 logs the reward and then verifies; a success with
                        // any other code verifies without that log. Both success paths share
                        // rewardFired, so a second arrival is ignored.
                        if (!flag) {
                            Logger2.warn(logTag, CipherUtil.decrypt("") + info.getErrorCode() + CipherUtil.decrypt("") + info.getErrorMessage());
                            notifyError(info.getErrorCode(), info.getErrorMessage());
                        } else if (code == 0) {
                            Logger2.debug(logTag, CipherUtil.decrypt("") + info.getRewardName() + CipherUtil.decrypt("") + info.getRewardAmount());
                            // compareAndSet runs only when a listener exists, so an arrival with
                            // no listener leaves the flag unset for a later arrival.
                            if (adListener != null && rewardFired.compareAndSet(false, true)) adListener.onRewardVerified();
                        } else {
                            if (adListener != null && rewardFired.compareAndSet(false, true)) adListener.onRewardVerified();
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean flag, int code, String name, int amount, String msg) {
                        // This older callback only logs; rewards are delivered through
                        // onRewardArrived.
                        Logger2.debug(logTag, CipherUtil.decrypt("") + flag);
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) adListener.onSkippedVideo();
                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(rewardListener);
                if (adListener != null) adListener.onAdLoaded();
            }

            // Cache notifications are ignored, because the ad is already reported as loaded in
            // onRewardVideoAdLoad.
            @Override
            public void onRewardVideoCached() {}

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {}
        });
    }

    @Override
    public String getBidSlotKey() {
        // Builds a fresh slot and asks the SDK for a bidding token for it; the literal true and 7
        // are passed straight through.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    public void showAd(Activity act) {
        // With no loaded ad or no activity, the call returns quietly and reports no error.
        if (rewardVideoAd != null && act != null) {
            // The listener is set again before each show so events from this playback reach the
            // callbacks above.
            rewardVideoAd.setRewardAdInteractionListener(rewardListener);
            AdManager.getInstance().recordShow(cacheKey, cacheTags);
            rewardVideoAd.showRewardVideoAd(act);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        return buildJsonInfo();
    }

    public JSONObject buildJsonInfo() throws Throwable {
        // The field is read once, so convertToJson gets one consistent snapshot even if a load
        // replaces the ad meanwhile.
        TTRewardVideoAd ad = rewardVideoAd;
        return convertToJson(ad);
    }

    private void notifyError(int code, String msg) {
        // The listener is read once, so the null check and the call use the same reference.
        AdListener listener = adListener;
        if (listener != null) {
            // AdCallback listeners get an AdError2 carrying the code and message; other listeners
            // only learn that the ad failed.
            if (listener instanceof AdCallback) {
                ((AdCallback) listener).onAdError(new AdError2(code, msg));
            } else {
                listener.onAdFailed();
            }
        }
    }
}
