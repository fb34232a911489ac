// Stand-in for the Pangle (CSJ) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import adstandin.PlaceholderAd;
import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        default void onAdClicked(View view, int type) {}
        default void onAdShow(View view, int type) {}
        default void onRenderFail(View view, String msg, int code) {}
        default void onRenderSuccess(View view, float width, float height) {}
    }

    private final Context context;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {}
    public void setSlideIntervalTime(int ms) {}
    public void setDownloadListener(TTAppDownloadListener l) {}
    public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }

    public View getExpressAdView() {
        if (view == null) {
            view = PlaceholderAd.view(context, new PlaceholderAd.Events() {
                @Override public void onShow() { if (listener != null) listener.onAdShow(view, 2); }
                @Override public void onClick() { if (listener != null) listener.onAdClicked(view, 2); }
            });
        }
        return view;
    }

    public void render() {
        View v = getExpressAdView();
        // The Pangle SDK reports the rendered ad's width and height, but this stub always passes
        // -1 and -2, whatever size the view has.
        PlaceholderAd.post(() -> { if (listener != null) listener.onRenderSuccess(v, -1, -2); });
    }

    public void destroy() {}
}
