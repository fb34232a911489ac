package unnamed;

public class AdRecord {


    public static final String KEY_ID = StringDecryptor.decrypt("");
    public static final String KEY_NAME = StringDecryptor.decrypt("");
    public static final String KEY_TYPE = StringDecryptor.decrypt("");
    public static final String KEY_VALUE = StringDecryptor.decrypt("");

    public final String label;

    public AdWaterfallManager slot;

    public double weight = 0;
    public AdRecord(String label) {
        this.label = label;
    }
}
