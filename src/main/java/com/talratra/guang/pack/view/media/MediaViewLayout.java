package com.talratra.guang.pack.view.media;

import android.view.View;

/** An ad's media view that wraps the view whose size is to be fitted. */
public interface MediaViewLayout {

    View getMediaViewLayout();
}
