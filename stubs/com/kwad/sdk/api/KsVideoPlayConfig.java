package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK class of this name: called members only; fills every request with a placeholder ad (adstandin.PlaceholderAd), no network. */
public class KsVideoPlayConfig {
    private boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean enable) { videoSoundEnable = enable; }

    public static class Builder {
        public Builder showLandscape(boolean v) { return this; }
        public Builder videoSoundEnable(boolean v) { return this; }
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
