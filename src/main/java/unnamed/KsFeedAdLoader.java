/*
 * Requests a single feed ad from the ad SDK after a bid is won, then keeps the loaded ad and a
 * listener that passes click, show and dislike events on to adListener. onBidSuccess builds the
 * request and hands it to runIfSdkReady. requestFeedAd's callback fills feedAd, which
 * getReflectTarget and showAd both read, so those two only work after a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsFeedAdLoader extends KsBiddingAdapter {

    private KsFeedAd feedAd;
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdLoader(
            Context context,
            AdService request,
            PositionConfigBean.PositionConfigItem positionItem,
            AdListener adCallback,
            AdCallback3 adContainerHolder,
            String tag
    ) {
        super(context, request, positionItem, adCallback, adContainerHolder, tag);
    }

    @Override
    public boolean isBidding() {
        // Always reports itself as bidding, and onBidSuccess is where the ad request is made.
        return true;
    }

    @Override
    public void onBidSuccess() {
        KsScene.Builder builder = buildScene();
        builder.adNum(1);
        // The width is set only when a container exists and has a non-zero width. A container that
        // has not been measured yet reports 0, and the scene's own width is then kept.
        if (adContainerHolder != null && adContainerHolder.getContainer() != null) {
          int width = adContainerHolder.getContainer().getWidth();
          if (width != 0)
            builder.width(width);
        }
        // The lambda captures the builder, so a deferred request still uses the settings made
        // above.
        runIfSdkReady(() -> requestFeedAd(builder));
    }

    private void requestFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger2.logInfo(positionId, CipherUtil.decrypt("")+ i +
                        CipherUtil.decrypt("") + s);
                // Each failure path calls finishLoad before notifyError, here and for an unusable
                // ad list.
                finishLoad();
                notifyError(i + CipherUtil.decrypt("") + s);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                Logger2.logInfo(positionId, CipherUtil.decrypt(""));
                // Since adNum is 1, only the first entry is used. A null list, an empty list or a
                // null first entry all count as a load failure.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    finishLoad();
                    notifyError(CipherUtil.decrypt(""));
                    return;
                }
                feedAd = adList.get(0);
                applyExtras(feedAd.getMediaExtraInfo());
                // Video sound is turned off for the ad.
                feedAd.setVideoSoundEnable(false);
                // The listener is kept in a field so showAd can register it again before the view
                // is added.
                interactionListener = new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Logger2.logEvent(positionId, CipherUtil.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Logger2.logEvent(positionId, CipherUtil.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                    }

                    @Override
                    public void onDislikeClicked() {
                        Logger2.logEvent(positionId, CipherUtil.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                };
                feedAd.setAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        // Reads a declared field of the loaded ad's own class by reflection. If feedAd is still
        // null, getClass throws a NullPointerException, and any lookup failure passes to the
        // caller through the throws clause.
        Field declaredField = feedAd.getClass().getDeclaredField(CipherUtil.decrypt(""));
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(feedAd);
    }

    @Override
    public void showAd(Activity activity) {
        // A feed view that already has a parent is treated as already on screen, so calling this
        // again adds nothing.
        if (feedAd == null || activity == null
                || feedAd.getFeedView(activity).getParent() != null) {
            return;
        }
        if (adContainerHolder == null || adContainerHolder.getContainer() == null) {
            return;
        }
        // Logs the bid price held in myPrice before the view is attached.
        Logger2.logBid(positionId, CipherUtil.decrypt("") + myPrice);
        feedAd.setAdInteractionListener(interactionListener);
        adContainerHolder.getContainer().addView(feedAd.getFeedView(activity));
    }
}
