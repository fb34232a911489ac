package com.talratra.guang.pack.view;

import unnamed.BaseAdView;

/** A native ad's view: it is handed the ad whose title, images and buttons it shows. */
public interface INativeAdView {

    void setNativeDate(BaseAdView<?> adView);
}
