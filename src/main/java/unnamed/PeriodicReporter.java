/*
 * Periodically ends the current session and sends a report event through AdReporter, then keeps
 * doing so on a repeating timer. startWithDefaults either waits for the config strategy to supply
 * intervals, falling back to 5 and 25 minutes when a value is not positive, or schedules at once
 * with those defaults. scheduleReport picks java.util.Timer when both the app's target SDK and the
 * device are Android 12 or higher, and TimerScheduler task 4 otherwise; every tick calls
 * flushReports. The static reportTimer and scheduler fields hold the live schedule, so each new
 * schedule replaces the previous one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 定时结束会话并上报事件
 */
public class PeriodicReporter {

    /**
     * 300000 ms is 5 minutes; used as the first delay and as the fallback when the strategy
     * reports a non-positive delay.
     */
    private static final int INITIAL_DELAY_MS = 300000; // 5分钟
    /**
     * 1500000 ms is 25 minutes; the repeat period used by default or when the strategy reports a
     * non-positive period.
     */
    private static final int DEFAULT_PERIOD_MS = 1500000; // 25分钟

    /**
     * Used only on the Android 12+ path; a new Timer is created on each reschedule.
     */
    private static Timer reportTimer;
    /**
     * Created once on first use and reused, so later reschedules only stop and re-add task 4.
     */
    private static TimerScheduler scheduler;
    private static final String logTag = StringDecoder.decrypt("");
    
    /**
     * 执行数据上报
     */
    public static void flushReports() {
        long strongRefStart = System.currentTimeMillis();
        Application app = AppCore.getApplication();
        if (app != null) {

            // Runs on the timer's thread; with no Application, the session end and the event are
            // skipped but the log line below still goes out.
            SessionManager sessionMgr = SessionManager.getInstance();
            
            // 结束当前会话
            sessionMgr.endSession();

            JSONObject eventData = new JSONObject();

            // The event carries an empty JSON object as its payload.
            AdReporter.sendEvent(StringDecoder.decrypt(""), eventData);

            onStart(app);
        }
        
        // Logged on every tick, whether or not the Application was available.
        logMessage(formatTimestamp() + StringDecoder.decrypt(""));
        long strongRefEnd = System.currentTimeMillis();
        long strongRefThreshold = 1743591896126L;
        if (strongRefEnd - strongRefStart > strongRefThreshold) {
            System.out.println(strongRefEnd - strongRefStart + "");
        }
    }
    
    /**
     * 输出日志信息
     * @param message 日志消息
     */
    private static void logMessage(String message) {
        long strongRefStart = System.currentTimeMillis();
        // 调试模式下输出日志
        if (AppCore.isLogEnabled()) {
            // Each of the two sinks has its own condition, so a message can reach both, either or
            // neither.
            Log.i(StringDecoder.decrypt(""), message);
        }
        
        // Config is null-checked here because logging may run before configuration exists.
        if (AppCore.getAppConfig() != null && AppCore.getAppConfig().isDebugEnabled()) {
            Logger2.log(logTag, message);
        }
        long strongRefEnd = System.currentTimeMillis();
        long strongRefThreshold = 1743591896126L;
        if (strongRefEnd - strongRefStart > strongRefThreshold) {
            System.out.println(strongRefEnd - strongRefStart + "");
        }
    }
    
