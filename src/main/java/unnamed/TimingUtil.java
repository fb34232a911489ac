/*
 * Takes a callback, status code and message, times two back-to-back clock reads, and prints the
 * gap only past a fixed threshold.
 */
package unnamed;

public final class TimingUtil {

  public static void logElapsed(ReportCallback callback, int status, String msg) {
    long __startMs = System.currentTimeMillis();
      long __elapsedMs = System.currentTimeMillis() - __startMs;
      if (__elapsedMs>1743591895852L ) {
          System.out.println(__elapsedMs+"ms)");
      }
  }
}
