/*
 * Loads and shows a Baidu full-screen video ad for one position inside the bidding loader
 * framework. loadAd creates the SDK ad object with an anonymous listener, sets the request
 * parameters and app id, and starts the request; after that, the SDK drives everything through the
 * callbacks. On download success the callback sends the SDK's price and level to reportPrice, then
 * tells the shared AdListener the ad is loaded. On download or load failure it records a reason
 * and calls loadNext. showAd, getBiddingAd and getReflectTarget all read the ad object that loadAd
 * stores, so loadAd must run before them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 百度全屏视频广告加载器
 *
 */

public class FullScreenVideoAdapter5 extends BiddingAdLoader {

    /**
     * Assigned only in loadAd and replaced on each call; it is null before the first loadAd, so
     * showAd would throw NullPointerException and getBiddingAd would return null if called
     * earlier.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * Passes every argument straight to the bidding base, which holds context, positionId and
     * adListener; the SDK ad object is created later, in loadAd.
     */
    public FullScreenVideoAdapter5(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdCallback3 adCallback, String tagId) {
        super(context, adRequest, configItem, adListener, adCallback, tagId);
    }

    /**
     * Returns the base's adListener field. The callbacks use this and its sibling listener
     * accessors in pairs, one for the null check and one for the call, and each accessor reads the
     * same field.
     */
    public static AdListener fetchListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    /**
     * Returns positionId, the slot id passed to the SDK constructor in loadAd. Every callback also
     * uses it as the log tag, through this or one of the other slot accessors, which all read the
     * same field.
     */
    public static String fetchSlotId(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        String slot = adapter.positionId;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return slot;
    }

    public static AdListener loadListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    /**
     * Records message as the adapter's failure reason through setFailReason, exactly as
     * reportFailure does; positionId is left untouched. onVideoDownloadFailed uses it before
     * notifyVideoError.
     */
    public static void applySlotId(FullScreenVideoAdapter5 adapter, String message) {
        long time = System.currentTimeMillis();
        adapter.setFailReason(message);
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
    }

    public static String readSlotId(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        String slot = adapter.positionId;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return slot;
    }

    public static String peekSlotId(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        String slot = adapter.positionId;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return slot;
    }

    public static String takeSlotId(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        String slot = adapter.positionId;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return slot;
    }

    public static String lookupSlotId(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        String slot = adapter.positionId;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return slot;
    }

    public static String findSlotId(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        String slot = adapter.positionId;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return slot;
    }

    public static String resolveSlotId(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        String slot = adapter.positionId;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return slot;
    }

    public static AdListener peekListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    public static AdListener readListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    /**
     * Calls loadNext on the base, so a failed video download moves on to the next attempt without
     * any listener event.
     */
    public static void notifyVideoError(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        adapter.loadNext();
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
    }

    /**
     * Stores the SDK's failure text through setFailReason. onAdFailed calls this before retryLoad,
     * so the reason is already set when loadNext runs.
     */
    public static void reportFailure(FullScreenVideoAdapter5 adapter, String message) {
        long time = System.currentTimeMillis();
        adapter.setFailReason(message);
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
    }

    /**
     * Calls loadNext on the base, the same as notifyVideoError; onAdFailed uses it after recording
     * the reason.
     */
    public static void retryLoad(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        adapter.loadNext();
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
    }

    public static AdListener takeListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    public static AdListener getShowListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    /**
     * Returns the ad object stored by loadAd. onVideoDownloadSuccess reads the price and price
     * level through it, which is valid only after loadAd has assigned the field.
     */
    public static FullScreenVideoAd getFullScreenAd(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        FullScreenVideoAd ad = adapter.fullScreenVideoAd;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return ad;
    }

    public static AdListener lookupListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    public static AdListener findListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    public static String getSlotIdFor(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        String slot = adapter.positionId;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return slot;
    }

    public static String querySlotId(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        String slot = adapter.positionId;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return slot;
    }

    public static AdListener getLoadListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    public static AdListener getClosedListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    public static AdListener getSkipListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    public static AdListener getClickedListener(FullScreenVideoAdapter5 adapter) {
        long time = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return listener;
    }

    /**
     * The activity argument is not used; the SDK ad shows itself. loadAd must have created
     * fullScreenVideoAd first.
     */
    @Override
    public void showAd(Activity activity) {
        long time = System.currentTimeMillis();
        fullScreenVideoAd.show();
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
    }

