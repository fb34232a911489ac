/*
 * Build-time constants for a release, non-debug build of the named library package. The deprecated
 * legacy name holds the same string.
 */
package unnamed;

public final class CircleImageBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "de.hdodenhof.circleimageview";
  public static final String BUILD_TYPE = "release";
  public static final String EMPTY_FLAVOR = "";
  public static final String EMPTY_VALUE = "";
  public static final int NO_VALUE = -1;
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "de.hdodenhof.circleimageview";
}
