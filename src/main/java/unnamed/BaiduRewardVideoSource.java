/*
 * Wraps the Baidu SDK's RewardVideoAd as a bidding ad source. loadAd creates the SDK object with
 * an anonymous listener, configures it from the app config and base-class builders, and starts the
 * request. The SDK then drives that listener, which logs each event under the position id, reports
 * the eCPM price on load, and forwards load, show, click, close, completion, reward and skip
 * events to the single adListener held by the base class; failures record a reason and destroy the
 * ad. The rewardVideoAd field is the state everything shares: it is null until loadAd runs, and
 * showAd, getBiddingAd and getReflectTarget all read it, so loadAd must come first. The static
 * accessors take the outer instance as an argument and return its positionId, adListener or
 * rewardVideoAd; the listener calls them with BaiduRewardVideoSource.this.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * Extends BiddingAdLoader, which supplies context, positionId, adListener, setFailReason,
 * destroyAd, reportPrice, getUserId and the request builders used below.
 */
public class BaiduRewardVideoSource extends BiddingAdLoader {

    /**
     * SDK ad object created by loadAd; null before the first loadAd call, and each later call
     * replaces it with a new instance rather than reusing the old one.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Passes every argument unchanged to the base class; no SDK object exists yet, because it is
     * created only in loadAd.
     */
    public BaiduRewardVideoSource(final Context context, final AdService adRequest2, final PositionConfigBean.PositionConfigItem adPlaceConfig, final AdListener adListener, final AdCallback3 adCallback, final String sid) {
        super(context, adRequest2, adPlaceConfig, adListener, adCallback, sid);
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Builds the SDK object from the inherited context and positionId; the anonymous listener
        // passed here receives every SDK callback for this load and reaches the outer instance
        // only through the static accessors.
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                long currentTimeMillis = System.currentTimeMillis();
                // Logs the load event, using the position id as the first argument, before any
                // price or listener work.
                Logger2.log(getSidForLoad(BaiduRewardVideoSource.this), CipherUtil.decrypt(""));
                BaiduRewardVideoSource source = BaiduRewardVideoSource.this;
                // Calls reportPrice with the SDK's PECPM and ECPM level before any listener is
                // notified; keeping this order means the price step has already run by the time
                // onAdLoaded is forwarded to the caller.
                source.reportPrice(getAd(source).getPECPM(), getAd(BaiduRewardVideoSource.this).getECPMLevel());
                // getLoadListener and getLoadedCallback both return the same adListener field, so
                // this null check guards the call below; with no listener, a successful load is
                // only logged and priced.
                if (getLoadListener(BaiduRewardVideoSource.this) != null) {
                    getLoadedCallback(BaiduRewardVideoSource.this).onAdLoaded();
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
                    System.out.println(currentTimeMillis2 - currentTimeMillis + "");
                }
            }

            @Override
            public void onAdShow() {
                long currentTimeMillis = System.currentTimeMillis();
                // Show, click and skip follow the same shape: log under the position id, then
                // forward to adListener only if it is non-null.
                Logger2.log(getSidForShow(BaiduRewardVideoSource.this), CipherUtil.decrypt(""));
                if (getShowListenerHolder(BaiduRewardVideoSource.this) != null) {
                    getShowListener(BaiduRewardVideoSource.this).onAdShown();
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
                    System.out.println(currentTimeMillis2 - currentTimeMillis + "");
                }
            }

