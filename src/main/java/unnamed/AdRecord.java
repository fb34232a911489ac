/*
 * Plain holder pairing a fixed label with a mutable slot reference and a weight; the four key
 * constants are decrypted once, when the class initializes.
 */
package unnamed;

public class AdRecord {


    public static final String KEY_ID = CipherUtil.decrypt("");
    public static final String KEY_NAME = CipherUtil.decrypt("");
    public static final String KEY_TYPE = CipherUtil.decrypt("");
    public static final String KEY_VALUE = CipherUtil.decrypt("");

    public final String label;

    /**
     * Mutable and public, so callers may attach or replace the AdWaterfallManager at any time; it
     * starts as null.
     */
    public AdWaterfallManager slot;

    /**
     * Starts at 0 and is set directly by callers.
     */
    public double weight = 0;
    public AdRecord(String label) {
        this.label = label;
    }
}
