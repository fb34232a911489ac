// Replacement for ARouter's Postcard (see Route): one navigation, its path and extras.
package com.alibaba.android.arouter.facade;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    /** Starts the Activity at the path (nothing when no route has it); returns null. */
    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}
