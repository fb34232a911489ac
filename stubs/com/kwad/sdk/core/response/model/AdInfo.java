package com.kwad.sdk.core.response.model;

/** Stand-in for the Kuaishou ad SDK class of this name: called members only; fills every request with a placeholder ad (adstandin.PlaceholderAd), no network. */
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
