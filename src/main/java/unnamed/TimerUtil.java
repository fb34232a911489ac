package unnamed;

/** Hook PeriodicTimer calls when a timer starts: logs it in debug builds. */
public final class TimerUtil {
    public static void onTimerStart(PeriodicTimer timer) {
        Logger2.d(CipherUtil.decrypt(""), timer.getTag(), timer.getSessionId(), timer.getDelay(), timer.getPeriod());
    }
}
