/*
 * Loads and saves one JSON object as a string under a single key in a private preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The properties StatsManager adds to every event, kept across starts in the app's preferences. */
public class JsonStore {
    private static final String KEY = "properties";

    private SharedPreferences prefs() {
        return com.blankj.utilcode.util.Utils.getApp().getSharedPreferences("stats_properties", Context.MODE_PRIVATE);
    }

    public JSONObject load() {
        try {
            // A missing entry reads as an empty object, and unparsable content also yields an
            // empty object instead of failing.
            return new JSONObject(prefs().getString(KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public void save(JSONObject data) {
        prefs().edit().putString(KEY, data.toString()).apply();
    }
}
