// Stand-in for the GDT (Tencent) ad SDK class of this name: called members only; fills every request with a placeholder
// ad (adstandin.PlaceholderAd), no network.
package com.qq.e.comm.managers;

import android.content.Context;
import java.util.Map;

public final class GDTAdSdk {
    public static final class Manager {
        public String getSDKInfo(String posId) { return "standin"; }
        public String getBuyerId(Map<String, Object> params) { return "standin"; }
    }

    private static final Manager MANAGER = new Manager();

    private GDTAdSdk() {}

    public static void init(Context context, String appId) {}

    public static Manager getGDTAdManger() { return MANAGER; }
}
