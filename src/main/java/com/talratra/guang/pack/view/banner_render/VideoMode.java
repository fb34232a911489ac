package com.talratra.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** How an ad's media view is fitted into the banner: 0 height from width, 1 the view's own aspect. */
@Retention(RetentionPolicy.SOURCE)
public @interface VideoMode {
}
