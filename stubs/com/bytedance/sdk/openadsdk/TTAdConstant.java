// Stand-in for the Pangle (CSJ) ad SDK class of this name: the constants the app and the stand-ins use (a placeholder
// ad's interaction type, the scene a full-screen ad is shown in).
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;

    public enum RitScenes { GAME_GIFT_BONUS }

    private TTAdConstant() {}
}
