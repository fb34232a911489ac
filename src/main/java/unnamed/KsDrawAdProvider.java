/*
 * Requests one draw ad from the Ks SDK after a bid has been won, keeps the first ad returned, and
 * later places its view into the host container. onBidSuccess hands requestDrawAd to
 * runIfSdkReady. The load callback stores the ad in drawAd and passes its media extra info to
 * applyExtras. It also builds an interaction listener that logs playback events and forwards
 * clicks, shows and load completion to the inherited adListener. No-fill and SDK errors go through
 * finishLoad and then notifyError, and the anonymous callbacks reach provider state only through
 * the static accessors at the end of the class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Inherits the context, adListener, logTag, positionId and adContainerHolder fields and the
 * finishLoad, notifyError, applyExtras, buildScene and runIfSdkReady helpers used below from the
 * adapter chain above KsBiddingAdapter.
 */
public class KsDrawAdProvider extends KsBiddingAdapter {

    /**
     * Ad picked by the most recent successful load; it stays null until onDrawAdLoad receives a
     * usable list and is replaced by each later successful load.
     */
    private KsDrawAd drawAd;

    /**
     * Listener built inside onDrawAdLoad and attached to drawAd there; showAd attaches it again
     * before adding the view. It is null before the first successful load.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;

    /**
     * Passes every argument unchanged to the base adapter; the two fields above start as null and
     * are filled only by a successful load.
     */
    public KsDrawAdProvider(Context context,
                            AdService builder,
                            PositionConfigBean.PositionConfigItem configItem,
                            AdListener adListener,
                            AdCallback3 adResponse,
                            String eventCategory) {
        super(context, builder, configItem, adListener, adResponse, eventCategory);
    }

