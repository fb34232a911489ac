/*
 * Loads one native express ad from the com.qq.e SDK as a bidding participant, shows it in a host
 * container and reports bid wins and losses back to the SDK. onBidSuccess builds an SDK listener
 * and requests an ad. Its onADLoaded stores the first returned view in adView, reports the eCPM
 * through onPriceResult and notifies the shared AdListener; an empty result or onNoAD moves on
 * through loadNext. showAd, onBidSucceed and onBidFailed skip their work while adView is null, and
 * getReflectTarget passes it on as is. The listener reaches the loader's fields through the static
 * accessors, several of which read the same field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdLoader extends GdtRewardBidAdapter {
    /**
     * View from the latest successful load, set in onADLoaded through setAdView; null until then.
     */
    private NativeExpressADView adView;

    /**
     * All arguments go straight to the superclass; apart from adView, this class keeps no state of
     * its own.
     */
    public NativeExpressAdLoader(Context context, AdService request, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdCallback3 adContainer, String adapterId) {
        super(context, request, configItem, adListener, adContainer, adapterId);
    }

    /**
     * Returns the JSON from buildJsonData for the current adView and does no SDK work of its own.
     * Like the other methods here, it times its body and prints the elapsed milliseconds only when
     * they exceed a fixed constant; that check leaves the result unchanged.
     */
    @Override
    public Object getReflectTarget() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = this.buildJsonData();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return jsonObject;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        // Needs a loaded view that has no parent yet and a holder that yields a non-null
        // container. Because an attached view has a parent, repeat calls add nothing while it
        // stays attached.
        if (this.adView != null && this.adView.getParent() == null && this.adContainerHolder != null) {
            ViewGroup container = this.adContainerHolder.getContainer();
            if (container != null) {
                // render is called before the view is placed; the SDK reports the outcome through
                // onRenderSuccess or onRenderFail, and both of those only log.
                this.adView.render();
                // The wrapper spans the container's width (-1 is MATCH_PARENT), takes wrap-content
                // height (-2) and is centred (gravity 17 is Gravity.CENTER).
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
                FrameLayout parentFrameLayout = new FrameLayout(activity);
                lp.gravity = 17;
                container.addView(parentFrameLayout, lp);
                // The ad view wraps its content and is centred inside the wrapper, so an ad
                // narrower than the container sits in the middle.
                FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(-2, -2);
                layoutParam.gravity = 17;
                parentFrameLayout.addView(this.adView, layoutParam);
                // bindView gets the wrapper, the ad view and destroyAdView as its callback, so the
                // SDK view is destroyed when that callback runs.
                ViewHelper.bindView(parentFrameLayout, this.adView, () -> {
                    destroyAdView();
                });
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Hands the current adView to the inherited parseResponse; the view may still be null if no ad
     * has loaded.
     */
    public JSONObject buildJsonData() throws Throwable {
        long start = System.currentTimeMillis();
        JSONObject jsonObject = this.parseResponse(this.adView);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return jsonObject;
    }

    /**
     * Starts the ad request: it builds the SDK listener, picks a context and a width, creates the
     * NativeExpressAD and calls loadAD. Results come back through the listener callbacks, not
     * through a return value.
     */
    @Override
    public void onBidSuccess() {
        long start = System.currentTimeMillis();
        // Every callback logs under logTag first; only clicks, closes, exposures and loads reach
        // the AdListener.
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                // The guard and the call use different accessors, but both read adListener, so the
                // check covers the listener that is actually invoked; onADClosed, onADExposure and
                // onADLoaded pair them the same way.
                Logger2.info(getClickTag(NativeExpressAdLoader.this), CipherUtil.decrypt(""));
                if (getClickedListener(NativeExpressAdLoader.this) != null) {
                    getClickListener(NativeExpressAdLoader.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1743591887804L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                Logger2.info(getCloseTag(NativeExpressAdLoader.this), CipherUtil.decrypt(""));
                if (getClosedListener(NativeExpressAdLoader.this) != null) {
                    getAdListener(NativeExpressAdLoader.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1743591887804L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                Logger2.info(getExposureTag(NativeExpressAdLoader.this), CipherUtil.decrypt(""));
                if (getExposedListener(NativeExpressAdLoader.this) != null) {
                    getExposureListener(NativeExpressAdLoader.this).onAdExposed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1743591887804L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                // Leaving the app is only logged; no AdListener method is called.
                long start = System.currentTimeMillis();
                Logger2.info(getLeftAppTag(NativeExpressAdLoader.this), CipherUtil.decrypt(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1743591887804L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                long start = System.currentTimeMillis();
                Logger2.info(getLoadTag(NativeExpressAdLoader.this), CipherUtil.decrypt(""));
                if (list != null && !list.isEmpty()) {
                    setAdView(NativeExpressAdLoader.this, list.get(0));
                    // Bound data may be null. In that case no price is reported, but the load
                    // still counts as successful and the listener is still notified.
                    AdData adData = getAdView(NativeExpressAdLoader.this).getBoundData();
                    if (adData != null) {
                        // The price goes to the inherited onPriceResult before the load is marked
                        // done, so it is recorded ahead of onAdLoaded.
                        onPriceResult(adData.getECPM(), adData.getECPMLevel());
                    }

                    // The view's extra info is passed to the inherited setExtras.
                    setExtras(getAdView(NativeExpressAdLoader.this).getExtraInfo());
                    // setLoaded writes true into the inherited required field before onAdLoaded
                    // fires, so listeners already see the flag set.
                    setLoaded(NativeExpressAdLoader.this, true);
                    if (getLoadListener(NativeExpressAdLoader.this) != null) {
                        getLoadedListener(NativeExpressAdLoader.this).onAdLoaded();
                    }
                } else {
                    // A null or empty list is treated as no fill and loadNext is called, but
                    // unlike onNoAD no event is reported and no error is forwarded.
                    handleEmptyLoad(NativeExpressAdLoader.this);
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1743591887804L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long start = System.currentTimeMillis();
                Logger2.info(getNoAdTag(NativeExpressAdLoader.this), CipherUtil.decrypt(""));
                // The order is: report the event, move on with loadNext, then forward an error
                // string built from the SDK error code and message.
                reportEvent("", 0, 3);
                handleNoAd(NativeExpressAdLoader.this);
                forwardError(NativeExpressAdLoader.this, adError.getErrorCode() + CipherUtil.decrypt("") + adError.getErrorMsg());
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1743591887804L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                Logger2.info(getRenderFailTag(NativeExpressAdLoader.this), CipherUtil.decrypt(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1743591887804L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                Logger2.info(getRenderSuccessTag(NativeExpressAdLoader.this), CipherUtil.decrypt(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1743591887804L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        // The inherited activity is preferred; when getActivity returns null, the stored context
        // is used instead.
        Context ctx = this.getActivity();
        if (ctx == null) {
            ctx = context;
        }

        // Fit the ad to the container's inner width, falling back to 320dp
        int adWidth = 320;
        if (this.adContainerHolder != null && this.adContainerHolder.getContainer() != null) {
            ViewGroup container = this.adContainerHolder.getContainer();
            // Inner width in pixels. For example, a 1080px container with 24px padding on each
            // side gives 1032px, which px2dp turns into 344dp at density 3. A container that is
            // not laid out yet reports 0, so 320dp stays.
            int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (width > 0) {
                adWidth = SizeUtils.px2dp(width);
            }
        }

        NativeExpressAD nativeExpressAD;
        // TextUtils.isEmpty treats null and empty the same, so only a non-empty adId selects the
        // constructor that also takes it.
        if (TextUtils.isEmpty(this.adId)) {
            nativeExpressAD = new NativeExpressAD(ctx, new ADSize(adWidth, -2), this.positionId, listener);
        } else {
            nativeExpressAD = new NativeExpressAD(ctx, new ADSize(adWidth, -2), this.positionId, listener, this.adId);
        }

        // Video creatives use auto-play policy 0 and start muted.
        VideoOption videoOption = (new VideoOption.Builder()).setAutoPlayPolicy(0).setAutoPlayMuted(true).build();
        nativeExpressAD.setVideoOption(videoOption);
        // Requests a single ad.
        nativeExpressAD.loadAD(1);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isBidding() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return true;
    }

    @Override
    public void onBidSucceed() {
        long start = System.currentTimeMillis();
        // The view is used through the SDK's IBidding interface to report the win at this loader's
        // own price myPrice; nothing is sent if no ad has loaded.
        IBidding data =  this.adView;
        if (data != null) {
            data.sendWinNotification(this.myPrice);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onBidFailed(String reason, int lossECPM) {
        long start = System.currentTimeMillis();
        if (this.adView != null) {
            Logger2.error(this.logTag, CipherUtil.decrypt("") + (this.adContainerHolder != null ? this.adContainerHolder.getContainer() : null) + CipherUtil.decrypt("") + this.positionId + CipherUtil.decrypt("") + reason + CipherUtil.decrypt("") + lossECPM);

            this.adView.sendLossNotification(lossECPM, 1, reason);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static accessors for the anonymous listener. Each tag getter returns logTag and each
     * listener getter returns adListener; they differ only in name, so a change to one field read
     * must be repeated in every copy.
     */
    public static String getClickTag(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        String logTag = loader.logTag;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return logTag;
    }

    public static AdListener getClickListener(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        AdListener listener = loader.adListener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getClickedListener(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        AdListener listener = loader.adListener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static String getCloseTag(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        String logTag = loader.logTag;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return logTag;
    }

    public static AdListener getAdListener(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        AdListener listener = loader.adListener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static String getExposureTag(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        String logTag = loader.logTag;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return logTag;
    }

    public static AdListener getExposureListener(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        AdListener listener = loader.adListener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static String getLeftAppTag(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        String logTag = loader.logTag;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return logTag;
    }

    public static String getLoadTag(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        String logTag = loader.logTag;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return logTag;
    }

    public static AdListener getLoadedListener(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        AdListener listener = loader.adListener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getLoadListener(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        AdListener listener = loader.adListener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static String getNoAdTag(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        String logTag = loader.logTag;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return logTag;
    }

    public static String getRenderFailTag(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        String logTag = loader.logTag;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return logTag;
    }

    public static String getRenderSuccessTag(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        String logTag = loader.logTag;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return logTag;
    }

    public static AdListener getClosedListener(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        AdListener listener = loader.adListener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    public static AdListener getExposedListener(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        AdListener listener = loader.adListener;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    /**
     * handleEmptyLoad and handleNoAd both just call the inherited loadNext.
     */
    public static void handleEmptyLoad(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        loader.loadNext();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

    }

    public static void handleNoAd(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        loader.loadNext();
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Passes the message to the inherited notifyError.
     */
    public static void forwardError(NativeExpressAdLoader loader, String message) {
        long start = System.currentTimeMillis();
        loader.notifyError(message);
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Stores the flag in the inherited required field and returns the value passed in.
     */
    public static boolean setLoaded(NativeExpressAdLoader loader, boolean loaded) {
        long start = System.currentTimeMillis();
        loader.required = loaded;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return loaded;
    }

    /**
     * Reads adView for the listener, which sets it first through setAdView.
     */
    public static NativeExpressADView getAdView(NativeExpressAdLoader loader) {
        long start = System.currentTimeMillis();
        NativeExpressADView view = loader.adView;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return view;
    }

    /**
     * Assigns adView and returns the view it assigned.
     */
    public static NativeExpressADView setAdView(NativeExpressAdLoader loader, NativeExpressADView view) {
        long start = System.currentTimeMillis();
        loader.adView = view;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

        return view;
    }

    /**
     * Callback registered with ViewHelper.bindView in showAd; it skips the destroy when no view
     * has loaded.
     */
    private void destroyAdView() {
        long start = System.currentTimeMillis();
        if (this.adView != null) {
            this.adView.destroy();
        }

        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591887805L) {
            System.out.println(elapsed + "");
        }

    }
}