            @Override
            public void onAdClick() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.log(getSidForClick(BaiduRewardVideoSource.this), CipherUtil.decrypt(""));
                if (getClickListenerHolder(BaiduRewardVideoSource.this) != null) {
                    getClickCallback(BaiduRewardVideoSource.this).onAdClicked();
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
                    System.out.println(currentTimeMillis2 - currentTimeMillis + "");
                }
            }

            @Override
            public void onAdClose(float playScale) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.log(getSidForClose(BaiduRewardVideoSource.this), CipherUtil.decrypt(""));
                // getDownloadListener and getCloseListener return the same adListener field
                // despite their names, so this check guards the close call below.
                if (getDownloadListener(BaiduRewardVideoSource.this) != null) {
                    getCloseListener(BaiduRewardVideoSource.this).onAdClosed();
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
                    System.out.println(currentTimeMillis2 - currentTimeMillis + "");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                long currentTimeMillis = System.currentTimeMillis();
                // The SDK message is appended to the log text and then stored as the fail reason.
                // No listener method is called on this path; the ad is destroyed through the
                // inherited destroyAd.
                Logger2.logError(getSidForFailure(BaiduRewardVideoSource.this), CipherUtil.decrypt("") + msg);
                setSidForFailure(BaiduRewardVideoSource.this, msg);
                releaseAd(BaiduRewardVideoSource.this);
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
                    System.out.println(currentTimeMillis2 - currentTimeMillis + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                // Download success is only logged; no listener is notified and no state changes.
                Logger2.log(getSidForDownload(BaiduRewardVideoSource.this), CipherUtil.decrypt(""));
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
                    System.out.println(currentTimeMillis2 - currentTimeMillis + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.logError(getSidForDownloadFailed(BaiduRewardVideoSource.this), CipherUtil.decrypt(""));
                // This callback has no message argument, so the fail reason comes from CipherUtil
                // instead of the SDK; the ad is then destroyed just as in onAdFailed.
                setSidLogged(BaiduRewardVideoSource.this, CipherUtil.decrypt(""));
                onDownloadFailed(BaiduRewardVideoSource.this);
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
                    System.out.println(currentTimeMillis2 - currentTimeMillis + "");
                }
            }

            @Override
            public void playCompletion() {
                long currentTimeMillis = System.currentTimeMillis();
                // Play completion is forwarded to the listener as onVideoComplete, after the same
                // null check used by the other events.
                Logger2.log(getSidForPlayEnd(BaiduRewardVideoSource.this), CipherUtil.decrypt(""));
                if (getPlayEndListenerHolder(BaiduRewardVideoSource.this) != null) {
                    getPlayEndListener(BaiduRewardVideoSource.this).onVideoComplete();
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
                    System.out.println(currentTimeMillis2 - currentTimeMillis + "");
                }
            }

            @Override
            public void onRewardVerify(boolean b) {
                long currentTimeMillis = System.currentTimeMillis();
                // The verify flag is appended to the log text. With a listener present, true
                // forwards onRewardVerified, while false reports an AdError2 with code -500
                // through onAdError instead; with no listener, neither path runs and only the log
                // remains.
                Logger2.log(getSidForRewardVerify(BaiduRewardVideoSource.this), CipherUtil.decrypt("") + b);
                if (getRewardListenerHolder(BaiduRewardVideoSource.this) != null) {
                    if (b) {
                        Logger2.log(getSidForReward(BaiduRewardVideoSource.this), CipherUtil.decrypt(""));
                        getRewardListener(BaiduRewardVideoSource.this).onRewardVerified();
                    } else {
                        ((AdCallback) getRewardCallback(BaiduRewardVideoSource.this))
                                .onAdError(new AdError2(-500, CipherUtil.decrypt("")));
                    }
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
                    System.out.println(currentTimeMillis2 - currentTimeMillis + "");
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.log(getSidForSkip(BaiduRewardVideoSource.this), CipherUtil.decrypt(""));
                if (getSkipListenerHolder(BaiduRewardVideoSource.this) != null) {
                    getSkipListener(BaiduRewardVideoSource.this).onSkippedVideo();
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
                    System.out.println(currentTimeMillis2 - currentTimeMillis + "");
                }
            }
        }, false);
        // These setters run before load() so the request goes out with them: the app sid comes
        // from the app config's buildUserJson output, and the user id and extra info come from
        // base-class helpers, with buildExtraInfo called with true.
        rewardVideoAd.setAppSid(AppCore.getAppConfig().buildUserJson());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        // buildRequestParameters returns a builder, and build() turns it into the parameters
        // object the SDK accepts.
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        // load() only starts the request; the outcome comes back later through the listener above,
        // so loadAd itself notifies nobody and returns nothing.
        rewardVideoAd.load();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
    }

    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return true;
    }

    @Override
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();
        // Validity is decided entirely by the base class; this override adds no check of its own.
        boolean isValid = super.isValid();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return isValid;
    }

    // Reads the SDK's inner ad object through two levels of reflection
    @Override
    public Object getReflectTarget() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();

        // The first field is read from rewardVideoAd and the second from that result; both field
        // names come from CipherUtil.decrypt. If either field is absent, ReflectUtils throws, and
        // the exception leaves through the throws Throwable clause.
        Object videoAd = ReflectUtils.reflect(rewardVideoAd).field(CipherUtil.decrypt("")).get();
        Object apkVideoAd = ReflectUtils.reflect(videoAd).field(CipherUtil.decrypt("")).get();

        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return apkVideoAd;
    }

    @Override
    public Object getBiddingAd() {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAd rewardVideoAd2 = rewardVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return rewardVideoAd2;
    }

    @Override
    public void showAd(final Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        rewardVideoAd.show();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return adSourceType;
    }

    /**
     * Every getSidFor… helper in this class returns the same positionId field, so all events,
     * whatever the helper's name, are logged under one id.
     */
    public static String getSidForClick(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    /**
     * Every AdListener accessor in this class, whatever its name (Listener, Holder or Callback),
     * returns the same adListener field, so each callback checks and calls one object.
     */
    public static AdListener getLoadListener(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    /**
     * Despite its name, this only stores the given string through setFailReason, exactly as
     * setSidForFailure does; onVideoDownloadFailed calls it.
     */
    public static void setSidLogged(final BaiduRewardVideoSource baiduRewardVideoSource, final String sid) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduRewardVideoSource.setFailReason(sid);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
    }

    public static String getSidForPlayEnd(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    public static String getSidForShow(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    public static AdListener getPlayEndListener(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    /**
     * Destroys the ad through destroyAd; onDownloadFailed does the same thing. onAdFailed calls
     * this one after recording the SDK message.
     */
    public static void releaseAd(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduRewardVideoSource.destroyAd();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
    }

    public static String getSidForReward(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    public static AdListener getSkipListener(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static AdListener getLoadedCallback(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static AdListener getShowListenerHolder(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static String getSidForLoad(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    public static AdListener getPlayEndListenerHolder(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static String getSidForClose(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    public static String getSidForFailure(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    public static AdListener getClickListenerHolder(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    /**
     * Stores the string as the fail reason; onAdFailed passes the SDK's error message, so the
     * reason seen later is the SDK's own text.
     */
    public static void setSidForFailure(final BaiduRewardVideoSource baiduRewardVideoSource, final String sid) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduRewardVideoSource.setFailReason(sid);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
    }

    public static AdListener getSkipListenerHolder(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static AdListener getCloseListener(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static AdListener getClosedCallback(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static AdListener getClickCallback(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static AdListener getDownloadListener(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static AdListener getShowListener(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898634L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static String getSidForDownload(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    /**
     * Reads the field at call time, not the object that raised the callback: if loadAd runs again
     * before an earlier load's onAdLoaded arrives, the price read there comes from the newer
     * object.
     */
    public static RewardVideoAd getAd(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAd rewardVideoAd = baiduRewardVideoSource.rewardVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return rewardVideoAd;
    }

    public static String getSidForRewardVerify(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    /**
     * Same effect as releaseAd; the download-failure path calls this one to drop the ad after
     * recording its reason.
     */
    public static void onDownloadFailed(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        baiduRewardVideoSource.destroyAd();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
    }

    /**
     * onRewardVerify casts this listener to AdCallback to report a failed verification, so the
     * object returned here must implement that type as well.
     */
    public static AdListener getRewardCallback(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static String getSidForDownloadFailed(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    /**
     * Called only after getRewardListenerHolder returned non-null, and since both return the same
     * field, onRewardVerified is never called on null.
     */
    public static AdListener getRewardListener(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }

    public static String getSidForSkip(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        String sid = baiduRewardVideoSource.positionId;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return sid;
    }

    public static AdListener getRewardListenerHolder(final BaiduRewardVideoSource baiduRewardVideoSource) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener listener = baiduRewardVideoSource.adListener;
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1743591898635L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return listener;
    }
}
