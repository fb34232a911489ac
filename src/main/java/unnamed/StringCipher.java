package unnamed;

/**
 * Hides the app's own strings (DESIGN.md §3): every method hands its text back unchanged; nothing is decoded.
 */
public final class StringCipher {
    public boolean verify(String text, String key) {
        return text != null;
    }

    public String decrypt(String text, String key) {
        return text;
    }

    public String encrypt(String text, String key) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
