/*
 * Build-time constants for a release, non-debug build of this library.
 */
package unnamed;

public final class LibraryBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zhpan.bannerview";
  public static final String BUILD_TYPE = "release";
}
