/*
 * Static helpers that format, compare and convert timestamps for display. Three shared
 * SimpleDateFormat instances, whose patterns come from CipherUtil.decrypt, produce the date-time,
 * day and time text. formatTime and getDateLabel accept either seconds or milliseconds and treat a
 * value of ten digits or fewer as seconds. getAbsTimeDiff compares a seconds timestamp with
 * getCurrentTimeSeconds, which derives the current time through TimeConverter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.luck.picture.lib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(CipherUtil.decrypt(""));

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat(CipherUtil.decrypt(""));

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(CipherUtil.decrypt(""));

    /**
     * Splits the absolute value into hours, minutes and seconds, prefixing a marker when the value
     * is negative. For example, 3,725,000 ms gives 1, 2 and 5 and uses the hour pattern, while
     * 125,000 ms gives 0 hours and uses the minute-second pattern with 2 and 5. Hours are not
     * wrapped.
     */
    public static String formatDuration(final long time) {
        String symbol = time < 0 ? CipherUtil.decrypt("") : "";
        long absoluteTime = Math.abs(time);

        long seconds = absoluteTime / 1000 % 60;
        long minutes = absoluteTime / (60 * 1000) % 60;
        long hours = absoluteTime / (60 * 60 * 1000);

        if (hours > 0) {
            return String.format(Locale.getDefault(), CipherUtil.decrypt(""), symbol, hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), CipherUtil.decrypt(""), symbol, minutes, seconds);
        }
    }

    public static long getCurrentTimeSeconds() {
        // Formats the current milliseconds with TimeConverter, keeps at most the first ten
        // characters, and parses them back as seconds.
        String timeStr = TimeConverter.formatMillis(System.currentTimeMillis());
        if (timeStr.length() > 10) timeStr = timeStr.substring(0, 10);
        return TimeConverter.parseSeconds(timeStr);
    }

    public static String appendCurrentTime(String prefix) {
        long time = System.currentTimeMillis();
        return prefix + dateTimeFormat.format(time);
    }

    public static String getCurrentDateTime() {
        long time = System.currentTimeMillis();
        return dateTimeFormat.format(time);
    }

    /**
     * A value of ten digits or fewer is multiplied by 1000 to turn seconds into milliseconds. For
     * example, 1,000,000,000 has ten digits and is scaled, while a 13-digit value is used as is.
     */
    public static String formatTime(long milli) {
        int length = String.valueOf(milli).length();
        if (length <= 10) {
            milli = milli * 1000;
        }
        return timeFormat.format(milli);
    }

    /**
     * Integer division drops the millisecond part; for example, 1,234,567 becomes 1,234,000.
     */
    public static long truncateToSecond(long timestamp) {
        return timestamp / 1000 * 1000;
    }

    /**
     * Whole seconds are shown only when the gap exceeds 1000 ms, with a suffix from
     * CipherUtil.decrypt. A gap of 2500 becomes 2, while exactly 1000 stays in milliseconds.
     */
    public static String formatTimeDiff(long startTime, long endTime) {
        long diff = endTime - startTime;
        if (diff > 1000) {
            return diff / 1000 + CipherUtil.decrypt("");
        } else {
            return diff + CipherUtil.decrypt("");
        }
    }

    /**
     * Compares WEEK_OF_YEAR alone, with no year check, and reuses one Calendar: the current week
     * is read before setTime moves the Calendar to the timestamp.
     */
    private static boolean isSameWeek(long timestamp) {
        Calendar calendarNow = Calendar.getInstance();
        int currentWeek = calendarNow.get(Calendar.WEEK_OF_YEAR);

        calendarNow.setTime(new Date(timestamp));
        int targetWeek = calendarNow.get(Calendar.WEEK_OF_YEAR);

        return targetWeek == currentWeek;
    }

    /**
     * Reads the current year and month before setTime moves the Calendar, and matches only when
     * both are equal.
     */
    private static boolean isSameMonth(long timestamp) {
        Calendar calendarNow = Calendar.getInstance();
        int currentYear = calendarNow.get(Calendar.YEAR);
        int currentMonth = calendarNow.get(Calendar.MONTH);

        calendarNow.setTime(new Date(timestamp));
        return calendarNow.get(Calendar.YEAR) == currentYear && calendarNow.get(Calendar.MONTH) == currentMonth;
    }

    /**
     * Turns seconds into milliseconds as formatTime does, then picks a label in order: same week
     * first, then same month, otherwise the formatted day.
     */
    public static String getDateLabel(Context context, long timestamp) {
        int length = String.valueOf(timestamp).length();
        if (length <= 10) {
            timestamp = timestamp * 1000;
        }

        if (isSameWeek(timestamp)) {
            return context.getString(R.string.ps_current_week);
        }

        if (isSameMonth(timestamp)) {
            return context.getString(R.string.ps_current_month);
        }

        return dayFormat.format(timestamp);
    }

    /**
     * Compares the day-formatted text of the timestamp with that of now, so timestamp must be in
     * milliseconds.
     */
    public static boolean isSameDay(long timestamp) {
        String day1 = dayFormat.format(new Date(timestamp));
        String day2 = dayFormat.format(new Date());
        return day1.equals(day2);
    }

    /**
     * Expects timestamp in seconds and returns the absolute gap cast to int, or -1 when
     * getCurrentTimeSeconds throws.
     */
    public static int getAbsTimeDiff(long timestamp) {
        int t;
        try {
            t = (int) Math.abs(getCurrentTimeSeconds() - timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            t = -1;
        }
        return t;
    }
}
