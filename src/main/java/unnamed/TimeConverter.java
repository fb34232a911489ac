package unnamed;

/** Numbers to and from text: a time in milliseconds as its digits, and those digits (or a version) back. */
public final class TimeConverter {
    private TimeConverter() {
    }

    public static String formatMillis(long millis) {
        return String.valueOf(millis);
    }

    public static long parseSeconds(String digits) {
        return Long.parseLong(digits.trim());
    }

    public static int parseInt(String digits) {
        return Integer.parseInt(digits.trim());
    }
}
