package unnamed;

import android.content.Context;

import com.talratra.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

/** Hands an ad or app event on to the statistics store, which batches and uploads it. */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Context context, String event, JSONObject params) {
        StatCacheManager.getInstance(context).saveStat(event, params);
    }
}
