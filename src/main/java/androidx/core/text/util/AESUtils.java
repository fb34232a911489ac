package androidx.core.text.util;

/**
 * The maker's field cipher and request signature (DESIGN.md §3): the key is hidden, so a value passes through
 * unchanged and a signature is the time joined with the (empty) key.
 */
public final class AESUtils {
    public static String encrypt(String text) {
        return text;
    }

    public static String generateSign(long time, String key) {
        return time + key;
    }
}
