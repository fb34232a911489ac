/*
 * Wraps the Baidu SDK splash ad as one bidding ad source. loadAd builds a request sized to the
 * screen, creates the SplashAd with a listener and starts loading; the SDK then drives everything
 * through that listener. The load is reported to adListener only on cache success, after the price
 * is passed to reportPrice, and failures go through setFailReason and then loadNext. showAd
 * renders the loaded ad into the holder's container, and destroyAd releases it. The shared state
 * is the splashAd field plus the inherited positionId and adListener, which the listener reads
 * through static accessor helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 百度开屏广告实现类
 * 负责处理百度SDK的开屏广告加载、展示和事件回调
 */
public class BaiduSplashSource extends BiddingAdLoader {
    /**
     * The SDK splash instance. It is null until loadAd assigns it, and each later loadAd call
     * replaces it. showAd, getBiddingAd, getReflectTarget and the price report all read it.
     */
    private SplashAd splashAd;

    public BaiduSplashSource(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem item, AdListener callback, AdCallback3 container, String json) {
        super(context, adRequest, item, callback, container, json);
    }

    @Override
    public void showAd(Activity activity) {
        long modId = System.currentTimeMillis();

        // The ad needs a container view to render into. Without one, the attempt is recorded as a
        // show failure through setFailReason and onShowFailed, and splashAd is not touched.
        if (adContainerHolder.getContainer() == null) {
            String errorMsg = CipherUtil.decrypt("");
            Logger2.logWarning(positionId, errorMsg);

            setFailReason(errorMsg);
            if (adListener != null) {
                adListener.onShowFailed();
            }
            long modId2 = System.currentTimeMillis() - modId;
            if (modId2 > 1743591898622L) {
                System.out.println(modId2 + "");
            }

            return;
        }
        // Assumes loadAd has already run, because splashAd is only assigned there.
        splashAd.show(adContainerHolder.getContainer());
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }
    }

    @Override
    public void loadAd() {
        long modId = System.currentTimeMillis();
        // The request size is the current screen size in density-independent pixels, read from the
        // context's configuration. For example, a 393x852 dp screen gives width 393 and height
        // 852. Three further key-value extras are attached to the same builder.
        RequestParameters.Builder adParams = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
                .addExtra(CipherUtil.decrypt(""), CipherUtil.decrypt(""))
                .addExtra(CipherUtil.decrypt(""), CipherUtil.decrypt(""));

        // Takes the application context rather than the caller's context, so the SDK object keeps
        // no reference to a short-lived one. Each callback logs against positionId. The load,
        // click, dismiss, present and skip callbacks also forward to adListener, but only when it
        // is set.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, adParams.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                long modId = System.currentTimeMillis();
                // 开屏广告加载完成（这里不表示可以立即显示）
                long modId2 = System.currentTimeMillis() - modId;
                if (modId2 > 1743591898622L) {
                    System.out.println(modId2 + "");
                }

            }

            @Override
            public void onAdCacheFailed() {
                long modId = System.currentTimeMillis();
                long modId2 = System.currentTimeMillis() - modId;
                if (modId2 > 1743591898622L) {
                    System.out.println(modId2 + "");
                }

            }

            @Override
            public void onAdCacheSuccess() {
                long modId = System.currentTimeMillis();
                Logger2.logEvent(getSourceKey(BaiduSplashSource.this), CipherUtil.decrypt(""));
                // reportPrice runs with the SDK's eCPM values before onAdLoaded fires. The bidding
                // data has therefore already been handed over when the owner hears the ad is
                // ready.
                reportPrice(getSplashAd(BaiduSplashSource.this).getPECPM(), getSplashAd(BaiduSplashSource.this).getECPMLevel());
                // Both helpers return the same adListener field, so this null check guards the
                // call on the next line.
                if (getLoadListener(BaiduSplashSource.this) != null) {
                    getDismissListener(BaiduSplashSource.this).onAdLoaded();
                }

                long modId2 = System.currentTimeMillis() - modId;
                if (modId2 > 1743591898622L) {
                    System.out.println(modId2 + "");
                }

            }

            @Override
            public void onAdClick() {
                long modId = System.currentTimeMillis();
                Logger2.logEvent(getTag(BaiduSplashSource.this), CipherUtil.decrypt(""));
                if (getClickAdListener(BaiduSplashSource.this) != null) {
                    getClickListener(BaiduSplashSource.this).onAdClicked();
                }

                long modId2 = System.currentTimeMillis() - modId;
                if (modId2 > 1743591898622L) {
                    System.out.println(modId2 + "");
                }

            }

            @Override
            public void onAdDismissed() {
                long modId = System.currentTimeMillis();
                Logger2.logEvent(getDismissTag(BaiduSplashSource.this), CipherUtil.decrypt(""));
                if (getPlacementListener(BaiduSplashSource.this) != null) {
                    getCloseListener(BaiduSplashSource.this).onAdClosed();
                }

                long modId2 = System.currentTimeMillis() - modId;
                if (modId2 > 1743591898622L) {
                    System.out.println(modId2 + "");
                }

            }

            @Override
            public void onAdExposed() {
                long modId = System.currentTimeMillis();
                Logger2.logEvent(getPositionIdValue(BaiduSplashSource.this), CipherUtil.decrypt(""));
                long modId2 = System.currentTimeMillis() - modId;
                if (modId2 > 1743591898622L) {
                    System.out.println(modId2 + "");
                }

            }

            @Override
            public void onAdFailed(String erroIno) {
                long modId = System.currentTimeMillis();
                Logger2.logWarning(getSlotId(BaiduSplashSource.this), CipherUtil.decrypt("") + erroIno);
                // The SDK message is stored as the fail reason before loadNext is called on the
                // base class, so the reason is already in place when loadNext runs.
                handleAdFailed(BaiduSplashSource.this, erroIno);
                cleanupAfterFailure(BaiduSplashSource.this);
                long modId2 = System.currentTimeMillis() - modId;
                if (modId2 > 1743591898622L) {
                    System.out.println(modId2 + "");
                }

            }

            @Override
            public void onAdPresent() {
                long modId = System.currentTimeMillis();
                Logger2.logEvent(getUnitId(BaiduSplashSource.this), CipherUtil.decrypt(""));
                if (getAdEventListener(BaiduSplashSource.this) != null) {
                    getPresentListener(BaiduSplashSource.this).onAdShown();
                }

                long modId2 = System.currentTimeMillis() - modId;
                if (modId2 > 1743591898622L) {
                    System.out.println(modId2 + "");
                }

            }

            @Override
            public void onAdSkip() {
                long modId = System.currentTimeMillis();
                Logger2.logEvent(getSkipTag(BaiduSplashSource.this), CipherUtil.decrypt(""));
                // A skip of the splash reaches the owner as onSkippedVideo.
                if (getSkipAdListener(BaiduSplashSource.this) != null) {
                    getSkipListener(BaiduSplashSource.this).onSkippedVideo();
                }

                long modId2 = System.currentTimeMillis() - modId;
                if (modId2 > 1743591898622L) {
                    System.out.println(modId2 + "");
                }

            }

            @Override
            public void onLpClosed() {
                long modId = System.currentTimeMillis();
                Logger2.logEvent(getLpClosedTag(BaiduSplashSource.this), CipherUtil.decrypt(""));
                long modId2 = System.currentTimeMillis() - modId;
                if (modId2 > 1743591898622L) {
                    System.out.println(modId2 + "");
                }

            }
        });
        // Set before load() so that the request goes out with the value built by the app config.
        splashAd.setAppSid(AppCore.getAppConfig().buildUserJson());
        // Results of this call come back only through the listener above. onAdCacheSuccess means
        // ready and onAdFailed means error.
        splashAd.load();
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

    }

    @Override
    public void destroyAd() {
        long modId = System.currentTimeMillis();
        // Base-class cleanup runs first. The null check covers destroyAd being called before
        // loadAd ever created splashAd.
        super.destroyAd();
        if (splashAd != null) {
            splashAd.destroy();
        }
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

    }

    @Override
    public boolean isValid() {
        long modId = System.currentTimeMillis();
        // Adds no splash-specific checks; validity is whatever the base class decides.
        boolean zIsValid = super.isValid();
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return zIsValid;
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        long modId = System.currentTimeMillis();
        // 反射获取开屏广告实例
        Object targetElem = ReflectUtils.reflect(splashAd).field(CipherUtil.decrypt("")).get();
        Object ksSplashScreenManager = ReflectUtils.reflect(targetElem).field(CipherUtil.decrypt("")).get();
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return ksSplashScreenManager;
    }

    @Override
    public Object getBiddingAd() {
        long modId = System.currentTimeMillis();
        // Hands out the SDK object itself, or null if loadAd has not run.
        SplashAd splashAd2 = splashAd;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return splashAd2;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long modId = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.SPLASH;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adSourceType;
    }

    /**
     * These are static accessors used by the anonymous listener. Each String helper below returns
     * positionId, and each AdListener helper returns adListener, so their different names never
     * mean different values.
     */
    public static SplashAd getSplashAd(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        SplashAd splashAd = obj.splashAd;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return splashAd;
    }

    public static AdListener getClickAdListener(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        AdListener adListener = obj.adListener;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adListener;
    }

    public static String getPositionIdValue(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        String str = obj.positionId;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return str;
    }

    public static String getSlotId(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        String str = obj.positionId;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return str;
    }

    public static AdListener getSkipAdListener(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        AdListener adListener = obj.adListener;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adListener;
    }

    public static AdListener getPlacementListener(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        AdListener adListener = obj.adListener;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adListener;
    }

    public static String getUnitId(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        String str = obj.positionId;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return str;
    }

    public static AdListener getDismissListener(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        AdListener adListener = obj.adListener;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adListener;
    }

    /**
     * Used by onAdFailed to record the SDK's error text as the fail reason.
     */
    public static void handleAdFailed(BaiduSplashSource obj, String str) {
        long modId = System.currentTimeMillis();
        obj.setFailReason(str);
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

    }

    public static AdListener getSkipListener(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        AdListener adListener = obj.adListener;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adListener;
    }

    /**
     * Used by onAdFailed after handleAdFailed; its only effect is to call loadNext on the base
     * class.
     */
    public static void cleanupAfterFailure(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        obj.loadNext();
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

    }

    public static AdListener getCloseListener(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        AdListener adListener = obj.adListener;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adListener;
    }

    public static String getSourceKey(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        String str = obj.positionId;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return str;
    }

    public static AdListener getAdEventListener(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        AdListener adListener = obj.adListener;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adListener;
    }

    public static AdListener getClickListener(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        AdListener adListener = obj.adListener;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adListener;
    }

    public static String getTag(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        String str = obj.positionId;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return str;
    }

    public static AdListener getLoadListener(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        AdListener adListener = obj.adListener;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adListener;
    }

    public static String getSkipTag(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        String str = obj.positionId;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return str;
    }

    public static String getDismissTag(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        String str = obj.positionId;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return str;
    }

    public static String getLpClosedTag(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        String str = obj.positionId;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return str;
    }

    public static AdListener getPresentListener(BaiduSplashSource obj) {
        long modId = System.currentTimeMillis();
        AdListener adListener = obj.adListener;
        long modId2 = System.currentTimeMillis() - modId;
        if (modId2 > 1743591898622L) {
            System.out.println(modId2 + "");
        }

        return adListener;
    }
}
