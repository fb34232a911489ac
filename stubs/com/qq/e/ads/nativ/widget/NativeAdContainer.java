// Stand-in for the GDT (Tencent) ad SDK class of this name: the layout a native ad is shown in;
// a plain FrameLayout.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) { super(context); }
}
