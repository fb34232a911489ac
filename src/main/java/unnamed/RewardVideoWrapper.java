/*
 * Adapts the SDK's RewardVideoAd to the BiddingAdLoader contract. loadAd creates the ad with a
 * listener, sets user, extra info and request parameters, then starts the load. SDK events are
 * logged and passed to the inherited adListener when it is non-null. Load and download failures
 * store a reason and call loadNext, while a successful video download first reports the ad's price
 * and level through reportPrice. showAd, getBiddingAd and getReflectTarget all use the ad built by
 * loadAd, so loadAd must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class RewardVideoWrapper extends BiddingAdLoader {

    /**
     * Assigned only in loadAd and null until then; each call to loadAd replaces it with a new SDK
     * instance.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Passes every argument straight to BiddingAdLoader; no SDK ad exists until loadAd runs.
     */
    public RewardVideoWrapper(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdCallback3 adCallback3, String str) {
        super(context, adRequest, positionConfigItem, adListener, adCallback3, str);
    }

    /**
     * This and the static accessors below return the inherited adListener or logTag, or forward to
     * setFailReason or loadNext, so the anonymous listener in loadAd reaches the wrapper's state
     * through RewardVideoWrapper.this.
     */
    public static AdListener getAdConfig(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    public static String getSlotId(RewardVideoWrapper wrapper) {
        return wrapper.logTag;
    }

    public static AdListener getAdDataHolder(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    /**
     * Only records the message; onVideoDownloadFailed follows it with finishLoadFailure, which
     * triggers loadNext.
     */
    public static void notifyDownloadFailure(RewardVideoWrapper wrapper, String message) {
        wrapper.setFailReason(message);
    }

    public static String getShowSlotId(RewardVideoWrapper wrapper) {
        return wrapper.logTag;
    }

    public static String getClickSlotId(RewardVideoWrapper wrapper) {
        return wrapper.logTag;
    }

    public static String getPlaySlotId(RewardVideoWrapper wrapper) {
        return wrapper.logTag;
    }

    public static String getSkipSlotId(RewardVideoWrapper wrapper) {
        return wrapper.logTag;
    }

    public static String getClickSid(RewardVideoWrapper wrapper) {
        return wrapper.logTag;
    }

    public static String getSkipSid(RewardVideoWrapper wrapper) {
        return wrapper.logTag;
    }

    public static AdListener getAdListener(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    public static AdListener getAdStats(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    /**
     * Calls the inherited loadNext; the listener uses it only after a failure reason has been
     * stored.
     */
    public static void finishLoadFailure(RewardVideoWrapper wrapper) {
        wrapper.loadNext();
    }

    public static void onFailure(RewardVideoWrapper wrapper, String message) {
        wrapper.setFailReason(message);
    }

    public static void notifyAdFailure(RewardVideoWrapper wrapper) {
        wrapper.loadNext();
    }

    public static AdListener getSkipCallback(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    public static AdListener getShowCallback(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    public static RewardVideoAd getRewardVideoAd(RewardVideoWrapper wrapper) {
        return wrapper.rewardVideoAd;
    }

    public static AdListener getCompleteCallback(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    public static AdListener getAdHolder(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    public static String getFailSid(RewardVideoWrapper wrapper) {
        return wrapper.logTag;
    }

    public static String getAdSid(RewardVideoWrapper wrapper) {
        return wrapper.logTag;
    }

    public static AdListener getLoadedFlag(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    public static AdListener getCloseCallback(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    public static AdListener getAdRecord(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    public static AdListener getClickCallback(RewardVideoWrapper wrapper) {
        return wrapper.adListener;
    }

    @Override
    public void loadAd() {
        // The listener is given at construction, so every event for this ad instance arrives
        // through it.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                Logger2.log(getShowSlotId(RewardVideoWrapper.this), CipherUtil.decrypt(""));
                // Both accessors return adListener, so this check guards the callback on the next
                // line; with no listener the event is only logged.
                if (getAdListener(RewardVideoWrapper.this) == null) return;
                getShowCallback(RewardVideoWrapper.this).onAdShown();
            }

            @Override
            public void onAdClick() {
                Logger2.log(getClickSid(RewardVideoWrapper.this), CipherUtil.decrypt(""));
                if (getAdHolder(RewardVideoWrapper.this) == null) return;
                getClickCallback(RewardVideoWrapper.this).onAdClicked();
            }

            @Override
            public void onAdSkip(float percent) {
                Logger2.log(getSkipSid(RewardVideoWrapper.this), CipherUtil.decrypt(""));
                if (getAdRecord(RewardVideoWrapper.this) == null) return;
                getSkipCallback(RewardVideoWrapper.this).onSkippedVideo();
            }

            @Override
            public void onAdClose(float percent) {
                Logger2.log(getSkipSlotId(RewardVideoWrapper.this), CipherUtil.decrypt(""));
                if (getAdConfig(RewardVideoWrapper.this) == null) return;
                getCloseCallback(RewardVideoWrapper.this).onAdClosed();
            }

            @Override
            public void onAdFailed(String reason) {
                // The SDK reason is logged, stored with setFailReason and only then is loadNext
                // called, so the reason is in place before the next step runs.
                Logger2.logError(getAdSid(RewardVideoWrapper.this), CipherUtil.decrypt("") + reason);
                onFailure(RewardVideoWrapper.this, reason);
                notifyAdFailure(RewardVideoWrapper.this);
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger2.log(getPlaySlotId(RewardVideoWrapper.this), CipherUtil.decrypt(""));
                // Price is reported before the listener check, so the pECPM and level reach
                // bidding even when adListener is null.
                reportPrice(getRewardVideoAd(RewardVideoWrapper.this).getPECPM(), getRewardVideoAd(RewardVideoWrapper.this).getECPMLevel());
                // onAdLoaded is sent to the listener here rather than in onAdLoaded below, so
                // callers hear of the ad only after its video download succeeds.
                if (getLoadedFlag(RewardVideoWrapper.this) == null) return;
                getAdDataHolder(RewardVideoWrapper.this).onAdLoaded();
            }

            @Override
            public void playCompletion() {
                Logger2.log(getClickSlotId(RewardVideoWrapper.this), CipherUtil.decrypt(""));
                if (getAdStats(RewardVideoWrapper.this) == null) return;
                getCompleteCallback(RewardVideoWrapper.this).onVideoComplete();
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger2.logError(getFailSid(RewardVideoWrapper.this), CipherUtil.decrypt(""));
                // This callback carries no SDK reason, so a fixed decrypted message is stored
                // before loadNext.
                notifyDownloadFailure(RewardVideoWrapper.this, CipherUtil.decrypt(""));
                finishLoadFailure(RewardVideoWrapper.this);
            }

            @Override
            public void onRewardVerify(boolean verify) {
                // Only a positive verification is passed on; a false result is dropped without
                // logging.
                if (verify && getAdHolder(RewardVideoWrapper.this) != null) {
                    getAdHolder(RewardVideoWrapper.this).onRewardVerified();
                }
            }

            @Override
            public void onAdLoaded() {
                // Only logged; the listener's onAdLoaded is sent from onVideoDownloadSuccess
                // instead.
                Logger2.log(getSlotId(RewardVideoWrapper.this), CipherUtil.decrypt(""));
            }
        }, false);
        // The setters run after construction and before load(), so the request carries the app
        // sid, user id, extra info and request parameters.
        rewardVideoAd.setAppSid(AppCore.getAppConfig().buildUserJson());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());

        // Starts the request; results come back only through the listener above.
        rewardVideoAd.load();
    }

    @Override
    public boolean isValid() {
        // Defers to the base check and adds no test on rewardVideoAd.
        return super.isValid();
    }

    @Override
    public void showAd(Activity activity) {
        // The Activity argument is unused; the ad shows through the instance from loadAd, so
        // rewardVideoAd is null here and a NullPointerException is thrown if loadAd has not run.
        rewardVideoAd.show();
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        // Reads a field of the SDK ad by reflection, then a field of that object; any reflection
        // failure reaches the caller through the declared Throwable.
        Object wrappedAd = ReflectUtils.reflect(rewardVideoAd).field(CipherUtil.decrypt("")).get();

        Object target = ReflectUtils.reflect(wrappedAd).field(CipherUtil.decrypt("")).get();
        return target;
    }

    @Override
    public Object getBiddingAd() {
        // Returns the SDK ad itself, which is null before loadAd.
        return rewardVideoAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Returns the constant FULL_VIDEO as this loader's source type.
        return AdSourceType.FULL_VIDEO;
    }
}
