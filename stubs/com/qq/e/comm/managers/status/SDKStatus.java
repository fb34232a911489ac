// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {}

    public static String getPluginVersion() { return "standin"; }
}
