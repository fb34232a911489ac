package unnamed;

/**
 * Hides the app's own strings (DESIGN.md §3): hands its text back unchanged; nothing is decoded.
 */
public final class e33 {
    public static String 曓嚫曓嚫曓(String text) {
        return text;
    }
}
