/*
 * String constants and predicates that classify text by prefix, suffix or exact value. Each
 * constant is produced once, at class initialisation, by StringDecoder.decrypt, and some methods
 * produce further values with that call each time they run. The prefix checks treat null text as
 * no match, and the TextUtils-guarded ones treat empty text the same way. The suffix checks
 * lower-case the text with the default locale and have no null guard. getPrefixType sorts text
 * into three classes, which hasSamePrefixType compares.
 */
package unnamed;

import android.text.TextUtils;

public final class TextMatchUtils {
    public static final String PRIMARY_PREFIX = StringDecoder.decrypt("");
    public static final String SECONDARY_PREFIX = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_1 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_2 = StringDecoder.decrypt("");
    public static final String GENERAL_PREFIX = StringDecoder.decrypt("");
    public static final String TYPE_2_PREFIX = StringDecoder.decrypt("");
    public static final String TYPE_3_PREFIX = StringDecoder.decrypt("");
    private static final String PRIVATE_VALUE_1 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_3 = StringDecoder.decrypt("");
    private static final String ALTERNATE_PREFIX = StringDecoder.decrypt("");
    private static final String FIRST_GROUP_PREFIX = StringDecoder.decrypt("");
    private static final String SECOND_GROUP_PREFIX = StringDecoder.decrypt("");
    private static final String THIRD_GROUP_PREFIX = StringDecoder.decrypt("");
    private static final String MATCH_VALUE = StringDecoder.decrypt("");
    private static final String MARKER = StringDecoder.decrypt("");
    private static final String PRIVATE_VALUE_2 = StringDecoder.decrypt("");
    private static final String PRIVATE_VALUE_3 = StringDecoder.decrypt("");
    private static final String PRIVATE_VALUE_4 = StringDecoder.decrypt("");
    private static final String PRIVATE_VALUE_5 = StringDecoder.decrypt("");
    public static final String SUFFIX_1 = StringDecoder.decrypt("");
    public static final String DEFAULT_VALUE = StringDecoder.decrypt("");

    public static final String SUFFIX_2 = StringDecoder.decrypt("");
    public static final String SUFFIX_3 = StringDecoder.decrypt("");
    public static final String SUFFIX_4 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_4 = StringDecoder.decrypt("");
    public static final String SUFFIX_5 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_5 = StringDecoder.decrypt("");
    public static final String SUFFIX_6 = StringDecoder.decrypt("");
    public static final String SUFFIX_7 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_6 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_7 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_8 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_9 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_10 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_11 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_12 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_13 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_14 = StringDecoder.decrypt("");
    public static final String EXPORTED_VALUE_15 = StringDecoder.decrypt("");

    /**
     * TextUtils.isEmpty rejects null or empty text before startsWith runs.
     */
    public static boolean startsWithAlternatePrefix(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.startsWith(ALTERNATE_PREFIX);
    }

    public static String getPrimaryPrefix() {
        return PRIMARY_PREFIX;
    }

    public static String getThirdGroupPrefix() {
        return THIRD_GROUP_PREFIX;
    }

    /**
     * Same guard; returns true when either the primary or the alternate prefix leads the text.
     */
    public static boolean startsWithPrimaryOrAlternatePrefix(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.startsWith(PRIMARY_PREFIX) || text.startsWith(ALTERNATE_PREFIX);
    }

    /**
     * Lower-cases with the default locale; a null text throws NullPointerException.
     */
    public static boolean endsWithSuffix7(String text) {
        return text.toLowerCase().endsWith(SUFFIX_7);
    }

    public static String getPrivateValue2() {
        return PRIVATE_VALUE_2;
    }

    public static boolean hasListedSuffix(String text) {
        // Four suffixes are tested against the lower-cased text, and the last one is decoded
        // afresh on each call that reaches it.
        return text.toLowerCase().endsWith(DEFAULT_VALUE)
                || text.toLowerCase().endsWith(SUFFIX_1)
                || text.toLowerCase().endsWith(SUFFIX_2)
                || text.toLowerCase().endsWith(StringDecoder.decrypt(""));
    }

