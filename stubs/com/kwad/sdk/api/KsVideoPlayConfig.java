// Stand-in for the Kuaishou ad SDK class of this name: a full-screen video ad's play settings (sound,
// orientation) as the app builds them.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean enable) { videoSoundEnable = enable; }

    public static class Builder {
        public Builder showLandscape(boolean v) { return this; }
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
