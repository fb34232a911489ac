// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.LinkedHashMap;

public interface NativeResponse {
    interface AdInteractionListener {
        default void onADExposed() {}
        default void onADExposureFailed(int reason) {}
        default void onADStatusChanged() {}
        default void onAdClick() {}
        default void onAdUnionClick() {}
    }

    String getECPMLevel();

    String getPECPM();

    int getStyleType();

    String getTitle();

    String getDesc();

    String getImageUrl();

    String getIconUrl();

    String getBrandName();

    String getBaiduLogoUrl();

    java.util.List<String> getMultiPicUrls();

    /** 1 = open a page, 2 = download an app. */
    int getAdActionType();

    /** The app showed the ad in this view. */
    void recordImpression(View view);

    void registerViewForInteraction(View view, AdInteractionListener listener);

    /** The container shows the ad; its views take the clicks (here: the container). */
    default void registerViewForInteraction(View container, java.util.List<View> clickViews, java.util.List<View> creativeViews,
                                            AdInteractionListener listener) {
        registerViewForInteraction(container, listener);
    }

    /** A placeholder ad has no video: empty. */
    default String getVideoUrl() { return ""; }

    default int getDuration() { return 0; }

    void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener l);

    void biddingFail(LinkedHashMap<String, Object> info, BiddingListener l);
}
