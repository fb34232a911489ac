/*
 * Sends statistics in two ways. An instance turns a batch of cached Stat records into one JSON
 * object, timed from its own construction, and hands it to an AdLoadListener. The static track
 * methods write single two-field events straight into the StatCacheManager cache.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.statistics.cache.StatCacheManager;
import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报统计
 */
public final class StatReporter {

    private final AdLoadListener callback;

    /**
     * Taken from SystemClock.elapsedRealtime, which keeps counting through deep sleep and ignores
     * wall-clock changes, so StatHelper measures from construction.
     */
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
        // A null or empty batch returns before StatHelper is called, so the listener never
        // receives an empty report. A null result from buildStatJson is skipped the same way.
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

    /** 白名单外的配置事件只记在本地统计里 */
    public static void trackEventFiltered(int type, String data, boolean local, boolean uploaded) {
        // local and uploaded are accepted but not saved; only type and data reach the cache.
        save("config_event_filtered", "type", type, "data", data);
    }

    /** 远程配置已加载（附打开应用的链接） */
    public static void trackConfigLoaded(ConfigResponse config, String url) {
        // config must be non-null because its enabled field is read. With org.json a null url
        // leaves the url key out of the saved object.
        save("config_loaded", "enabled", config.enabled, "url", url);
    }

    /** 提交结果 */
    public static void trackSubmitResult(String productId, boolean success) {
        save("config_submit", "product", productId, "success", success);
    }

    /**
     * Builds {key1: value1, key2: value2} and saves it under the event name, using the app context
     * from Utils.getApp. A JSONException is printed, and the event is dropped without a retry.
     */
    private static void save(String event, String key1, Object value1, String key2, Object value2) {
        try {
            StatCacheManager.getInstance(com.blankj.utilcode.util.Utils.getApp())
                    .saveStat(event, new JSONObject().put(key1, value1).put(key2, value2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
