// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SplashAd {
    public String getECPMLevel() { return ""; }
    public String getPECPM() { return "100"; }
    public void setAppSid(String appSid) {}
    public void setRequestParameters(RequestParameters params) {}
    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener l) { if (l != null) l.onBiddingResult(true, "", new HashMap<>()); }
    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener l) { if (l != null) l.onBiddingResult(true, "", new HashMap<>()); }
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlaceholderAd.post(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    /** Shows the placeholder in the container; a click reports the click and dismisses it. */
    public void show(ViewGroup container) {
        container.removeAllViews();
        container.addView(PlaceholderAd.view(container.getContext(), new PlaceholderAd.Events() {
            @Override public void onShow() { listener.onAdPresent(); listener.onAdExposed(); }
            @Override public void onClick() { listener.onAdClick(); listener.onAdDismissed(); }
        }));
    }

    public void destroy() {}
}
