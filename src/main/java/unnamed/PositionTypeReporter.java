package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the type of an ad position whose config came from the backend. */
public class PositionTypeReporter {

    public static void report(int adPositionType) {
        JSONObject data = new JSONObject();
        try {
            data.put(CipherUtil.decrypt(""), adPositionType);
        } catch (JSONException ignored) {
        }
        AdReporter.sendEvent(CipherUtil.decrypt(""), data);
    }
}
