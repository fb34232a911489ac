/*
 * Helpers for the statistics pipeline. createStat makes a Stat record that is not yet uploadable,
 * holding a fresh id, the serialized params and a cache timestamp. buildStatJson turns a batch of
 * such records into one upload object, adding a batch id, the given send time and each record's
 * age. parseStatIds pulls id strings out of an array in a response object. createHandler starts a
 * new HandlerThread on every call and returns a Handler bound to its looper.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计工具
 *
 */
public final class StatHelper {

    /**
     * 创建一条尚未上传的统计记录
     */
    @NonNull
    public static Stat createStat(String eventId, JSONObject params) {
        long startTime = System.currentTimeMillis();
        final Stat stat = new Stat();
        // The generated id doubles as the record id that buildStatJson writes both at item level
        // and inside content.
        stat.sessionId = IdGenerator.generateUniqueId();
        stat.eventName = eventId;

        // A null params object is stored as an empty string, which buildStatJson turns back into
        // an empty JSON object.
        stat.content = params == null ? "" : params.toString();
        stat.statCacheTime = ClockSource.currentTime();

        // Both flags start false, so the new record counts as neither released for upload nor
        // uploaded.
        stat.uploadEnable = false;
        stat.uploadSuccess = false;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591888572L) {
            System.out.println(elapsed + "");
        }
        return stat;
    }

    /**
     * 构造 Json 数据格式
     */
    @Nullable
    public static JSONObject buildStatJson(List<Stat> stats, long statSendTime) {
        // Only JSONException is caught, so a null stats list throws NullPointerException to the
        // caller. An empty list still reaches the put after the loop, with an empty array.
        long startTime = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        JSONArray statArray = new JSONArray();
        try {
            // The clock and the batch id are read once, so every item in one call shares the same
            // batch id and measures its age against the same instant.
            long localStatSendTime = ClockSource.currentTime();
            String newUUID = IdGenerator.generateUniqueId();
            for (Stat stat : stats) {
                JSONObject item = new JSONObject();
                item.put(CipherUtil.decrypt(""), stat.eventName);
                item.put(CipherUtil.decrypt(""), stat.sessionId);

                JSONObject content;
                if (TextUtils.isEmpty(stat.content)) {
                    content = new JSONObject();
                } else {
                    // Malformed content throws here and skips the put after the loop. The result
                    // then stays empty, so the method returns null.
                    content = new JSONObject(stat.content);
                }

                content.put(CipherUtil.decrypt(""), newUUID);
                content.put(CipherUtil.decrypt(""), statSendTime);
                content.put(CipherUtil.decrypt(""), stat.sessionId);

                item.put(CipherUtil.decrypt(""), content);
                // The age is the batch time minus the cache time; for example, a record cached at
                // 1000 in a batch built at 4000 gets 3000.
                item.put(CipherUtil.decrypt(""), localStatSendTime - stat.statCacheTime);

                statArray.put(item);
            }
            result.put(CipherUtil.decrypt(""), statArray);
        } catch (JSONException e) {
            logError(CipherUtil.decrypt("") + e);
        }

        JSONObject ret = null;
        // The result is returned only when it holds the checked key, and that key can be set only
        // by the put after the loop.
        if (result.has(CipherUtil.decrypt(""))) {
            ret = result;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591888572L) {
            System.out.println(elapsed + "");
        }
        return ret;
    }

    @Nullable
    public static List<String> parseStatIds(JSONObject b) {
        long startTime = System.currentTimeMillis();
        if (b == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591888572L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        JSONArray array = b.optJSONArray(CipherUtil.decrypt(""));
        // A missing array, a value that is not an array, and an empty array all give null rather
        // than an empty list.
        if (array == null || array.length() == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591888572L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        List<String> ids = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // optString returns an empty string when the id field is absent, so the list can
            // contain empty ids.
            String id = item.optString(CipherUtil.decrypt(""));
            ids.add(id);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591888572L) {
            System.out.println(elapsed + "");
        }
        return ids;
    }

    public static void logError(String message) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591888572L) {
            System.out.println(elapsed + "");
        }
    }

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        long startTime = System.currentTimeMillis();
        // A null callback means messages go to the Handler's own handleMessage, and posted
        // Runnables run as usual.
        Handler handler = createHandler(name, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591888572L) {
            System.out.println(elapsed + "");
        }
        return handler;
    }

    @NonNull
    public static Handler createHandler(@NonNull String name, @Nullable Handler.Callback callback) {
        long startTime = System.currentTimeMillis();
        // Each call starts a new thread that keeps running until its looper is quit; the caller
        // can reach it through handler.getLooper().
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper(), callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591888572L) {
            System.out.println(elapsed + "");
        }
        return handler;
    }
}
