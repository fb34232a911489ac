package unnamed;

import android.os.SystemClock;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * 上报统计
 */
public final class StatReporter {

    private final AdLoadListener callback;

    private final long startTime;

    public StatReporter(AdLoadListener callback) {
        this.callback = callback;
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 上报统计信息
     */
    public void reportStats(List<Stat> statResult) {
        long methodStart = System.currentTimeMillis();
        if (statResult == null || statResult.isEmpty()) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1743591888575L) {
                System.out.println(methodEnd - methodStart + "ms)");
            }
            return;
        }
        JSONObject stats = StatHelper.buildStatJson(statResult, startTime);
        if (stats == null) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1743591888575L) {
                System.out.println(methodEnd - methodStart + "ms)");
            }
            return;
        }
        callback.onStatsLoaded(stats);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1743591888575L) {
            System.out.println(methodEnd - methodStart + "ms)");
        }
    }
}
