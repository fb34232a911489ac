package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.talratra.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

/** Where EventReporter leaves its events: the stat cache (Room) for events, the request queue for visit URLs. */
public class LocalEventStore {
    private final Context context;

    public LocalEventStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public void enqueue(String eventId, JSONObject params) {
        StatCacheManager.getInstance(context).saveStat(eventId, params);
    }

    public void enqueueUrl(String url) {
        RequestQueueProvider.getQueue(context).add(new StringRequest(Request.Method.GET, url, response -> { }, null));
    }
}
