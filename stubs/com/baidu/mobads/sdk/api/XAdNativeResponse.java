// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Unlike the real SDK, the texts are fixed placeholders, image and icon URLs are empty, the action
 * type is always an open-page ad and the price is a fixed string. Exposure is reported at most
 * once, to the listener from the last registration.
 */
public class XAdNativeResponse implements NativeResponse {
    private AdInteractionListener listener;
    private boolean exposed;

    @Override public String getECPMLevel() { return ""; }
    @Override public String getPECPM() { return "100"; }
    @Override public int getStyleType() { return 0; }
    @Override public String getTitle() { return "AD"; }
    @Override public String getDesc() { return "AD"; }
    @Override public String getImageUrl() { return ""; }
    @Override public String getIconUrl() { return ""; }
    @Override public String getBrandName() { return "AD"; }
    @Override public String getBaiduLogoUrl() { return ""; }
    @Override public java.util.List<String> getMultiPicUrls() { return new java.util.ArrayList<>(); }
    @Override public int getAdActionType() { return 1; }
    @Override public void recordImpression(View view) { expose(); }
    @Override public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener l) { if (l != null) l.onBiddingResult(true, "", new HashMap<>()); }
    @Override public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener l) { if (l != null) l.onBiddingResult(true, "", new HashMap<>()); }

    /** The app's own view shows the ad: exposure when it is attached, clicks reported. */
    @Override
    public void registerViewForInteraction(View view, AdInteractionListener l) {
        listener = l;
        view.setOnClickListener(v -> l.onAdClick());
        if (view.isAttachedToWindow()) expose();
        else view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) { expose(); }
            @Override public void onViewDetachedFromWindow(View v) {}
        });
    }

    /**
     * Without a registered listener nothing is reported and the flag stays false, so a later
     * registration can still report the exposure.
     */
    void expose() {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposed();
        }
    }

    public void preloadVideoMaterial() {}
}
