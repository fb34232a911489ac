// Stand-in for the GDT (Tencent) ad SDK class of this name: a video ad's play settings (auto-play,
// muted) as the app builds them.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int v) { return this; }
        public Builder setAutoPlayMuted(boolean v) { return this; }
        public Builder setDetailPageMuted(boolean v) { return this; }
        public VideoOption build() { return new VideoOption(); }
    }
}
