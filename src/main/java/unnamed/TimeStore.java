/*
 * Static helpers that keep timestamps, counters and a flag in PrefsStore instances, with names and
 * keys taken from CipherUtil.decrypt, and that derive hour and day checks from them. resetState
 * writes a boolean and then records a timestamp. resetIfNewDay compares the formatted date of the
 * last stored timestamp with today's and calls resetState(false) when they differ. Each call opens
 * a new PrefsStore, so the only in-memory state is the initialized field. Every method times
 * itself and prints the elapsed milliseconds only when it passes a fixed threshold.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

/**
 * 本地数据工具类
 */
public class TimeStore {

    /**
     * Set true by initializeOnce when no positive timestamp was stored. Nothing in this class sets
     * it back to false.
     */
    public static boolean initialized;

    /**
     * 记录一次时间戳
     */
    public static void recordTimestamp(Context context) {
        long executionStart = System.currentTimeMillis();
        // Stores the current wall-clock time in milliseconds.
        new PrefsStore(context, CipherUtil.decrypt("")).putLong(CipherUtil.decrypt(""), System.currentTimeMillis());
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
    }

    public static void resetState(Context context, boolean value) {
        long executionStart = System.currentTimeMillis();
        new PrefsStore(context, CipherUtil.decrypt("")).putBoolean(CipherUtil.decrypt(""), value);
        // The boolean is written first, and then recordTimestamp stores the current time as well.
        recordTimestamp(context);
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
    }

    public static void saveCount(Context context, int count) {
        long executionStart = System.currentTimeMillis();
        // Stores the count as given, with no range check, so negative values are kept.
        new PrefsStore(context, CipherUtil.decrypt("")).putInt(CipherUtil.decrypt(""), count);
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
    }

    public static void saveValue(Context context, int value) {
        long executionStart = System.currentTimeMillis();
        // Same write pattern as saveCount; decrementCounter writes through this method.
        new PrefsStore(context, CipherUtil.decrypt("")).putInt(CipherUtil.decrypt(""), value);
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
    }

