// Stand-in for the Kuaishou ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.Map;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        default void onAdClicked() {}
        default void onAdShowError(int code, String msg) {}
        default void onAdShowEnd() {}
        default void onAdShowStart() {}
        default void onSkippedAd() {}
        default void onDownloadTipsDialogShow() {}
        default void onDownloadTipsDialogDismiss() {}
        default void onDownloadTipsDialogCancel() {}
    }

    private int ecpm = 100;

    public int getECPM() { return ecpm; }
    public void setBidEcpm(int price) {}
    public void setBidEcpm(long price, long lossPrice) {}
    public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }

    public boolean isAdEnable() { return true; }

    /** The placeholder splash; a click reports the click and ends the splash. */
    public View getView(Context context, SplashScreenAdInteractionListener l) {
        return PlaceholderAd.view(context, new PlaceholderAd.Events() {
            @Override public void onShow() { l.onAdShowStart(); }
            @Override public void onClick() { l.onAdClicked(); l.onAdShowEnd(); }
        });
    }
}
