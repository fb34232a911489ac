package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports how long a start step took (its name, a value and the duration) through the analytics service. */
public final class ReportHelper {

    private ReportHelper() {
    }

    public static void report(String event, String value, long duration) {
        Analytics analytics = ServiceLocator.get(Analytics.class);
        if (analytics == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(CipherUtil.decrypt(""), value);
            properties.put(CipherUtil.decrypt(""), duration);
        } catch (JSONException ignored) {
        }
        analytics.report(event, properties);
    }
}
