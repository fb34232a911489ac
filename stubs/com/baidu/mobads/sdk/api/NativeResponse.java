package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.LinkedHashMap;

/** Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad (adstandin.PlaceholderAd), no network. */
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

    void registerViewForInteraction(View view, AdInteractionListener listener);

    void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener l);

    void biddingFail(LinkedHashMap<String, Object> info, BiddingListener l);
}
