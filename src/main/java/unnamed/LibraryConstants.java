/*
 * Fixed library identifier and build type constants, with debug switched off.
 */
package unnamed;

public final class LibraryConstants {

    public static final boolean DEBUG_ENABLED = false;

    public static final String LIBRARY_ID = "razerdp.library";

    public static final String BUILD_TYPE = "release";
}
