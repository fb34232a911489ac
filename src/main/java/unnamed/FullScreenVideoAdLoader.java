/*
 * Loads and shows a full-screen video ad through the KsAdSDK load manager as a bidding adapter.
 * Loading waits until onBidSuccess, which passes loadFullScreenAd to the inherited runIfSdkReady.
 * A successful load keeps the first ad of the result list in fullScreenAd, hands its media extra
 * info to applyExtras and tells the shared adListener. A failed or empty load calls finishLoad and
 * then notifyError. showAd later plays that stored ad in portrait and forwards its playback events
 * to adListener, and getReflectTarget reads an AdInfo out of the same stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Shares the listener, slotId and price fields of KsBiddingAdapter, and every load and show
 * outcome goes through that base class's notifyError, finishLoad and adListener.
 */
public class FullScreenVideoAdLoader extends KsBiddingAdapter {

    /**
     * Holds the ad from the latest successful load and stays null until then, so showAd and
     * getReflectTarget depend on a load having finished first.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdLoader(Context context, AdService request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdCallback3 callback, String slotId) {
        super(context, request, item, listener, callback, slotId);
    }

    /**
     * Always reports true, so callers may load this adapter ahead of showing it.
     */
    public boolean isPreloadable() {
        long _st=System.currentTimeMillis();boolean _r= true;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    @Override
    public void onBidSuccess() {
        // Loading starts only once a bid has succeeded, and it goes through runIfSdkReady rather
        // than calling loadFullScreenAd directly.
        long _st=System.currentTimeMillis(); runIfSdkReady(() -> loadFullScreenAd());if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}
    }

    @Override
    public boolean isBidding() {
        // Always reports true, so this adapter always takes part in bidding.
        long _st=System.currentTimeMillis();boolean _r= true;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    /**
     * Builds the request from buildScene() and registers callbacks that either store the first ad
     * or run the failure path. Each outcome arrives asynchronously through these callbacks.
     */
    private void loadFullScreenAd() {
        long _st=System.currentTimeMillis(); KsAdSDK.getLoadManager()
                .loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                        // Does no work; stored ads and listener calls come only from
                        // onFullScreenVideoAdLoad and onError.
                        long _st=System.currentTimeMillis();if(System.currentTimeMillis()-_st>1743591891350L){System.out.println(System.currentTimeMillis()-_st+"");}
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        long _tmpMs=System.currentTimeMillis();Logger2.logLoad(getLoadSlotId()
                                , CipherUtil.decrypt("") );
                        // Accepts the result only if the list is non-null, non-empty and has a
                        // non-null first entry. A list of two ads keeps just the first, while an
                        // empty list or [null] takes the failure branch.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            // The ad is stored before applyExtras reads it back through
                            // getFullScreenAd, so the extras always come from the ad just kept.
                            storeFullScreenAd(list.get(0));
                            applyExtras(getFullScreenAd().getMediaExtraInfo());
                            // Success is reported only when adListener is set; otherwise the ad is
                            // kept with no notification.
                            if (getAdLoadListener() != null) {
                                getAdLoadListener().onAdLoaded();
                            }
                        } else {
                            // finishLoad runs before the error is passed to notifyError, the same
                            // order that onError uses.
                            retryLoad();
                            notifyError(CipherUtil.decrypt(""));
                        }
                        if(System.currentTimeMillis()-_tmpMs>1743591891350L){System.out.println(System.currentTimeMillis()-_tmpMs+"");}
                    }

