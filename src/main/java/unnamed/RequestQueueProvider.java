package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** The one Volley queue the SDK's requests share (over HttpURLConnection: Volley.newRequestQueue would reach for the removed Apache client). */
public final class RequestQueueProvider {
    private static RequestQueue queue;

    private RequestQueueProvider() {
    }

    public static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
