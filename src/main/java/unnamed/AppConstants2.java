/*
 * Holds shared string keys and integer codes. Each string key is set from a StringDecoder.decode
 * call when the class is first initialized, so the keys come from StringDecoder and are not
 * literals in this class. The integer values are compile-time constants.
 */
package unnamed;

public final class AppConstants2 {
    public static final String KEY_ONE = StringDecoder.decode("");
    private static final String KEY_TWO = StringDecoder.decode("");
    public static final String KEY_THREE = StringDecoder.decode("");
    public static final String KEY_FOUR = StringDecoder.decode("");
    public static final String KEY_FIVE = StringDecoder.decode("");
    public static final String KEY_SIX = StringDecoder.decode("");
    public static final String KEY_SEVEN = StringDecoder.decode("");
    public static final String KEY_EIGHT = StringDecoder.decode("");
    public static final String KEY_NINE = StringDecoder.decode("");
    public static final String KEY_TEN = StringDecoder.decode("");
    public static final String KEY_ELEVEN = StringDecoder.decode("");
    public static final String KEY_TWELVE = StringDecoder.decode("");
    public static final String KEY_THIRTEEN = StringDecoder.decode("");
    public static final String KEY_FOURTEEN = StringDecoder.decode("");
    public static final String KEY_FIFTEEN = StringDecoder.decode("");
    public static final String KEY_SIXTEEN = StringDecoder.decode("");
    public static final String KEY_EIGHTEEN = StringDecoder.decode("");
    public static final String KEY_SEVENTEEN = StringDecoder.decode("");

    /**
     * STATE_ACTIVE and STATE_ON both equal 1, so a stored 1 matches either of them.
     */
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_ON = 1;
    /**
     * INVALID_ID and NO_VALUE are both -1, so one check against -1 covers both.
     */
    public static final int INVALID_ID = -1;
    public static final int INTERVAL_SECONDS = 60;
    public static final int MAX_COUNT = 10;
    public static final int NO_VALUE = -1;
    public static final int CODE_SKIP = 909;
    public static final int CODE_LOAD_ERROR = 1102;
    public static final int RETRY_LIMIT = 188;

    /**
     * Ad type values: 4 for TYPE_SPLASH and 2 for TYPE_BANNER, which keeps them distinct from each
     * other and from the -1 markers.
     */
    public static final int TYPE_SPLASH = 4;
    public static final int TYPE_BANNER = 2;
}