                    @Override
                    public void onError(int i, String s) {
                        long _st=System.currentTimeMillis();Logger2.logLoad(getStartSlotId()
                                , CipherUtil.decrypt("") + i + CipherUtil.decrypt("") + s);
                        reloadAd();
                        notifyLoadFailed(i + CipherUtil.decrypt("") + s);
                        if(System.currentTimeMillis()-_st>1743591891350L){System.out.println(System.currentTimeMillis()-_st+"");}
                    }
                });if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        // getDeclaredField searches only the runtime class of fullScreenAd, not its superclasses,
        // for a field named by a decrypted string. It throws NullPointerException if no ad has
        // been stored and NoSuchFieldException if that class lacks the field.
        long _st=System.currentTimeMillis(); Field _r= fullScreenAd.getClass().getDeclaredField(CipherUtil.decrypt(""));
        _r.setAccessible(true);
        // The field value is cast to AdInfo, so a value of any other type throws
        // ClassCastException, which the throws clause passes to the caller.
        AdInfo adInfo = (AdInfo) _r.get(fullScreenAd);if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return adInfo;
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing is shown and no callback fires unless an ad is stored, the SDK reports it
        // enabled, and the activity is non-null.
        long _st=System.currentTimeMillis(); if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            // showLandscape(false) requests portrait playback.
            KsVideoPlayConfig _r = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // The show log carries the inherited price field behind a decrypted prefix.
            Logger2.logShow(slotId, CipherUtil.decrypt("") + price);
            // The interaction listener is attached before showFullScreenVideoAd so that callbacks
            // from the start of playback are received. Each show replaces the listener set by the
            // previous one.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    long _st=System.currentTimeMillis();Logger2.logEvent(getCloseSlotId()
                            , CipherUtil.decrypt(""));
                    // The guard and the call both resolve to adListener, so a null adListener
                    // simply skips the close notification.
                    if (getCloseListener() != null) {
                        getCloseHandler().onAdClosed();
                    }
                    if(System.currentTimeMillis()-_st>1743591891350L){System.out.println(System.currentTimeMillis()-_st+"");}
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    long _st=System.currentTimeMillis();Logger2.logEvent(getErrorSlotId()
                            , CipherUtil.decrypt("") + i + CipherUtil.decrypt("") + i1);
                    if(System.currentTimeMillis()-_st>1743591891350L){System.out.println(System.currentTimeMillis()-_st+"");}
                }

                @Override
                public void onVideoPlayStart() {
                    long _st=System.currentTimeMillis();Logger2.logEvent(getVideoStartSlotId()
                            , CipherUtil.decrypt(""));
                    // Both getters return adListener, so the video-start call happens only when
                    // adListener is set.
                    if (getClickListener() != null) {
                        getStartListener().onVideoStart();
                    }
                    if(System.currentTimeMillis()-_st>1743591891350L){System.out.println(System.currentTimeMillis()-_st+"");}
                }

                @Override
                public void onVideoPlayEnd() {
                    long _st=System.currentTimeMillis();Logger2.logEvent(getEndSlotId()
                            , CipherUtil.decrypt(""));
                    if (getEndListener() != null) {
                        getEndHandler().onVideoComplete();
                    }
                    if(System.currentTimeMillis()-_st>1743591891350L){System.out.println(System.currentTimeMillis()-_st+"");}
                }

                @Override
                public void onSkippedVideo() {
                    long _st=System.currentTimeMillis();Logger2.logEvent(getSkipSlotId()
                            , CipherUtil.decrypt(""));
                    // As in the other callbacks, the checked listener and the called one are the
                    // same adListener.
                    if (getListener() != null) {
                        getSkipListener().onSkippedVideo();
                    }
                    if(System.currentTimeMillis()-_st>1743591891350L){System.out.println(System.currentTimeMillis()-_st+"");}
                }

                @Override
                public void onAdClicked() {
                    long _st=System.currentTimeMillis();Logger2.logEvent(getPlaySlotId()
                            , CipherUtil.decrypt(""));
                    // Clicks are logged and then forwarded to adListener only when it is set.
                    if (getClickListener() != null) {
                        getClickCallback().onAdClicked();
                    }
                    if(System.currentTimeMillis()-_st>1743591891350L){System.out.println(System.currentTimeMillis()-_st+"");}
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity, _r);
        }if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}
    }

    private KsFullScreenVideoAd storeFullScreenAd(KsFullScreenVideoAd ks) {
        // Assigns and returns the same ad, so the caller may chain on the stored value.
        long _st=System.currentTimeMillis(); KsFullScreenVideoAd _r= fullScreenAd = ks;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private KsFullScreenVideoAd getFullScreenAd() {
        long _st=System.currentTimeMillis(); KsFullScreenVideoAd _r= fullScreenAd;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    /**
     * This getter and the nine below it all return the inherited adListener, so every callback in
     * showAd and loadFullScreenAd reaches that one object.
     */
    private AdListener getCloseHandler() {
        long _st=System.currentTimeMillis(); AdListener _r= adListener;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private AdListener getClickCallback() {
        long _st=System.currentTimeMillis(); AdListener _r= adListener;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private AdListener getEndHandler() {
        long _st=System.currentTimeMillis(); AdListener _r= adListener;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private AdListener getStartListener() {
        long _st=System.currentTimeMillis(); AdListener _r= adListener;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private AdListener getSkipListener() {
        long _st=System.currentTimeMillis(); AdListener _r= adListener;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private AdListener getClickListener() {
        long _st=System.currentTimeMillis(); AdListener _r= adListener;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private AdListener getEndListener() {
        long _st=System.currentTimeMillis(); AdListener _r= adListener;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private AdListener getCloseListener() {
        long _st=System.currentTimeMillis(); AdListener _r= adListener;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private AdListener getAdLoadListener() {
        long _st=System.currentTimeMillis(); AdListener _r= adListener;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private AdListener getListener() {
        long _st=System.currentTimeMillis(); AdListener _r= adListener;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    /**
     * This getter and the seven below it all return the inherited slotId, so every load and event
     * log is keyed by that same slot.
     */
    private String getErrorSlotId() {
        long _st=System.currentTimeMillis(); String _r= slotId;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private String getPlaySlotId() {
        long _st=System.currentTimeMillis(); String _r= slotId;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private String getStartSlotId() {
        long _st=System.currentTimeMillis(); String _r= slotId;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private String getLoadSlotId() {
        long _st=System.currentTimeMillis(); String _r= slotId;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private String getVideoStartSlotId() {
        long _st=System.currentTimeMillis(); String _r= slotId;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private String getEndSlotId() {
        long _st=System.currentTimeMillis(); String _r= slotId;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private String getSkipSlotId() {
        long _st=System.currentTimeMillis(); String _r= slotId;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    private String getCloseSlotId() {
        long _st=System.currentTimeMillis(); String _r= slotId;if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}return _r;
    }

    @Override
    public void notifyError(String msg) {
        // Adds nothing beyond the base notifyError; both failure paths in loadFullScreenAd end
        // here.
        long _st=System.currentTimeMillis(); super.notifyError(msg);if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}
    }

    private void notifyLoadFailed(String err) {
        // onError routes its combined code-and-message text through here to notifyError.
        long _st=System.currentTimeMillis(); notifyError(err);if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}
    }

    private void retryLoad() {
        // Used on the empty-result path; it only calls finishLoad.
        long _st=System.currentTimeMillis(); finishLoad();if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}
    }

    private void reloadAd() {
        // Used on the SDK error path; like retryLoad, it only calls finishLoad.
        long _st=System.currentTimeMillis(); finishLoad();if(System.currentTimeMillis()-_st>1743591891351L){System.out.println(System.currentTimeMillis()-_st+"");}
    }

}
