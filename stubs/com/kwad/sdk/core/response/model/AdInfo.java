// Stand-in for the Kuaishou ad SDK class of this name: an ad's base info (app, advertiser, product,
// description) that the app reads off a loaded ad.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public static class AdBaseInfo {
        public String appName;
        public String corporationName;
        public String appPackageName;
        public String productName;
        public String adDescription;
    }

    public AdBaseInfo adBaseInfo = new AdBaseInfo();
}
