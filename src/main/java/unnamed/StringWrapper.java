package unnamed;

/** A value for a protobuf string field, which takes no null: null becomes "". */
public class StringWrapper {

    public static String wrap(String value) {
        return value == null ? "" : value;
    }
}
