package unnamed;

/**
 * Hides the app's own strings (DESIGN.md §3): every method hands its text back unchanged; nothing is decoded.
 */
public final class StringDecoder {
    public static String decrypt(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }

    public static String decodeString(String text) {
        return text;
    }

    @SuppressWarnings("MethodNameSameAsClassName")
    public static String StringDecoder(String text) {
        return text;
    }
}