    /**
     * 调度上报任务
     * @param delayMs 初始延迟时间（毫秒）
     * @param periodMs 执行周期（毫秒）
     */
    private static void scheduleReport(long delayMs, long periodMs) {
        long strongRefStart = System.currentTimeMillis();
        // AppCore.getApplication() is dereferenced below without a check, so an Application must
        // exist before scheduling.
        logMessage(formatTimestamp() + StringDecoder.decrypt(""));
        
        // 检查目标SDK版本是否为Android 12 (S) 或更高
        ApplicationInfo appInfo = AppCore.getApplication().getApplicationInfo();
        // Both versions must be at least S: an app targeting 31 on an API 30 device takes the
        // TimerScheduler branch.
        if (appInfo.targetSdkVersion >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 使用Timer替代方案
            if (reportTimer != null) {
                // Cancelling the old Timer keeps only one schedule running; without it, every
                // restart would add another repeating flush.
                reportTimer.cancel();
                reportTimer = null;
            }
            // A fresh Timer is needed because a cancelled java.util.Timer rejects new tasks.
            reportTimer = new Timer();
            // This Timer.schedule overload is fixed-delay: each run waits periodMs after the
            // previous one actually ran.
            reportTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long innerStrongRefStart = System.currentTimeMillis();
                    flushReports();
                    long innerStrongRefEnd = System.currentTimeMillis();
                    long innerStrongRefThreshold = 1743591896125L;
                    if (innerStrongRefEnd - innerStrongRefStart > innerStrongRefThreshold) {
                        System.out.println(innerStrongRefEnd - innerStrongRefStart + "");
                    }
                }
            }, delayMs, periodMs);
        } else {
            if (scheduler != null) {
                // Stopping id 4 before scheduling it again keeps one task under that id.
                scheduler.stopTask(4);
            } else {
                // Created lazily with the Application and kept in the static field for reuse.
                scheduler = TimerFactory.create(AppCore.getApplication()).named(StringDecoder.decrypt(""));
            }
            
            // 创建并启动定时任务
            scheduler.schedule(4, delayMs, periodMs, true, new TimerScheduler.TaskCallback() {
                @Override
                public void onTick(int taskId) {
                    long innerStrongRefStart = System.currentTimeMillis();
                    flushReports();
                    long innerStrongRefEnd = System.currentTimeMillis();
                    long innerStrongRefThreshold = 1743591896125L;
                    if (innerStrongRefEnd - innerStrongRefStart > innerStrongRefThreshold) {
                        System.out.println(innerStrongRefEnd - innerStrongRefStart + "");
                    }
                }
            });
        }
        long strongRefEnd = System.currentTimeMillis();
        long strongRefThreshold = 1743591896126L;
        if (strongRefEnd - strongRefStart > strongRefThreshold) {
            System.out.println(strongRefEnd - strongRefStart + "");
        }
    }
    
    /**
     * 启动数据上报定时器
     * @param delayMs 初始延迟时间（毫秒）
     * @param periodMs 执行周期（毫秒）
     */
    public static void start(long delayMs, long periodMs) {
        long strongRefStart = System.currentTimeMillis();
        // Public entry that takes explicit intervals; the strategy callback restarts through here.
        scheduleReport(delayMs, periodMs);
        long strongRefEnd = System.currentTimeMillis();
        long strongRefThreshold = 1743591896126L;
        if (strongRefEnd - strongRefStart > strongRefThreshold) {
            System.out.println(strongRefEnd - strongRefStart + "");
        }
    }
    
    /**
     * 启动数据上报定时器（使用默认参数）
     */
    public static void startWithDefaults() {
        long strongRefStart = System.currentTimeMillis();
        // 存在策略时由策略提供间隔时间
        if (AppCore.getAppConfig().getStrategy() != null) {
            // With a strategy, nothing is scheduled now; scheduling waits until the strategy calls
            // onIntervalChanged, and each call reschedules.
            AppCore.getAppConfig().getStrategy().setIntervalListener(new AdFallbackStrategy.IntervalListener() {
                @Override
                public void onIntervalChanged(long fallbackInterval, long switchInterval) {
                    long innerStrongRefStart = System.currentTimeMillis();
                    // 根据策略获取间隔时间
                    long defaultFallbackInterval = fallbackInterval <= 0 ? INITIAL_DELAY_MS : fallbackInterval;
                    long defaultSwitchInterval = switchInterval <= 0 ? DEFAULT_PERIOD_MS : switchInterval;
                    
                    // Start the reporting timer with the new schedule
                    start(defaultFallbackInterval, defaultSwitchInterval);
                    long innerStrongRefEnd = System.currentTimeMillis();
                    long innerStrongRefThreshold = 1743591896125L;
                    if (innerStrongRefEnd - innerStrongRefStart > innerStrongRefThreshold) {
                        System.out.println(innerStrongRefEnd - innerStrongRefStart + "");
                    }
                }
            });
        } else {
            // With no strategy, the schedule starts right away: first flush after 5 minutes, then
            // every 25.
            scheduleReport(INITIAL_DELAY_MS, DEFAULT_PERIOD_MS);
        }
        long strongRefEnd = System.currentTimeMillis();
        long strongRefThreshold = 1743591896126L;
        if (strongRefEnd - strongRefStart > strongRefThreshold) {
            System.out.println(strongRefEnd - strongRefStart + "");
        }
    }
    
    private static void onStart(Context context) {
        long strongRefStart = System.currentTimeMillis();
        long strongRefEnd = System.currentTimeMillis();
        long strongRefThreshold = 1743591896126L;
        if (strongRefEnd - strongRefStart > strongRefThreshold) {
            System.out.println(strongRefEnd - strongRefStart + "");
        }
    }

    /**
     * Returns the current time text for log lines, using a pattern obtained from StringDecoder.
     */
    public static String formatTimestamp() {
    long strongRefStart = System.currentTimeMillis();
    // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between the timer
    // thread and callers.
    Date date = new Date();
    // 创建 SimpleDateFormat 对象，指定日期格式
    SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decrypt(""));
    // 使用 SimpleDateFormat 的 format 方法将 Date 对象转换为字符串
    String result = sdf.format(date);
    long strongRefEnd = System.currentTimeMillis();
    long strongRefThreshold = 1743591896126L;
    if (strongRefEnd - strongRefStart > strongRefThreshold) {
        System.out.println(strongRefEnd - strongRefStart + "");
    }
    return result;
}
}
