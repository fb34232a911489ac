// Stand-in for the Kuaishou ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static Context context;

    private KsAdSDK() {}

    public static boolean init(Context ctx, Object config) {
        context = ctx.getApplicationContext();
        return true;
    }

    static Context context() {
        return context;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
