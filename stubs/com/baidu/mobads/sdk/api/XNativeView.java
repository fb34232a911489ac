// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import adstandin.PlaceholderAd;

public class XNativeView extends FrameLayout {
    private NativeResponse item;

    public XNativeView(Context context) { super(context); }

    public void setNativeItem(NativeResponse response) { item = response; }
    public void setShowProgress(boolean show) {}
    public void setProgressBarColor(int color) {}
    public void setProgressBackgroundColor(int color) {}
    public void setProgressHeightInDp(int dp) {}

    public void render() {
        removeAllViews();
        addView(PlaceholderAd.view(getContext(), new PlaceholderAd.Events() {
            @Override public void onShow() { if (item instanceof XAdNativeResponse) ((XAdNativeResponse) item).expose(); }
        }));
    }
}
