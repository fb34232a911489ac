// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The ad view is built once on first use and reused. Rendering always reports success, and
 * isAdAvailable is always true, unlike the real SDK, where an ad can fail to render or expire.
 */
public class ExpressResponse {
    public interface ExpressInteractionListener {
        default void onAdClick() {}
        default void onAdExposed() {}
        default void onAdRenderFail(View view, String reason, int code) {}
        default void onAdRenderSuccess(View view, float width, float height) {}
        default void onAdUnionClick() {}
    }

    public String getECPMLevel() { return ""; }
    public String getPECPM() { return "100"; }
    public void setAppSid(String appSid) {}
    public void setRequestParameters(RequestParameters params) {}
    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener l) { if (l != null) l.onBiddingResult(true, "", new HashMap<>()); }
    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener l) { if (l != null) l.onBiddingResult(true, "", new HashMap<>()); }
    private final Context context;
    private ExpressInteractionListener listener;
    private View view;

    ExpressResponse(Context context) { this.context = context; }

    public void setInteractionListener(ExpressInteractionListener l) { listener = l; }
    public void bindInteractionActivity(Activity activity) {}
    public int getStyleType() { return 0; }
    public boolean isAdAvailable() { return true; }

    public View getExpressAdView() {
        if (view == null) {
            view = PlaceholderAd.view(context, new PlaceholderAd.Events() {
                @Override public void onShow() { if (listener != null) listener.onAdExposed(); }
                @Override public void onClick() { if (listener != null) listener.onAdClick(); }
            });
        }
        return view;
    }

    public void render() {
        View v = getExpressAdView();
        PlaceholderAd.post(() -> { if (listener != null) listener.onAdRenderSuccess(v, -1, -2); });
    }
}
