/*
 * Keeps a millisecond offset between a server timestamp and the device clock and adds it to
 * System.currentTimeMillis, so later readings follow server time. It also compares two times by
 * calendar day.
 */
package unnamed;

import java.util.Calendar;

/**
 * 以服务器时间校准的时钟
 */
public final class ClockSource {
    /**
     * volatile, so an offset written on one thread is seen by readers on others; it is 0 until a
     * server time is recorded, which leaves the clock at plain device time.
     */
    private static volatile long offset;

    private ClockSource() {
    }

    /** 记录服务器时间戳（毫秒），之后的时间按与本机的差值校准 */
    public static void recordTimeStamp(long serverTime) {
        // A zero or negative server time is ignored, and the previous offset stays.
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }

    public static long currentTime() {
        return System.currentTimeMillis() + offset;
    }

    public static long now() {
        return currentTime();
    }

    /** 两个时间是否在同一天 */
    public static boolean isValid(long savedTime, long now) {
        // Compares in the default time zone; for example, 23:59 and 00:01 on the next day differ
        // in DAY_OF_YEAR and so count as different days, and the year check keeps the same date in
        // different years apart.
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(savedTime);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        return saved.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                && saved.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR);
    }

    /** 记录的时间是否已过期（不在今天） */
    public static boolean isExpired(long now, long time) {
        return !isValid(time, now);
    }
}
