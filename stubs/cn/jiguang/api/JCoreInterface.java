// Stand-in for the JCore part of the JPush Android SDK (not served): there is no location service to switch.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setImLBSEnable(Context context, boolean enable) {
    }
}
