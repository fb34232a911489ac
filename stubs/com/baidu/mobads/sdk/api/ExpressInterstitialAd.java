// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Loading always succeeds and sets ready, and showing clears it; unlike the real SDK, the price is
 * a fixed string and both bidding notices answer the listener at once with success.
 */
public class ExpressInterstitialAd {
    public String getECPMLevel() { return ""; }
    public String getPECPM() { return "100"; }
    public void setAppSid(String appSid) {}
    public void setRequestParameters(RequestParameters params) {}
    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener l) { if (l != null) l.onBiddingResult(true, "", new HashMap<>()); }
    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener l) { if (l != null) l.onBiddingResult(true, "", new HashMap<>()); }
    private final Context context;
    private ExpressInterstitialListener listener = new ExpressInterstitialListener() {};
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) { this.context = context; }

    public void setLoadListener(ExpressInterstitialListener l) { listener = l; }
    public boolean isReady() { return ready; }

    public void load() {
        PlaceholderAd.post(() -> {
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show() {
        show(null);
    }

    public void show(Activity activity) {
        ready = false;
        PlaceholderAd.showFullScreen(activity != null ? activity : context, false, new PlaceholderAd.Events() {
            @Override public void onShow() { listener.onADExposed(); }
            @Override public void onClick() { listener.onAdClick(); }
            @Override public void onClose(boolean videoEnded) { listener.onAdClose(); }
        });
    }
}
