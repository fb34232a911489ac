// Stand-in for the Pangle (CSJ) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.Map;

public class CSJSplashAd {
    public interface SplashAdListener {
        default void onSplashAdShow(CSJSplashAd ad) {}
        default void onSplashAdClick(CSJSplashAd ad) {}
        default void onSplashAdClose(CSJSplashAd ad, int closeType) {}
    }

    public interface SplashClickEyeListener {
        default void onSplashClickEyeReadyToShow(CSJSplashAd ad) {}
        default void onSplashClickEyeClick() {}
        default void onSplashClickEyeClose() {}
    }

    private final Context context;
    private SplashAdListener listener;
    private View view;

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashAdListener(SplashAdListener l) { listener = l; }
    public void setSplashClickEyeListener(SplashClickEyeListener l) {}
    public void showSplashClickEyeView(ViewGroup group) {}
    public void setDownloadListener(TTAppDownloadListener l) {}

    /** Puts the placeholder splash into the container. */
    public void showSplashView(ViewGroup container) {
        container.removeAllViews();
        container.addView(getSplashView());
    }
    public int getInteractionType() { return TTAdConstant.INTERACTION_TYPE_BROWSER; }
    public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }

    /** The placeholder splash; a click reports the click and closes it (close type 1 = click). */
    public View getSplashView() {
        if (view == null) {
            view = PlaceholderAd.view(context, new PlaceholderAd.Events() {
                @Override public void onShow() { if (listener != null) listener.onSplashAdShow(CSJSplashAd.this); }
                @Override public void onClick() {
                    if (listener != null) {
                        listener.onSplashAdClick(CSJSplashAd.this);
                        listener.onSplashAdClose(CSJSplashAd.this, 1);
                    }
                }
            });
        }
        return view;
    }
}
