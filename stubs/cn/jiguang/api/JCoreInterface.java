// Stand-in for the JCore part of the JPush Android SDK (not served): the LBS switch, kept in memory.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static boolean lbsEnabled = true;

    public static void setImLBSEnable(Context context, boolean enable) {
        lbsEnabled = enable;
    }
}