    public static String substringAfterLast(String text) {
        String tail = "";
        try {
            // The result starts one character past the last match, so a match at index 4 yields
            // text.substring(5). With no match the empty tail is returned. Any exception, such as
            // one from a null text, is printed and also yields the empty tail.
            int lastPos = text.lastIndexOf(StringDecoder.decrypt(""));
            if (lastPos != -1) {
                tail = text.substring(lastPos + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tail;
    }

    public static String getPrivateValue1() {
        return PRIVATE_VALUE_1;
    }

    public static boolean startsWithGroupPrefix(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Tries the first, second and third group prefixes in that order through their getters.
        return text.startsWith(getFirstGroupPrefix()) || text.startsWith(getSecondGroupPrefix()) || text.startsWith(getThirdGroupPrefix());
    }

    public static String getPrivateValue5() {
        return PRIVATE_VALUE_5;
    }

    public static boolean startsWithType3Prefix(String text) {
        // Only null is rejected here; empty text still reaches startsWith.
        return text != null && text.startsWith(TYPE_3_PREFIX);
    }

    public static boolean endsWithSuffix3(String text) {
        return text.toLowerCase().endsWith(SUFFIX_3);
    }

    public static String getSecondaryPrefix() {
        return SECONDARY_PREFIX;
    }

    public static boolean startsWithInlinePrefix(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The prefix is decoded on every call rather than held in a constant.
        return text.startsWith(StringDecoder.decrypt(""));
    }

    public static String getPrivateValue4() {
        return PRIVATE_VALUE_4;
    }

    public static boolean startsWithEitherInlinePrefix(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Two inline prefixes, each decoded per call; the second is decoded only when the first
        // does not match.
        return text.startsWith(StringDecoder.decrypt("")) || text.startsWith(StringDecoder.decrypt(""));
    }

    public static boolean isMarker(String text) {
        // Case-insensitive equality; null gives false.
        return text != null && text.equalsIgnoreCase(MARKER);
    }

    public static String replaceInTail(String text) {
        try {
            // Keeps the text from the last separator onward, separator included, then applies a
            // replacement to that tail. If the separator is absent, lastIndexOf gives -1 and
            // substring(-1) throws. That exception, or one from a null text, is caught and
            // printed, and DEFAULT_VALUE is returned.
            return text.substring(text.lastIndexOf(StringDecoder.decrypt(""))).replace(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_VALUE;
    }

    public static String getMarker() {
        return MARKER;
    }

    public static boolean startsWithType2Prefix(String text) {
        return text != null && text.startsWith(TYPE_2_PREFIX);
    }

    public static String getMatchValue() {
        return MATCH_VALUE;
    }

    public static boolean endsWithSuffix4(String text) {
        return text.toLowerCase().endsWith(SUFFIX_4);
    }

    public static boolean isMatchValue(String text) {
        // Exact, case-sensitive match against MATCH_VALUE or a second value decoded per call.
        return text != null && (text.equals(MATCH_VALUE) || text.equals(StringDecoder.decrypt("")));
    }

    public static boolean startsWithGeneralPrefix(String text) {
        return text != null && text.startsWith(GENERAL_PREFIX);
    }

    public static String getFirstGroupPrefix() {
        return FIRST_GROUP_PREFIX;
    }

    public static boolean endsWithSuffix5Or6(String text) {
        // SUFFIX_6 is tested only when SUFFIX_5 does not match.
        return text.toLowerCase().endsWith(SUFFIX_5) || text.toLowerCase().endsWith(SUFFIX_6);
    }

    public static boolean hasSamePrefixType(String text, String other) {
        // Null or empty text counts as the same type as anything. Otherwise both are classified,
        // and a null other becomes type 1. So text starting with TYPE_2_PREFIX against a null
        // other compares 2 with 1 and gives false.
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        return getPrefixType(text) == getPrefixType(other);
    }

    public static String getSecondGroupPrefix() {
        return SECOND_GROUP_PREFIX;
    }

    // 2 and 3 mark the two typed prefixes, 1 anything else
    public static int getPrefixType(String text) {
        if (TextUtils.isEmpty(text)) {
            return 1;
        }
        // TYPE_2_PREFIX is checked first, so text that starts with both typed prefixes is type 2.
        if (text.startsWith(TYPE_2_PREFIX)) {
            return 2;
        }
        if (text.startsWith(TYPE_3_PREFIX)) {
            return 3;
        }
        return 1;
    }
}
