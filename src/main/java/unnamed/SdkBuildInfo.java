/*
 * Compile-time constants for this SDK build: release channel, debug flag, version name and code,
 * and one ad-source package name.
 */
package unnamed;

/**
 * 构建配置类
 * 包含SDK版本和构建类型等信息
 */
public final class SdkBuildInfo {
    public static final String RELEASE_CHANNEL = "release"; // debug or release

    public static final boolean DEBUG_ENABLED = false;

    public  static final String CSJ_SOURCE_PACKAGE = "com.talratra.guang.adsource.csjsource";

    public static final String VERSION_NAME = "3.9.2.1";

    public static final int VERSION_CODE = 30921;
}
