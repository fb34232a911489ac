package androidx.core.text.util;

/**
 * The maker's body codec (DESIGN.md §3): its key is hidden, so text passes through unchanged; nothing is decoded.
 */
public final class EncodeUtils {
    public static String aDe3(String text) {
        return text;
    }

    public static String aEn3(String text) {
        return text;
    }
}
