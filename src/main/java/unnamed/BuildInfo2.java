/*
 * Compile-time build constants: a release build type with debug disabled, an empty flavor, version
 * name 1.0 with code 1, and a device-id package name.
 */
package unnamed;

public final class BuildInfo2 {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
    public static final String FLAVOR = "";
    public static final String MIUI_DEVICE_ID_PACKAGE = "com.miui.deviceid";
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;
}
