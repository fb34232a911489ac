// Stand-in for the Pangle (CSJ) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** A bidding token naming the slot; the stand-in has no server to read it. */
    public String getBiddingToken(AdSlot slot, boolean isExpress, int adType) {
        return "standin-" + adType + "-" + (slot != null ? slot.getCodeId() : "");
    }

    public String getPluginVersion() {
        return "standin";
    }
}
