/*
 * Loads and shows a splash ad through the openadsdk SDK once bidding has succeeded. The loader
 * builds an ad slot, requests the splash ad, and only after it renders stores it, reports it as
 * loaded and routes its show, click and close events to the AdListener. showAd draws the splash
 * into the holder's container and, when the position config enables icon mode, hands the splash
 * view to the shared SplashClickEyeManager singleton so a small icon can stay on screen after the
 * splash closes. ClickEyeListener reacts to the SDK's icon events. The bidding token and the load
 * request are built from the same slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class SplashAdLoader extends CsjBiddingAdLoader {
    /**
     * Set only in onSplashRenderSuccess and null until then, so showAd does nothing before render
     * and getSourceObject and getResultJson see null.
     */
    private CSJSplashAd splashAd;
    private ClickEyeListener clickEyeListener;
    private SplashClickEyeManager clickEyeManager;

    /**
     * Read once from the position config; it picks the slot builder, turns on the icon view in
     * showAd, and decides whether close releases the shared manager.
     */
    private final boolean useIcon;

    public SplashAdLoader(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem config, AdListener listener, AdCallback3 container, String adCode) {
        super(context, adRequest, config, listener, container, adCode);
        useIcon = config.isUseIcon();
    }

    /**
     * In icon mode this builds its own slot. The 1080x1920 default stays when the holder or its
     * container is null. A laid-out container replaces it with its measured size, for example
     * 1080x2200. A container still at zero width or height replaces it with the app screen size.
     * Otherwise the base class builds the slot.
     */
    private AdSlot buildSplashAdSlot() {
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            if (adContainerHolder != null) {
                ViewGroup container = adContainerHolder.getContainer();
                if (container != null) {
                    int width = container.getWidth();
                    int height = container.getHeight();
                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }
            // Bid markup is attached only when present, so a non-bidding load still produces a
            // valid slot.
            if (!TextUtils.isEmpty(adMarkup)) {
                builder.withBid(adMarkup);
            }
            // Applies the base class's shared slot settings after the size, so they are set on
            // every icon-mode slot as well.
            configureSlot(builder);
            return builder.build();
        } else {
            return buildAdSlot();
        }
    }

    @Override
    public void onBidSuccess() {
        // Uses the same slot shape as getBidSlotKey, so the load request matches the token that
        // was bid with.
        AdSlot adSlot = buildSplashAdSlot();
        TTAdNative adNative = createAdNative2();
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Load failure ends the load first, then records the error code and message as the
                // failure reason.
                finishLoad();
                setFailReason(error.getCode() + CipherUtil.decrypt("") + error.getMsg());
                Logger2.logDebug(positionId, CipherUtil.decrypt(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Logger2.logDebug(positionId, CipherUtil.decrypt(""));
                // The ad is stored before onAdLoaded, so a listener that calls showAd from that
                // callback finds it ready.
                splashAd = csjSplashAd;
                applyExtras(csjSplashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                //设置下载监听
                if (csjSplashAd.getInteractionType() == 4) {
                    // Only ads whose interaction type is 4 get a download listener bound to this
                    // loader.
                    csjSplashAd.setDownloadListener(new AdDownloadListener(SplashAdLoader.this));
                }

                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Logger2.logDebug(positionId, CipherUtil.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Logger2.logDebug(positionId, CipherUtil.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        Logger2.logDebug(positionId, CipherUtil.decrypt("") + closeType);
                        // Runs before the close branches, so the icon state is logged while the
                        // manager still holds it.
                        checkClickEyeState();
                        if (closeType == 1) {
                            Logger2.logDebug(positionId, CipherUtil.decrypt(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 4 || closeType == 2) {
                            Logger2.logDebug(positionId, CipherUtil.decrypt(""));
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 3) {
                            Logger2.logDebug(positionId, CipherUtil.decrypt(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }

                        }
                        // Release happens only in icon mode and only while the icon is not
                        // showing, so a visible icon keeps its state until its own close event.
                        boolean isShowClickEyed = SplashClickEyeManager.getInstance().isShowing();
                        if (useIcon && !isShowClickEyed) {
                            // 小图标未在展示时手动释放
                            SplashClickEyeManager.getInstance().release();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                finishLoad();
                setFailReason(csjAdError.getCode() + CipherUtil.decrypt("") + csjAdError.getMsg());
                Logger2.logDebug(positionId, CipherUtil.decrypt(""));
            }
        }, 5000);
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        // Reflection callers receive the JSON form of the rendered ad, built from splashAd through
        // convertToJson.
        return getResultJson();
    }

    public JSONObject getResultJson() throws Throwable {
        return convertToJson(splashAd);
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing unless the ad has rendered and the holder still has a container.
        if (splashAd != null && adContainerHolder != null && adContainerHolder.getContainer() != null) {
            // 显示开屏广告
            splashAd.showSplashView(adContainerHolder.getContainer());
            if (useIcon) {
                Logger2.logInfo(positionId, CipherUtil.decrypt(""));
                // In icon mode the splash view is also handed to the icon flow, so the icon can
                // take over when the splash ends.
                showClickEyeView(activity, splashAd, splashAd.getSplashView());
            } else {
                Logger2.logDebug(positionId, CipherUtil.decrypt(""));
            }
        }
    }

    @Override
    public Object getSourceObject() {
        return splashAd;
    }

    /**
     * 开屏广告点睛功能
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        /**
         * A soft reference lets the activity be reclaimed, and showClickEye stops once it has been
         * cleared.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private static final String TAG = CipherUtil.decrypt("");
        private View view;
        private boolean clickEyeEnabled = false;

        public ClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup container, View view, boolean clickEyeEnabled) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = view;
            this.clickEyeEnabled = clickEyeEnabled;
        }

        @Override
        public void onSplashClickEyeClick() {
            Logger2.logWarning(TAG, CipherUtil.decrypt(""));
        }

        @Override
        public void onSplashClickEyeClose() {
            Logger2.logWarning(TAG, CipherUtil.decrypt(""));
            // Icon close drops the shared manager's state.
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            manager.isShowing();
            manager.release();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            Logger2.logWarning(TAG, CipherUtil.decrypt(""));
            // Marks the manager ready before showing, so the manager knows the icon can be
            // attached.
            SplashClickEyeManager.getInstance().setReady(true);
            showClickEye(splashAd);

        }

        private void showClickEye(final CSJSplashAd splashAd) {

            // Returns without showing if the activity was reclaimed or the ad or container is
            // missing.
            if (activityRef.get() == null || this.splashAd == null || container == null) {
                return;
            }

            // Holds the loader's icon-mode flag, so an icon is shown only in icon mode.
            if (!clickEyeEnabled) {
                return;
            }

            // The manager attaches the view to the container. Once that succeeds, the SDK draws
            // the icon into the container and the manager releases what it held.
            SplashClickEyeManager.getInstance().attach(view, container, new SplashClickEyeManager.ShowCallback() {
                @Override
                public void onShown() {
                    //在onShown 回调中显示小图标
                    splashAd.showSplashClickEyeView(container);
                    SplashClickEyeManager.getInstance().release();
                }

                @Override
                public void onFailed(int code) {
                }
            });
        }


        private void finishActivity() {
            if (activityRef.get() == null) {
                return;
            }
            // The activity is read twice, so it can be cleared between the check and the call.
            activityRef.get().finish();
        }
    }

    /**
     * 显示开屏点睛Icon
     */
    private void showClickEyeView(Activity activity, CSJSplashAd splashAd, View view) {
        // Without an ad or a splash view there is nothing for the icon to follow, so no listener
        // is registered.
        if (splashAd == null || view == null) {
            return;
        }
        clickEyeListener = new ClickEyeListener(activity, splashAd, adContainerHolder.getContainer(), view, useIcon);
        // The listener is registered before the manager shows anything, so SDK icon events reach
        // it from the start.
        splashAd.setSplashClickEyeListener(clickEyeListener);
        // Kept in a field so checkClickEyeState can query it on close. It stays null until showAd
        // reaches icon mode.
        clickEyeManager = SplashClickEyeManager.getInstance();
        // 显示ClickEye小图标
        clickEyeManager.show(splashAd, view, activity.getWindow().getDecorView());
    }

    /**
     * 检查开屏角标广告是否仍在活跃
     */
    private void checkClickEyeState() {
        SplashClickEyeManager manager;
        // If the splash closes before showAd set up the icon, icon mode logs nothing here.
        if (useIcon && (manager = clickEyeManager) != null) {
            boolean isShowClickEyed = manager.isShowing();
            String message = CipherUtil.decrypt("") + isShowClickEyed;
            Logger2.logInfo(null, message);
            // 调试模式下小图标未展示时提示
            if (AppCore.isDebugMode() && !isShowClickEyed) {
                // The toast appears only in debug builds and only when the icon is not showing.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            Logger2.logWarning(null, CipherUtil.decrypt(""));
        }
    }

    @Override
    public String getBidSlotKey() {
        AdSlot adSlot = buildSplashAdSlot();
        // Asks the SDK for a bidding token built from the same slot that onBidSuccess later loads.
        String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 3);
        return token;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Identifies this loader to the ad core as a splash source.
        return AdSourceType.SPLASH;
    }
}
