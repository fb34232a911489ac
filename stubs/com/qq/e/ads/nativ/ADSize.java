// Stand-in for the GDT (Tencent) ad SDK class of this name: the size an express ad is asked for; the placeholder ad
// (adstandin.PlaceholderAd) takes its container's size, so it keeps none.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {}
}
