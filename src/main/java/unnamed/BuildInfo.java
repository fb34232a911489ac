/*
 * Compile-time constants describing this build: a non-debug release build, its version name and
 * code, and the ad-source package it targets.
 */
package unnamed;

public final class BuildInfo {
    public static final boolean isDebug = false;

    public static final String versionName = "3.9.0.2";

    public static final int versionCode = 30902;

    public static final String buildType = "release";

    public static final String adSourcePackage = "com.talratra.guang.adsource.baidusource";
}
