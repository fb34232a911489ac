/*
 * Writes debug lines to Android's log under one static switch. Every public logging method passes
 * its priority, tag and message parts to print, which drops the call while debug mode is off. The
 * switch is shared by the whole process and set through setDebugMode. The many method names per
 * level differ only in name and map onto five priorities: verbose, debug, info, warn and error.
 */
package unnamed;

import android.util.Log;

/**
 * The app's debug log. Callers hand a tag and the parts of a message (text, values, a flag or a Throwable);
 * nothing is printed unless debug mode is on.
 */
public final class Logger2 {
    /**
     * Starts false, so nothing is logged until setDebugMode(true) runs; this one static field is
     * read by every call.
     */
    private static boolean debugMode;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    /**
     * isDebug, isDebugMode, isDebugEnabled, isEnabled and isLoggable all return this same flag.
     */
    public static boolean isDebug() {
        return debugMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isDebugEnabled() {
        return debugMode;
    }

    public static boolean isEnabled() {
        return debugMode;
    }

    public static boolean isLoggable() {
        return debugMode;
    }

    /**
     * Builds one message from the parts in their given order and prints it at the given priority;
     * with no parts the message is empty.
     */
    private static void print(int priority, Object tag, Object... parts) {
        if (!debugMode) {
            return;
        }
        StringBuilder text = new StringBuilder();
        Throwable error = null;
        // Non-Throwable parts are appended by their string form, a null part as "null"; when
        // several Throwables are passed only the last is kept. E.g. e("Tag", "id=", 7, ex) prints
        // "id=7", a newline, then ex's stack trace at ERROR.
        for (Object part : parts) {
            if (part instanceof Throwable) {
                error = (Throwable) part;
            } else {
                text.append(part);
            }
        }
        if (error != null) {
            text.append('\n').append(Log.getStackTraceString(error));
        }
        // The tag goes through String.valueOf, so a null tag prints as "null".
        Log.println(priority, String.valueOf(tag), text.toString());
    }

    public static void v(Object tag, Object... parts) { print(Log.VERBOSE, tag, parts); }
    public static void verbose(Object tag, Object... parts) { print(Log.VERBOSE, tag, parts); }
    public static void logVerbose(Object tag, Object... parts) { print(Log.VERBOSE, tag, parts); }
    public static void d(Object tag, Object... parts) { print(Log.DEBUG, tag, parts); }
    public static void debug(Object tag, Object... parts) { print(Log.DEBUG, tag, parts); }
    public static void logDebug(Object tag, Object... parts) { print(Log.DEBUG, tag, parts); }
    public static void logIfDebug(Object tag, Object... parts) { print(Log.DEBUG, tag, parts); }
    public static void logIf(Object tag, Object... parts) { print(Log.DEBUG, tag, parts); }
    public static void trace(Object tag, Object... parts) { print(Log.DEBUG, tag, parts); }
    public static void logTrace(Object tag, Object... parts) { print(Log.DEBUG, tag, parts); }
    public static void logDetail(Object tag, Object... parts) { print(Log.DEBUG, tag, parts); }
    public static void logValue(Object tag, Object... parts) { print(Log.DEBUG, tag, parts); }
    public static void logTime(Object tag, Object... parts) { print(Log.DEBUG, tag, parts); }
    /**
     * log prints at INFO, not DEBUG, as do execute, record, report and the log* names from
     * logEvent to logSuccess.
     */
    public static void log(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void i(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void info(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void logInfo(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void execute(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void record(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void report(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void logEvent(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void logLoad(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void logLoaded(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void logStart(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void logShow(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void logBid(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void logAttach(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void logSuccess(Object tag, Object... parts) { print(Log.INFO, tag, parts); }
    public static void w(Object tag, Object... parts) { print(Log.WARN, tag, parts); }
    public static void warn(Object tag, Object... parts) { print(Log.WARN, tag, parts); }
    public static void logWarn(Object tag, Object... parts) { print(Log.WARN, tag, parts); }
    public static void logWarning(Object tag, Object... parts) { print(Log.WARN, tag, parts); }
    public static void warnWithState(Object tag, Object... parts) { print(Log.WARN, tag, parts); }
    public static void e(Object tag, Object... parts) { print(Log.ERROR, tag, parts); }
    public static void error(Object tag, Object... parts) { print(Log.ERROR, tag, parts); }
    public static void logError(Object tag, Object... parts) { print(Log.ERROR, tag, parts); }
    public static void logFailure(Object tag, Object... parts) { print(Log.ERROR, tag, parts); }
}