    public static long getTimestampValue(Context context) {
        long executionStart = System.currentTimeMillis();
        // Raw read with no clamping, so a negative stored value is returned as is.
        long result = new PrefsStore(context, CipherUtil.decrypt("")).getLong(CipherUtil.decrypt(""));
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static int getHoursSince(Context context) {
        long executionStart = System.currentTimeMillis();
        long safeTimestamp = getSafeTimestamp(context);
        // getSafeTimestamp never returns a negative value, so this branch fires only for 0. It
        // returns 0 hours instead of an elapsed time counted from the epoch.
        if (safeTimestamp <= 0) {
            long duration = System.currentTimeMillis() - executionStart;
            if (duration > 1743591896082L) {
                System.out.println(duration + "");
            }
            return 0;
        }
        long elapsed = System.currentTimeMillis() - safeTimestamp;
        // Truncating division gives whole hours: 9,000,000 ms is 9000 s, which gives 2. A future
        // timestamp gives a negative elapsed time, e.g. -5,000,000 ms gives -5000 s and then -1.
        int hours = (int) ((elapsed / 1000L) / 3600L);
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
        return hours;
    }

    public static long getSafeTimestamp(Context context) {
        long executionStart = System.currentTimeMillis();
        long lastTimestamp = new PrefsStore(context, CipherUtil.decrypt("")).getLong(CipherUtil.decrypt(""));
        // Clamps negative stored values to 0, e.g. -5 becomes 0, so callers only need to test for
        // 0.
        long validated = Math.max(lastTimestamp, 0L);
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
        return validated;
    }

    public static long getStoredTimestamp(Context context) {
        long executionStart = System.currentTimeMillis();
        long result = new PrefsStore(context, CipherUtil.decrypt("")).getLong(CipherUtil.decrypt(""));
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static int getIntervalSeconds(Context context) {
        long executionStart = System.currentTimeMillis();
        int intervalSeconds = new PrefsStore(context, CipherUtil.decrypt("")).getInt(CipherUtil.decrypt(""));
        // Falls back to one day when nothing valid is stored
        if (intervalSeconds <= 0) {
            intervalSeconds = 86400;
        }
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
        return intervalSeconds;
    }

    public static void resetIfNewDay(Context context) {
        long executionStart = System.currentTimeMillis();
        long storedTimestamp = getLastTimestamp(context);
        // A missing or non-positive timestamp is treated as a new day and resets at once.
        if (storedTimestamp <= 0) {
            resetState(context, false);
        } else {
            // An invalid pattern makes SimpleDateFormat throw IllegalArgumentException; the empty
            // catch then leaves stored state unchanged.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(CipherUtil.decrypt(""));
                String storedDate = sdf.format(Long.valueOf(storedTimestamp));
                String currentDate = sdf.format(Long.valueOf(System.currentTimeMillis()));
                // Both instants are formatted with the same pattern in the default time zone and
                // locale. They count as different days only when the strings differ.
                if (!storedDate.equals(currentDate)) {
                    resetState(context, false);
                }
            } catch (Exception ignored) {
            }
        }
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
    }

    public static void decrementCounter(Context context) {
        long executionStart = System.currentTimeMillis();
        int currentCount = getCount(context);
        // There is no lower bound: 0 becomes -1 and is written. Integer.MIN_VALUE minus one wraps
        // to Integer.MAX_VALUE.
        int updatedCount = currentCount - 1;
        saveValue(context, updatedCount);
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
    }

    public static boolean isCountExhausted(Context context) {
        long executionStart = System.currentTimeMillis();
        // Zero or any negative count counts as exhausted, e.g. 0 and -1 both give true.
        boolean exhausted = getCount(context) <= 0;
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
        return exhausted;
    }

    public static void initializeOnce(Context context) {
        long executionStart = System.currentTimeMillis();
        PrefsStore preferences = new PrefsStore(context, CipherUtil.decrypt(""));
        long timestamp = preferences.getLong(CipherUtil.decrypt(""));
        // Only a non-positive stored value sets initialized and writes the current time. A
        // positive value only logs.
        if (timestamp <= 0) {
            initialized = true;
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            preferences.putLong(CipherUtil.decrypt(""), System.currentTimeMillis());
        } else {
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        }
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
    }

    public static int getCount(Context context) {
        long executionStart = System.currentTimeMillis();
        int count = new PrefsStore(context, CipherUtil.decrypt("")).getInt(CipherUtil.decrypt(""));
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
        return count;
    }

    public static boolean getFlag(Context context) {
        long executionStart = System.currentTimeMillis();
        boolean flag = new PrefsStore(context, CipherUtil.decrypt("")).getBoolean(CipherUtil.decrypt(""), false);
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
        return flag;
    }

    public static void touchTimestamp(Context context) {
        long executionStart = System.currentTimeMillis();
        // Same write as recordTimestamp: the current time in milliseconds.
        new PrefsStore(context, CipherUtil.decrypt("")).putLong(CipherUtil.decrypt(""), System.currentTimeMillis());
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
    }

    public static void saveTimestamp(Context context) {
        long executionStart = System.currentTimeMillis();
        // Same write again: the current time in milliseconds under a key from CipherUtil.decrypt.
        new PrefsStore(context, CipherUtil.decrypt("")).putLong(CipherUtil.decrypt(""), System.currentTimeMillis());
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
    }

    public static long getLastTimestamp(Context context) {
        long executionStart = System.currentTimeMillis();
        // Unlike getSafeTimestamp this returns the raw value, so negatives pass through.
        // resetIfNewDay therefore treats any non-positive result as missing.
        long result = new PrefsStore(context, CipherUtil.decrypt("")).getLong(CipherUtil.decrypt(""));
        long duration = System.currentTimeMillis() - executionStart;
        if (duration > 1743591896082L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
