/*
 * Receives stat events through ServiceBase's onStatEvent hook and does nothing with the context,
 * name or params it is given.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class TimedStatSink extends ServiceBase {

    @Override
    public void onStatEvent(Context context, String name, JSONObject params) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591888592L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
