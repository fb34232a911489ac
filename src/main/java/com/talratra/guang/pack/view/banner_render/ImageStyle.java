package com.talratra.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The way a banner picture is shown (BannerImageLoader.setImageStyle). */
@Retention(RetentionPolicy.SOURCE)
public @interface ImageStyle {
}
