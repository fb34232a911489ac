// Stand-in for the Pangle (CSJ) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public enum RitScenes { GAME_GIFT_BONUS, CUSTOMIZE_SCENES }

    private TTAdConstant() {}
}