    /**
     * Called when this provider's bid has won; the SDK request does not start here but is handed
     * to runIfSdkReady as requestDrawAd.
     */
    @Override
    public void onBidSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
        runIfSdkReady(this::requestDrawAd);
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
    }

    /**
     * Builds the request from buildScene() and asks the SDK load manager for draw ads. Results
     * arrive later on the DrawAdListener: a usable list stores the ad and may call onAdLoaded,
     * while an empty result or an SDK error calls finishLoad and then notifyError.
     */
    private void requestDrawAd() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.logLoad(getLoadTag(KsDrawAdProvider.this), CipherUtil.decrypt(""));
                // A result counts as filled only when the list is non-null and non-empty and its
                // first entry is non-null; ads after index 0 are ignored. For example, a list
                // [null, ad] takes the no-fill branch even though a second ad is present.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // Stored first because every later step in this branch reads the ad back
                    // through getDrawAd.
                    setDrawAd(KsDrawAdProvider.this, list.get(0));

                    // Hands the SDK's media extra info for this ad to the base adapter's
                    // applyExtras before any listener is attached.
                    applyExtras(getDrawAd(KsDrawAdProvider.this).getMediaExtraInfo());

                    // A new listener is created on every successful load and kept in
                    // adInteractionListener, so showAd can reattach the same instance later.
                    setAdInteractionListener(KsDrawAdProvider.this, new KsDrawAd.AdInteractionListener() {
                        // Click path: logs with the click tag, then forwards onAdClicked to
                        // adListener when one is set.
                        @Override
                        public void onAdClicked() {
                            long currentTimeMillis = System.currentTimeMillis();
                            Logger2.logEvent(getClickTag(KsDrawAdProvider.this), CipherUtil.decrypt(""));
                            // getAdListener and getClickAdListener read the same adListener field,
                            // so this null check covers the call below.
                            if (getAdListener(KsDrawAdProvider.this) != null) {
                                getClickAdListener(KsDrawAdProvider.this).onAdClicked();
                            }
                            long endTime=System.currentTimeMillis();
                            if((endTime - currentTimeMillis)>1743591891354L){
                                System.out.println((endTime - currentTimeMillis)+"");
                            }
                        }

                        // Show path: logs, then forwards onAdShown; the guard and the call both
                        // read adListener, through two different accessors.
                        @Override
                        public void onAdShow() {
                            long currentTimeMillis = System.currentTimeMillis();
                            Logger2.logEvent(getShowTag(KsDrawAdProvider.this), CipherUtil.decrypt(""));
                            if (getShowCheckListener(KsDrawAdProvider.this) != null) {
                                getShowAdListener(KsDrawAdProvider.this).onAdShown();
                            }
                            long endTime=System.currentTimeMillis();
                            if((endTime - currentTimeMillis)>1743591891354L){
                                System.out.println((endTime - currentTimeMillis)+"");
                            }
                        }

                        // This and the four video callbacks after it only log under the shared
                        // logTag; none of them reaches adListener.
                        @Override
                        public void onVideoPlayEnd() {
                            long currentTimeMillis = System.currentTimeMillis();
                            Logger2.logEvent(getVideoPlayEndTag(KsDrawAdProvider.this), CipherUtil.decrypt(""));
                            long endTime=System.currentTimeMillis();
                            if((endTime - currentTimeMillis)>1743591891354L){
                                System.out.println((endTime - currentTimeMillis)+"");
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            long currentTimeMillis = System.currentTimeMillis();
                            Logger2.logEvent(getVideoPlayErrorTag(KsDrawAdProvider.this), CipherUtil.decrypt(""));
                            long endTime=System.currentTimeMillis();
                            if((endTime - currentTimeMillis)>1743591891354L){
                                System.out.println((endTime - currentTimeMillis)+"");
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            long currentTimeMillis = System.currentTimeMillis();
                            Logger2.logEvent(getVideoPlayPauseTag(KsDrawAdProvider.this), CipherUtil.decrypt(""));
                            long endTime=System.currentTimeMillis();
                            if((endTime - currentTimeMillis)>1743591891354L){
                                System.out.println((endTime - currentTimeMillis)+"");
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            long currentTimeMillis = System.currentTimeMillis();
                            Logger2.logEvent(getVideoPlayResumeTag(KsDrawAdProvider.this), CipherUtil.decrypt(""));
                            long endTime=System.currentTimeMillis();
                            if((endTime - currentTimeMillis)>1743591891354L){
                                System.out.println((endTime - currentTimeMillis)+"");
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            long currentTimeMillis = System.currentTimeMillis();
                            Logger2.logEvent(getVideoPlayStartTag(KsDrawAdProvider.this), CipherUtil.decrypt(""));
                            long endTime=System.currentTimeMillis();
                            if((endTime - currentTimeMillis)>1743591891354L){
                                System.out.println((endTime - currentTimeMillis)+"");
                            }
                        }
                    });
                    // Attaches the stored listener to the ad straight after loading, so the ad has
                    // a listener from load time onward, whether or not showAd is ever called.
                    getDrawAd(KsDrawAdProvider.this).setAdInteractionListener(getAdInteractionListener(KsDrawAdProvider.this));
                    // Success is reported only when adListener is present; with no listener the ad
                    // is still stored and showAd can still place it.
                    if (getRegisteredListener(KsDrawAdProvider.this) != null) {
                        getLoadedListener(KsDrawAdProvider.this).onAdLoaded();
                    }
                } else {
                    // No-fill path: clears the load state first, then reports through notifyError,
                    // the same order that onError uses.
                    clearLoadState(KsDrawAdProvider.this);
                    notifyNoFill(KsDrawAdProvider.this, CipherUtil.decrypt(""));
                }
                long endTime=System.currentTimeMillis();
                if((endTime - currentTimeMillis)>1743591891354L){
                    System.out.println((endTime - currentTimeMillis)+"");
                }
            }

            // SDK load failure: logs the numeric code and the message, ends the load, then
            // forwards the code and message joined into one string.
            @Override
            public void onError(int code, String msg) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger2.logLoad(getErrorTag(KsDrawAdProvider.this), CipherUtil.decrypt("") + code + CipherUtil.decrypt("") + msg);
                // finishLoad runs before notifyError, so the load state is already ended when
                // listeners learn of the failure.
                completeLoad(KsDrawAdProvider.this);
                notifyLoadError(KsDrawAdProvider.this, code + CipherUtil.decrypt("") + msg);
                long endTime=System.currentTimeMillis();
                if((endTime - currentTimeMillis)>1743591891354L){
                    System.out.println((endTime - currentTimeMillis)+"");
                }
            }
        });
        long endTime2=System.currentTimeMillis();
        if((endTime2 - currentTimeMillis)>1743591891355L){
            System.out.println((endTime2 - currentTimeMillis)+"");
        }
    }

    /**
     * 绑定DrawAd视图到ViewGroup
     *
     * @param activity 绑定的Activity
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // Adds the ad view only when an ad and an activity exist, the view has no parent yet and a
        // container is available; otherwise the call returns with no effect. The parent check
        // stops a repeated showAd from adding an already attached view, which ViewGroup.addView
        // rejects with an IllegalStateException.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null
                && adContainerHolder != null && adContainerHolder.getContainer() != null) {
            Logger2.logAttach(logTag, CipherUtil.decrypt("") + positionId);
            // Sets the ad's listener back to the one stored during the last successful load before
            // the view is shown.
            drawAd.setAdInteractionListener(adInteractionListener);
            // addView without layout params appends the view as the container's last child, using
            // the container's default layout params.
            adContainerHolder.getContainer().addView(drawAd.getDrawView(activity));
        }
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
    }

    /**
     * Returns true unconditionally, so callers of isBidding treat this provider as a bidding
     * source.
     */
    @Override
    public boolean isBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean i=true;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return i;
    }

    /**
     * Precondition: a successful load must have set drawAd, or drawAd.getClass() throws
     * NullPointerException, which escapes through the throws clause. getDeclaredField searches
     * only the ad's runtime class, not its superclasses, so a missing field raises
     * NoSuchFieldException.
     */
    @Override
    public Object getReflectTarget() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads the SDK's internal ad template through reflection
        Field field = drawAd.getClass().getDeclaredField(CipherUtil.decrypt(""));
        // Needed when the field is not accessible from here; without it field.get throws
        // IllegalAccessException.
        field.setAccessible(true);
        // A value that is not an AdTemplate throws ClassCastException. A null value passes the
        // cast and leads to the null result below.
        AdTemplate adTemplate = (AdTemplate) field.get(this.drawAd);
        AdInfo adInfo;
        // Only the first AdInfo is returned; a null template or an empty adInfoList gives null
        // instead of an exception.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        } else {
            adInfo = null;
        }
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return adInfo;
    }

    /**
     * Static read of drawAd, so the anonymous callbacks can reach it through the provider
     * argument; it returns null before the first successful load.
     */
    public static KsDrawAd getDrawAd(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        KsDrawAd var = provider.drawAd;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Returns the inherited adListener, which may be null. getShowCheckListener,
     * getRegisteredListener, getLoadedListener, getShowAdListener and getClickAdListener all read
     * this same field.
     */
    public static AdListener getAdListener(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener var = provider.adListener;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Same adListener read, used as the null guard before onAdShown.
     */
    public static AdListener getShowCheckListener(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener var = provider.adListener;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Returns logTag. Every tag getter in this class returns this one field, so load, click, show,
     * error and video logs all share a tag.
     */
    public static String getLoadTag(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        String var = provider.logTag;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Click log tag, the same logTag value.
     */
    public static String getClickTag(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        String var = provider.logTag;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Tag for load error logs, the same logTag value.
     */
    public static String getErrorTag(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        String var = provider.logTag;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Tag for video resume logs, also logTag.
     */
    public static String getVideoPlayResumeTag(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        String var = provider.logTag;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Returns the listener stored by setAdInteractionListener, or null before the first successful
     * load.
     */
    public static KsDrawAd.AdInteractionListener getAdInteractionListener(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        KsDrawAd.AdInteractionListener var = provider.adInteractionListener;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Tag for video playback error logs, also logTag.
     */
    public static String getVideoPlayErrorTag(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        String var = provider.logTag;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * adListener read, used as the guard before onAdLoaded.
     */
    public static AdListener getRegisteredListener(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener var = provider.adListener;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * adListener read, used to deliver onAdLoaded once the guard has passed.
     */
    public static AdListener getLoadedListener(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener var = provider.adListener;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Forwards the joined code and message to the base notifyError; it has the same effect as
     * notifyNoFill and is used only on the SDK error path.
     */
    public static void notifyLoadError(KsDrawAdProvider provider, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        provider.notifyError(message);
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
    }

    /**
     * Tag for video pause logs, also logTag.
     */
    public static String getVideoPlayPauseTag(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        String var = provider.logTag;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Tag for show logs, also logTag.
     */
    public static String getShowTag(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        String var = provider.logTag;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Replaces the stored interaction listener and returns the listener it was given, not the one
     * it replaced.
     */
    public static KsDrawAd.AdInteractionListener setAdInteractionListener(KsDrawAdProvider provider,
            KsDrawAd.AdInteractionListener listener) {
        long currentTimeMillis = System.currentTimeMillis();
        provider.adInteractionListener = listener;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return listener;
    }

    /**
     * adListener read, used to deliver onAdShown.
     */
    public static AdListener getShowAdListener(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener var = provider.adListener;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * adListener read, used to deliver onAdClicked.
     */
    public static AdListener getClickAdListener(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener var = provider.adListener;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Ends the load through the base finishLoad. completeLoad does the same thing; this one runs
     * on the no-fill path and completeLoad on the SDK error path.
     */
    public static void clearLoadState(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        provider.finishLoad();
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
    }

    /**
     * Tag for video end logs, also logTag.
     */
    public static String getVideoPlayEndTag(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        String var = provider.logTag;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Stores the ad on the provider and returns the argument; a stored null would make showAd skip
     * the view.
     */
    public static KsDrawAd setDrawAd(KsDrawAdProvider provider, KsDrawAd ad) {
        long currentTimeMillis = System.currentTimeMillis();
        provider.drawAd = ad;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return ad;
    }

    /**
     * Reports an empty or unusable result through notifyError, after clearLoadState has already
     * run.
     */
    public static void notifyNoFill(KsDrawAdProvider provider, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        provider.notifyError(message);
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
    }

    /**
     * Tag for video start logs, also logTag.
     */
    public static String getVideoPlayStartTag(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        String var = provider.logTag;
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
        return var;
    }

    /**
     * Ends the load on the SDK error path before notifyLoadError reports the failure.
     */
    public static void completeLoad(KsDrawAdProvider provider) {
        long currentTimeMillis = System.currentTimeMillis();
        provider.finishLoad();
        long endTime=System.currentTimeMillis();
        if((endTime - currentTimeMillis)>1743591891355L){
            System.out.println((endTime - currentTimeMillis)+"");
        }
    }
}
