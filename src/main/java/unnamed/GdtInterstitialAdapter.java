/*
 * Loads and shows one full-screen interstitial through the SDK's UnifiedInterstitialAD inside the
 * bidding adapter inherited from GdtRewardBidAdapter. onBidSuccess is the entry point. It needs a
 * current activity, builds the SDK listener, creates the ad from positionId and, when present,
 * adId, mutes video playback and starts loadFullScreenAD. SDK callbacks come back through static
 * accessors that all read the inherited adListener, so clicks, closes, exposures, loads and video
 * completion all reach that one listener. The interstitialAd field is the shared state: it stays
 * null until onBidSuccess creates it, and the win, loss, show and destroy paths each check it
 * before use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * isBidding and isReady both return true unconditionally, so readiness reported to callers does
 * not depend on whether interstitialAd has loaded.
 */
public class GdtInterstitialAdapter extends GdtRewardBidAdapter {

    /**
     * Created in onBidSuccess and replaced on each call there. It is null before the first call,
     * which is why every later use checks it first.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Hands every argument to the superclass unchanged; the SDK ad object is not created here but
     * later in onBidSuccess.
     */
    public GdtInterstitialAdapter(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdCallback3 adCallback, String bidRecord) {
        super(context, adRequest, positionConfigItem, adListener, adCallback, bidRecord);
    }

