/*
 * Adapts an interstitial full-screen video ad from the com.qq.e SDK to the bidding adapter base
 * class. Loading starts in onBidSuccess, which needs an Activity. It builds the SDK ad with a
 * listener, applies the mute setting and requests the full-screen ad. The listener then passes
 * price, extras and load, exposure, click, close and video-complete events on to the inherited
 * adListener. The interstitialAd field is the shared state: showAd, destroyAd and the win and loss
 * notices do nothing while it is null. Most methods time their own body and print the elapsed
 * milliseconds only when that exceeds a fixed constant.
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
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Bidding adapter whose SDK object exists only after onBidSuccess has run with a non-null
 * Activity.
 */
public class InterstitialVideoAd extends GdtRewardBidAdapter {
    /**
     * Set in onBidSuccess and never cleared here, so after destroyAd it still refers to the
     * destroyed SDK object.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Passes every argument unchanged to the base adapter, which owns adListener, item, logTag,
     * positionId and adId used below.
     */
    public InterstitialVideoAd(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem item, AdListener adListener, AdCallback3 adCallbackSink, String key) {
        super(context, adRequest, item, adListener, adCallbackSink, key);
    }

    /**
     * Each static getter from here down to getAdNotifier returns the same inherited adListener
     * under a different name. That is why the SDK callbacks can test one getter for null and then
     * call a second one on the same object.
     */
    public static AdListener getAdModel(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener adModel = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return adModel; }
    /**
     * Lets the anonymous listener report a failure through the inherited notifyError.
     */
    public static void reportError(InterstitialVideoAd v, String err) { long s=System.currentTimeMillis(); v.notifyError(err); long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } }
    /**
     * Stores value in the inherited required field, which onADReceive uses to mark the ad as
     * loaded, and returns the value it was given.
     */
    public static boolean setLoaded(InterstitialVideoAd v, boolean value) { long s=System.currentTimeMillis(); v.required = value; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return value; }
    public static AdListener getAdBean(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener bean = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return bean; }
    public static AdListener getAdRecord(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener record = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return record; }
    public static AdListener getAdSlot(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener slot = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return slot; }
    public static AdListener getAdTracker(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener tracker = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return tracker; }
    public static AdListener getAdCallbackSink(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener callback = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return callback; }
    public static AdListener getAdContext(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener context = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return context; }

    /**
     * Does nothing until interstitialAd exists, so onBidSuccess must call it after constructing
     * the ad and before loadFullScreenAD. The mute mode comes from the position config item. For
     * example, mode 2 gives muted = false for both auto-play and the detail page, while mode 0
     * skips setVideoOption entirely.
     */
    private void configureVideoOption() {
        long __s=System.currentTimeMillis();
        if (interstitialAd != null) {
            int mode = item.getMuted();
            // Mode 0 keeps the SDK's default video option; mode 1 plays muted, any other mode with sound.
            if (mode != 0) {
                boolean muted = true;
                if (mode != 1) {
                    muted = false;
                }
                VideoOption vo2 = new VideoOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build();
                interstitialAd.setVideoOption(vo2);
            }
        }
        long __e=System.currentTimeMillis(); if(__e - __s > 1743591887803L) { System.out.println((__e - __s) + ""); }
    }

    /**
     * Lets the listener ask the base adapter to move on through loadNext after the SDK reports no
     * fill.
     */
    public static void handleNoAd(InterstitialVideoAd v) { long s=System.currentTimeMillis(); v.loadNext(); long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } }
    public static AdListener getAdClosedHolder(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener holder = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return holder; }
    public static AdListener getAdVideoListener(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener vlistener = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return vlistener; }
    public static AdListener getAdDelegate(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener delegate = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return delegate; }
    public static AdListener getAdNotifier(InterstitialVideoAd v) { long s=System.currentTimeMillis(); AdListener notifier = v.adListener; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return notifier; }
    /**
     * Returns null if called before onBidSuccess has built the ad.
     */
    public static UnifiedInterstitialAD getInterstitialAd(InterstitialVideoAd v) { long s=System.currentTimeMillis(); UnifiedInterstitialAD utils = v.interstitialAd; long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return utils; }

    @Override
    public Object getReflectTarget() throws Throwable {
        // Delegates to buildResponse, so the reflect target is the JSON parsed from the current
        // SDK object.
        long s=System.currentTimeMillis(); JSONObject utils = buildResponse(); long cost=System.currentTimeMillis()-s; if(cost>1743591887803L) { System.out.println(cost + ""); } return utils;
    }

    @Override
    public void showAd(Activity activity) {
        long __s=System.currentTimeMillis();
        // Showing before the ad is built is silently ignored rather than reported.
        if (interstitialAd != null) interstitialAd.showFullScreenAD(activity);
        long __e=System.currentTimeMillis(); if(__e - __s > 1743591887803L) { System.out.println((__e - __s) + ""); }
    }

    @Override
    public boolean isValid() {
        long __s=System.currentTimeMillis();
        // Reports the ad as valid regardless of whether onADReceive has fired.
        boolean v2 = true;
        long __e=System.currentTimeMillis(); if(__e - __s > 1743591887803L) { System.out.println((__e - __s) + ""); } return v2;
    }

    @Override
    public void destroyAd() {
        long __s=System.currentTimeMillis();
        // Base cleanup runs first; the SDK object is then destroyed only if one was ever created.
        super.destroyAd();
        if (interstitialAd != null) interstitialAd.destroy();
        long __e=System.currentTimeMillis(); if(__e - __s > 1743591887803L) { System.out.println((__e - __s) + ""); }
    }

    @Override
    public void onBidSuccess() {
        long __s=System.currentTimeMillis();
        // Without an Activity the SDK ad cannot be built. The load is finished and reported as an
        // error, and the method returns before any SDK object exists.
        if (getActivity() == null) {
            String err = CipherUtil.decrypt("");
            Logger2.log(logTag, err);
            finishLoad();
            notifyError(err);
            // The toast appears only when the app config is in debug mode; duration 0 is
            // Toast.LENGTH_SHORT.
            if (AppCore.getAppConfig().isDebug()) Toast.makeText(context, CipherUtil.decrypt("") + logTag + " " + err, 0).show();
            long __e=System.currentTimeMillis(); if(__e - __s > 1743591887803L) { System.out.println((__e - __s) + ""); } return;
        }
        // Created on each call, so every load gets a listener bound to this adapter's current
        // interstitialAd.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override public void onADReceive() {
                long tt=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt(""));
                // Hands the SDK's eCPM and eCPM level to the base adapter's price handling before
                // the load is announced.
                onPriceResult(getInterstitialAd(InterstitialVideoAd.this).getECPM(), getInterstitialAd(InterstitialVideoAd.this).getECPMLevel());
                setExtras(getInterstitialAd(InterstitialVideoAd.this).getExtraInfo());
                // Marks the ad loaded, then tells adListener, if present, that loading succeeded.
                setLoaded(InterstitialVideoAd.this, true); if (getAdModel(InterstitialVideoAd.this) != null) getAdDelegate(InterstitialVideoAd.this).onAdLoaded();
                // The media listener is attached only once an ad has arrived. Of its callbacks,
                // only onVideoComplete reaches adListener; the rest just log, and onVideoError
                // appends the message and code when an error object is present.
                getInterstitialAd(InterstitialVideoAd.this).setMediaListener(new UnifiedInterstitialMediaListener() { @Override public void onVideoInit() { long vt=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); long ve=System.currentTimeMillis(); if(ve - vt > 1743591887801L) { System.out.println((ve - vt) + ""); } } @Override public void onVideoLoading() { long vt=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); long ve=System.currentTimeMillis(); if(ve - vt > 1743591887801L) { System.out.println((ve - vt) + ""); } } @Override public void onVideoReady(long duration) { long vt=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("") + duration); long ve=System.currentTimeMillis(); if(ve - vt > 1743591887801L) { System.out.println((ve - vt) + ""); } } @Override public void onVideoStart() { long vt=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); long ve=System.currentTimeMillis(); if(ve - vt > 1743591887801L) { System.out.println((ve - vt) + ""); } } @Override public void onVideoPause() { long vt=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); long ve=System.currentTimeMillis(); if(ve - vt > 1743591887801L) { System.out.println((ve - vt) + ""); } } @Override public void onVideoComplete() { long vt=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); if (getAdVideoListener(InterstitialVideoAd.this) != null) getAdTracker(InterstitialVideoAd.this).onVideoComplete(); long ve=System.currentTimeMillis(); if(ve - vt > 1743591887801L) { System.out.println((ve - vt) + ""); } } @Override public void onVideoError(AdError error) { long vt=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("") + (error != null ? (CipherUtil.decrypt("") + error.getErrorMsg() + CipherUtil.decrypt("") + error.getErrorCode()) : "")); long ve=System.currentTimeMillis(); if(ve - vt > 1743591887801L) { System.out.println((ve - vt) + ""); } } @Override public void onVideoPageOpen() { long vt=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); long ve=System.currentTimeMillis(); if(ve - vt > 1743591887801L) { System.out.println((ve - vt) + ""); } } @Override public void onVideoPageClose() { long vt=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); long ve=System.currentTimeMillis(); if(ve - vt > 1743591887801L) { System.out.println((ve - vt) + ""); } } });
                long te=System.currentTimeMillis(); if(te - tt > 1743591887802L) { System.out.println((te - tt) + ""); }
            }
            // Exposure and click each go to adListener only when it is non-null.
            @Override public void onADExposure() { long t=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); if (getAdContext(InterstitialVideoAd.this) != null) getAdSlot(InterstitialVideoAd.this).onAdExposed(); long e=System.currentTimeMillis(); if(e - t > 1743591887802L) { System.out.println((e - t) + ""); } }
            @Override public void onADClicked() { long t=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); if (getAdRecord(InterstitialVideoAd.this) != null) getAdNotifier(InterstitialVideoAd.this).onAdClicked(); long e=System.currentTimeMillis(); if(e - t > 1743591887802L) { System.out.println((e - t) + ""); } }
            // Close goes to adListener, if present; nothing here destroys the SDK object on close.
            @Override public void onADClosed() {
                long tt=System.currentTimeMillis();
                Logger2.log(null, CipherUtil.decrypt(""));
                if (getAdCallbackSink(InterstitialVideoAd.this) != null) {
                    getAdBean(InterstitialVideoAd.this).onAdClosed();
                }
                long te=System.currentTimeMillis(); if(te - tt > 1743591887802L) { System.out.println((te - tt) + ""); }
            }
            // Left-application, render-fail and render-success callbacks only time their own empty
            // bodies.
            @Override public void onADLeftApplication() { long t=System.currentTimeMillis(); long e=System.currentTimeMillis(); if(e - t > 1743591887802L) { System.out.println((e - t) + ""); } }
            @Override public void onADOpened() { long t=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); long e=System.currentTimeMillis(); if(e - t > 1743591887802L) { System.out.println((e - t) + ""); } }
            // A no-fill reports an event, logs the message, asks the base adapter for the next
            // load and then reports the error code joined to the message.
            @Override public void onNoAD(AdError error) {
                long tt=System.currentTimeMillis();
                reportEvent("", 0, 3);
                Logger2.log(null, CipherUtil.decrypt("") + error.getErrorMsg());
                handleNoAd(InterstitialVideoAd.this);
                reportError(InterstitialVideoAd.this, error.getErrorCode() + CipherUtil.decrypt("") + error.getErrorMsg());
                long te=System.currentTimeMillis(); if(te - tt > 1743591887802L) { System.out.println((te - tt) + ""); }
            }
            @Override public void onRenderFail() { long t=System.currentTimeMillis(); long e=System.currentTimeMillis(); if(e - t > 1743591887802L) { System.out.println((e - t) + ""); } }
            @Override public void onRenderSuccess() { long t=System.currentTimeMillis(); long e=System.currentTimeMillis(); if(e - t > 1743591887802L) { System.out.println((e - t) + ""); } }
            @Override public void onVideoCached() { long t=System.currentTimeMillis(); Logger2.log(null, CipherUtil.decrypt("")); long e=System.currentTimeMillis(); if(e - t > 1743591887802L) { System.out.println((e - t) + ""); } }
        };
        Activity activity = getActivity();
        // With an empty adId the three-argument constructor is used; otherwise adId goes to the
        // five-argument form with null in the fourth slot.
        if (TextUtils.isEmpty(adId)) interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        else interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, adId);
        // Mute options are applied between construction and the load request so that they take
        // effect for this load.
        configureVideoOption();
        interstitialAd.loadFullScreenAD();
        long __e=System.currentTimeMillis(); if(__e - __s > 1743591887803L) { System.out.println((__e - __s) + ""); }
    }

    @Override
    public boolean isBidding() {
        long __s=System.currentTimeMillis();
        // Always true, which routes this adapter through the bidding flow that ends in
        // onBidSucceed or onBidFailed.
        boolean v2 = true;
        long __e=System.currentTimeMillis(); if(__e - __s > 1743591887803L) { System.out.println((__e - __s) + ""); } return v2;
    }

    @Override
    public void onBidSucceed() {
        long __s=System.currentTimeMillis();
        // Sends the inherited myPrice as the winning price; ignored if the ad was never built.
        if (interstitialAd != null) interstitialAd.sendWinNotification(myPrice);
        long __e=System.currentTimeMillis(); if(__e - __s > 1743591887803L) { System.out.println((__e - __s) + ""); }
    }

    @Override
    public void onBidFailed(String loser, int key) {
        long __s=System.currentTimeMillis();
        if (interstitialAd != null) {
            // Logs the recorded price, position id, winner and key before the SDK is told about
            // the loss.
            Logger2.logWarn(logTag, CipherUtil.decrypt("") + getRecordSnapshot().getPrice() + CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + loser + CipherUtil.decrypt("") + key);
            // Passes key as the first argument and a fixed reason 1, along with the loser string
            // from the caller.
            interstitialAd.sendLossNotification(key, 1, loser);
        }
        long __e=System.currentTimeMillis(); if(__e - __s > 1743591887803L) { System.out.println((__e - __s) + ""); }
    }

    /**
     * Parses the current SDK object through the inherited parseResponse; interstitialAd may still
     * be null at this point.
     */
    public JSONObject buildResponse() throws Throwable {
        long s=System.currentTimeMillis();
        JSONObject resp = parseResponse(interstitialAd);
        long e=System.currentTimeMillis(); if(e - s > 1743591887803L) { System.out.println((e - s) + ""); }
        return resp;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long s=System.currentTimeMillis();
        // Returns REWARD_VIDEO as the source type for this adapter.
        AdSourceType t = AdSourceType.REWARD_VIDEO;
        long e=System.currentTimeMillis(); if(e - s > 1743591887803L) { System.out.println((e - s) + ""); }
        return t;
    }
}
