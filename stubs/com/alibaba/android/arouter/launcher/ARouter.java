// Replacement for ARouter (see Route). The route table is read at init from the @Route annotations of the
// Activities the manifest declares (the real library's annotation processor is not run here).
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static boolean debug;
    private static Application app;
    private final Map<String, Class<?>> routes = new HashMap<>();

    public static void openLog() {
        debug = true;
    }

    public static void openDebug() {
        debug = true;
    }

    public static void printStackTrace() {
        debug = true;
    }

    public static void init(Application application) {
        app = application;
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities == null) return;
            for (ActivityInfo info : activities) {
                try {
                    Route route = Class.forName(info.name).getAnnotation(Route.class);
                    if (route != null) INSTANCE.routes.put(route.path(), Class.forName(info.name));
                } catch (ClassNotFoundException | LinkageError e) {
                    if (debug) Log.w(TAG, "no class " + info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * A path with no route only logs, when the flag is on, and returns null; no fallback handler
     * or lost callback is ever called.
     */
    public Object navigation(Postcard postcard) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            if (debug) Log.w(TAG, "no route for " + postcard.getPath());
            return null;
        }
        app.startActivity(new Intent(app, target).putExtras(postcard.getExtras()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }
}
