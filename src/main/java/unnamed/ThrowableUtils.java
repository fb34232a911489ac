/*
 * Turns a Throwable into text, either its full printed stack trace or a one-line message of its
 * direct cause. Each method substitutes a caller-given default, or "error(null)", when the
 * throwable is null.
 */
package unnamed;

import com.blankj.utilcode.util.CloseUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 错误信息工具类.
 */
public final class ThrowableUtils {

    private static final String TAG = "ap3";

    private ThrowableUtils() {
    }

    /**
     * 获取 Throwable 堆栈的字符串.
     */
    public static String getStackTraceString(final Throwable throwable) {
        return getStackTraceStringWithDefault(throwable, "error(null)");
    }

    public static String getStackTraceStringWithDefault(final Throwable throwable, final String errorInfo) {
        if (null == throwable) {
            return errorInfo;
        }

        PrintWriter printWriter = null;
        try {
            StringWriter stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            // printStackTrace writes into the StringWriter's buffer, including any "Caused by"
            // sections, and that buffer becomes the result.
            throwable.printStackTrace(printWriter);
            return stringWriter.toString();
        } catch (Exception e) {
            // If printing fails, the failure is logged and its own toString is returned instead of
            // a trace.
            Logger2.logError(TAG, e, "getThrowableStackTrace");
            return e.toString();
        } finally {
            // Runs on both the success and the failure path, so the writer is closed either way.
            CloseUtils.closeIOQuietly(printWriter);
        }
    }

    /**
     * 获取 Throwable 的直接原因信息, 无原因时返回其自身信息.
     */
    public static String getRootMessage(final Throwable throwable) {
        return getRootMessageWithDefault(throwable, "error(null)");
    }

    public static String getRootMessageWithDefault(final Throwable throwable, final String errorInfo) {
        if (null == throwable) {
            return errorInfo;
        }

        // Only one level is followed: for A caused by B caused by C, the result is B's toString,
        // not C's.
        final Throwable rootCause = throwable.getCause();
        if (rootCause != null) {
            return rootCause.toString();
        }
        return throwable.toString();
    }
}