    /**
     * Sets automatic playback and the detail page to start muted. It has no effect while
     * interstitialAd is null. It runs once right after the ad is constructed and again when the
     * bid is won.
     */
    private void configureVideoOption() {
        long startTime = System.currentTimeMillis();
        if(this.interstitialAd != null) {
            VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true).setDetailPageMuted(true).build();
            this.interstitialAd.setVideoOption(videoOption);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts the load once this adapter is picked to fetch an ad. The SDK constructor below takes
     * the activity, so a null activity ends the call early: the load is finished, the message is
     * passed to notifyError, and no interstitialAd is created.
     */
    @Override
    public void onBidSuccess() {
        long startTime = System.currentTimeMillis();
        if(this.getActivity() == null) {
            // The one message string is reused for the debug log, the error passed on and the
            // toast text.
            String message = CipherUtil.decrypt("");
            Logger2.debug(this.logTag, message);
            this.finishLoad();
            this.notifyError(message);
            // The toast appears only when the app config enables it. Duration 0 is
            // Toast.LENGTH_SHORT, and the text joins a prefix, getSourceName(), a space and the
            // same message.
            if(AppCore.getAppConfig().isToastEnabled()) {
                Toast.makeText(this.context, CipherUtil.decrypt("") + this.getSourceName() + " " + message, 0).show();
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1743591887799L) {
                System.out.println(elapsed + "");
            }

            return;
        }

        // A single listener instance serves the whole load. Its callbacks reach adapter state
        // through the static accessors below, each of which returns adListener, so the null check
        // in each callback guards the very field it then calls.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                Logger2.debug(null, CipherUtil.decrypt(""));
                // getAdSource and getAdStatus both read adListener, so a click is forwarded as
                // onAdClicked only when a listener was supplied.
                if(GdtInterstitialAdapter.getAdSource(GdtInterstitialAdapter.this) != null) {
                    GdtInterstitialAdapter.getAdStatus(GdtInterstitialAdapter.this).onAdClicked();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1743591887798L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                Logger2.debug(null, CipherUtil.decrypt(""));
                // A close is forwarded as onAdClosed on the same adListener, under the same null
                // guard expressed through two other accessor names.
                if(GdtInterstitialAdapter.getAdRequest(GdtInterstitialAdapter.this) != null) {
                    GdtInterstitialAdapter.getAdTracker(GdtInterstitialAdapter.this).onAdClosed();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1743591887798L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                Logger2.debug(null, CipherUtil.decrypt(""));
                // Exposure maps to onAdExposed. Opening and video caching below only log, and
                // leaving the application takes no action.
                if(GdtInterstitialAdapter.getAdParams(GdtInterstitialAdapter.this) != null) {
                    GdtInterstitialAdapter.getAdHolder(GdtInterstitialAdapter.this).onAdExposed();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1743591887798L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1743591887798L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADOpened() {
                long startTime = System.currentTimeMillis();
                Logger2.debug(null, CipherUtil.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1743591887798L) {
                    System.out.println(elapsed + "");
                }
            }

            // Handles a successful load from the SDK. Price and extras are recorded and the
            // required flag is set before onAdLoaded fires, so they are already in place when the
            // listener hears of the load.
            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                Logger2.debug(null, CipherUtil.decrypt(""));
                // The eCPM and its level are both read from the interstitialAd this listener was
                // built for, fetched through getInterstitialAd, and handed together to
                // onPriceResult.
                GdtInterstitialAdapter.this.onPriceResult(GdtInterstitialAdapter.getInterstitialAd(GdtInterstitialAdapter.this).getECPM(), GdtInterstitialAdapter.getInterstitialAd(GdtInterstitialAdapter.this).getECPMLevel());
                GdtInterstitialAdapter.this.setExtras(GdtInterstitialAdapter.getInterstitialAd(GdtInterstitialAdapter.this).getExtraInfo());
                // setAdLoaded stores true in the inherited required field; its return value is
                // ignored here.
                GdtInterstitialAdapter.setAdLoaded(GdtInterstitialAdapter.this, true);
                // Only the null check uses getAdCallback; the call itself goes through getAdItem,
                // which reads the same adListener.
                if(GdtInterstitialAdapter.getAdCallback(GdtInterstitialAdapter.this) != null) {
                    GdtInterstitialAdapter.getAdItem(GdtInterstitialAdapter.this).onAdLoaded();
                }

                // The media listener is attached only after the ad is received, so it sees no
                // video events from before this point. Only onVideoComplete is forwarded to
                // adListener; the other video callbacks just log.
                GdtInterstitialAdapter.getInterstitialAd(GdtInterstitialAdapter.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        Logger2.debug(null, CipherUtil.decrypt(""));
                        // Completion goes to onVideoComplete on adListener; getAdResult and
                        // getAdConfig are two names for that same field.
                        if(GdtInterstitialAdapter.getAdResult(GdtInterstitialAdapter.this) != null) {
                            GdtInterstitialAdapter.getAdConfig(GdtInterstitialAdapter.this).onVideoComplete();
                        }

                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1743591887798L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // The error message and code are appended only when error is non-null;
                    // otherwise an empty string is added. The video error is logged and not
                    // forwarded.
                    @Override
                    public void onVideoError(AdError error) {
                        long startTime = System.currentTimeMillis();
                        Logger2.debug(null, CipherUtil.decrypt("") + (error != null ? CipherUtil.decrypt("") + error.getErrorMsg() + CipherUtil.decrypt("") + error.getErrorCode() : ""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1743591887798L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoInit() {
                        long startTime = System.currentTimeMillis();
                        Logger2.debug(null, CipherUtil.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1743591887798L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long startTime = System.currentTimeMillis();
                        Logger2.debug(null, CipherUtil.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1743591887798L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long startTime = System.currentTimeMillis();
                        Logger2.debug(null, CipherUtil.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1743591887798L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long startTime = System.currentTimeMillis();
                        Logger2.debug(null, CipherUtil.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1743591887798L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long startTime = System.currentTimeMillis();
                        Logger2.debug(null, CipherUtil.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1743591887798L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // The duration passed in by the SDK is appended directly to the logged
                    // message.
                    @Override
                    public void onVideoReady(long videoDuration) {
                        long startTime = System.currentTimeMillis();
                        Logger2.debug(null, CipherUtil.decrypt("") + videoDuration);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1743591887798L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long startTime = System.currentTimeMillis();
                        Logger2.debug(null, CipherUtil.decrypt(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1743591887798L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1743591887798L) {
                    System.out.println(elapsed + "");
                }
            }

            // Handles failure to get an ad. An event is reported first, then resetAdState ends the
            // load. The error code and message are then joined into one string for reportError,
            // which passes it to notifyError.
            @Override
            public void onNoAD(AdError error) {
                long startTime = System.currentTimeMillis();
                GdtInterstitialAdapter.this.reportEvent("", 0, 3);
                Logger2.debug(null, CipherUtil.decrypt("") + error.getErrorMsg());
                GdtInterstitialAdapter.resetAdState(GdtInterstitialAdapter.this);
                GdtInterstitialAdapter.reportError(GdtInterstitialAdapter.this, error.getErrorCode() + CipherUtil.decrypt("") + error.getErrorMsg());
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1743591887798L) {
                    System.out.println(elapsed + "");
                }
            }

            // Render failure and render success take no action in this adapter.
            @Override
            public void onRenderFail() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1743591887798L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1743591887798L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                Logger2.debug(null, CipherUtil.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1743591887798L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        // The activity is read again here; the earlier branch has already returned when it was
        // null.
        Activity activity = this.getActivity();
        // TextUtils.isEmpty treats null and "" alike, so either selects the three-argument
        // constructor. Any other adId uses the five-argument form, with null as the fourth
        // argument.
        if(TextUtils.isEmpty(this.adId)) {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.positionId, listener);
        }
        else {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.positionId, listener, null, this.adId);
        }

        // Video options are applied after construction and before loadFullScreenAD, so they are
        // set when the load begins.
        this.configureVideoOption();
        // The load result comes back through onADReceive or onNoAD in the listener built above.
        this.interstitialAd.loadFullScreenAD();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * One of eleven static accessors, getAdCallback through getAdTracker, that each return
     * adapter.adListener unchanged. The different names all refer to the same field, so they can
     * be used interchangeably.
     */
    public static AdListener getAdCallback(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getAdConfig(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getAdContext(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887800L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getAdHolder(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getAdItem(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getAdParams(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getAdRequest(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getAdResult(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getAdSource(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getAdStatus(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getAdTracker(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887800L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    /**
     * Returns the current interstitialAd, which the listener uses to read price and extras and to
     * attach the media listener. It is null before onBidSuccess.
     */
    public static UnifiedInterstitialAD getInterstitialAd(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        UnifiedInterstitialAD ad = adapter.interstitialAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return ad;
    }

    /**
     * Returns the JSON from buildJsonPayload as an Object; any Throwable raised while building it
     * propagates to the caller.
     */
    @Override
    public Object getReflectTarget() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject payload = this.buildJsonPayload();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return payload;
    }

    /**
     * Always returns true, so this adapter always presents itself as a bidding source.
     */
    @Override
    public boolean isBidding() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return true;
    }

    /**
     * Returns true whatever the state of interstitialAd; showAd is where a missing ad is checked.
     */
    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return true;
    }

    /**
     * Reports a lost auction to the SDK, but only once interstitialAd exists. The error log
     * records the price from getRecordSnapshot, positionId, the given adnId and price. The same
     * price and adnId then go to sendLossNotification.
     */
    @Override
    public void onBidFailed(String adnId, int price) {
        long startTime = System.currentTimeMillis();
        if(this.interstitialAd != null) {
            Logger2.error(this.logTag, CipherUtil.decrypt("") + (this.getRecordSnapshot().getPrice() + CipherUtil.decrypt("")) + this.positionId + CipherUtil.decrypt("") + adnId + CipherUtil.decrypt("") + price);
            this.interstitialAd.sendLossNotification(price, 1, adnId);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reapplies the muted video option, then sends myPrice with sendWinNotification. Nothing is
     * sent when interstitialAd is null.
     */
    @Override
    public void onBidSucceed() {
        long startTime = System.currentTimeMillis();
        if(this.interstitialAd != null) {
            this.configureVideoOption();
            this.interstitialAd.sendWinNotification(this.myPrice);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes the message straight to notifyError; onNoAD calls it after ending the load.
     */
    public static void reportError(GdtInterstitialAdapter adapter, String message) {
        long startTime = System.currentTimeMillis();
        adapter.notifyError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Calls finishLoad; onNoAD uses it to end the load before the error is reported.
     */
    public static void resetAdState(GdtInterstitialAdapter adapter) {
        long startTime = System.currentTimeMillis();
        adapter.finishLoad();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes loaded into the inherited required field and returns that same value unchanged.
     */
    public static boolean setAdLoaded(GdtInterstitialAdapter adapter, boolean loaded) {
        long startTime = System.currentTimeMillis();
        adapter.required = loaded;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return loaded;
    }

    /**
     * Shows the ad full screen on the activity passed in, not necessarily the one used to build
     * it. It does nothing when no ad was created.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if(this.interstitialAd != null) {
            this.interstitialAd.showFullScreenAD(activity);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates to the inherited parseResponse with the current interstitialAd, which is still
     * null if onBidSuccess has not built an ad.
     */
    public JSONObject buildJsonPayload() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject payload = this.parseResponse(this.interstitialAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }

        return payload;
    }

    /**
     * Superclass cleanup runs first, then the SDK ad is destroyed if one exists. The
     * interstitialAd field itself is not cleared here.
     */
    @Override
    public void destroyAd() {
        long startTime = System.currentTimeMillis();
        super.destroyAd();
        if(this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1743591887799L) {
            System.out.println(elapsed + "");
        }
    }
}