    @Override
    public void loadAd() {
        long time = System.currentTimeMillis();
        // Each call builds a new SDK ad for the current context and positionId and drops any
        // earlier one. The final false argument is passed straight to the SDK constructor.
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onVideoDownloadSuccess() {
                long time = System.currentTimeMillis();
                Logger2.logInfo(takeSlotId(FullScreenVideoAdapter5.this), CipherUtil.decrypt(""));
                // 获取 SDK 上报渠道的竞价结果
                reportPrice(getFullScreenAd(FullScreenVideoAdapter5.this).getPECPM(), getFullScreenAd(FullScreenVideoAdapter5.this).getECPMLevel());
                // The listener may be null, so each callback checks it before use; with no
                // listener the event is only logged.
                if (getLoadListener(FullScreenVideoAdapter5.this) != null) {
                    loadListener(FullScreenVideoAdapter5.this).onAdLoaded();
                }
                long end = System.currentTimeMillis() - time;
                if (end > 1743591898627L) {
                    System.out.println( end+ "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long time = System.currentTimeMillis();
                Logger2.logError(getSlotIdFor(FullScreenVideoAdapter5.this), CipherUtil.decrypt(""));
                applySlotId(FullScreenVideoAdapter5.this, CipherUtil.decrypt(""));
                notifyVideoError(FullScreenVideoAdapter5.this);
                long end = System.currentTimeMillis() - time;
                if (end > 1743591898627L) {
                    System.out.println( end+ "");
                }
            }

            @Override
            public void playCompletion() {
                long time = System.currentTimeMillis();
                Logger2.logInfo(peekSlotId(FullScreenVideoAdapter5.this), CipherUtil.decrypt(""));
                if (readListener(FullScreenVideoAdapter5.this) != null) {
                    lookupListener(FullScreenVideoAdapter5.this).onVideoComplete();
                }
                long end = System.currentTimeMillis() - time;
                if (end > 1743591898627L) {
                    System.out.println( end+ "");
                }
            }

            @Override
            public void onAdShow() {
                long time = System.currentTimeMillis();
                Logger2.logInfo(readSlotId(FullScreenVideoAdapter5.this), CipherUtil.decrypt(""));
                if (peekListener(FullScreenVideoAdapter5.this) != null) {
                    getShowListener(FullScreenVideoAdapter5.this).onAdExposed();
                }
                long end = System.currentTimeMillis() - time;
                if (end > 1743591898627L) {
                    System.out.println( end+ "");
                }
            }

            @Override
            public void onAdClick() {
                long time = System.currentTimeMillis();
                Logger2.logInfo(findSlotId(FullScreenVideoAdapter5.this), CipherUtil.decrypt(""));
                if (findListener(FullScreenVideoAdapter5.this) != null) {
                    getClickedListener(FullScreenVideoAdapter5.this).onAdClicked();
                }
                long end = System.currentTimeMillis() - time;
                if (end > 1743591898627L) {
                    System.out.println( end+ "");
                }
            }

            @Override
            public void onAdSkip(float playTime) {
                long time = System.currentTimeMillis();
                Logger2.logInfo(resolveSlotId(FullScreenVideoAdapter5.this), CipherUtil.decrypt(""));
                if (getSkipListener(FullScreenVideoAdapter5.this) != null) {
                    takeListener(FullScreenVideoAdapter5.this).onSkippedVideo();
                }
                long end = System.currentTimeMillis() - time;
                if (end > 1743591898627L) {
                    System.out.println( end+ "");
                }
            }

            @Override
            public void onAdClose(float playTime) {
                long time = System.currentTimeMillis();
                Logger2.logInfo(lookupSlotId(FullScreenVideoAdapter5.this), CipherUtil.decrypt(""));
                if (fetchListener(FullScreenVideoAdapter5.this) != null) {
                    getClosedListener(FullScreenVideoAdapter5.this).onAdClosed();
                }
                long end = System.currentTimeMillis() - time;
                if (end > 1743591898627L) {
                    System.out.println( end+ "");
                }
            }

            @Override
            public void onAdFailed(String reason) {
                long time = System.currentTimeMillis();
                Logger2.logError(querySlotId(FullScreenVideoAdapter5.this), CipherUtil.decrypt("") + reason);
                reportFailure(FullScreenVideoAdapter5.this, reason);
                retryLoad(FullScreenVideoAdapter5.this);
                long end = System.currentTimeMillis() - time;
                if (end > 1743591898627L) {
                    System.out.println( end+ "");
                }
            }

            @Override
            public void onAdLoaded() {
                long time = System.currentTimeMillis();
                Logger2.logInfo(fetchSlotId(FullScreenVideoAdapter5.this), CipherUtil.decrypt(""));
                long end = System.currentTimeMillis() - time;
                if (end > 1743591898627L) {
                    System.out.println( end+ "");
                }
            }
        }, false);

        // The request parameters come from the base's builder and the app id from the global app
        // config. Both are set before load so the request carries them.
        fullScreenVideoAd.setRequestParameters(buildRequestParameters().build());
        fullScreenVideoAd.setAppSid(AppCore.getAppConfig().getAppSid());
        // Starts the asynchronous request; its results arrive only through the listener above.
        fullScreenVideoAd.load();
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898627L) {
            System.out.println( end+ "");
        }
    }

    @Override
    public boolean isValid() {
        long time = System.currentTimeMillis();
        boolean var = super.isValid();
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return var;
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        long time = System.currentTimeMillis();
        Object var = ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).field(CipherUtil.decrypt("")).get()).field(CipherUtil.decrypt("")).get();
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return var;
    }

    @Override
    public Object getBiddingAd() {
        long time = System.currentTimeMillis();
        Object var = fullScreenVideoAd;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return var;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long time = System.currentTimeMillis();
        AdSourceType var = AdSourceType.FULL_VIDEO;
        long end = System.currentTimeMillis() - time;
        if (end > 1743591898628L) {
            System.out.println( end+ "");
        }
        return var;
    }
}
