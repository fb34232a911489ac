/*
 * Builds one JSON ad event from a loader's load step and sends it through AdReporter. One shared
 * instance serves every caller. Each call makes its own JSONObject, so calls share no state.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports one loader's load step (started, or done with its result) of an ad position as an ad event. */
public final class AdStatReporter {

    private static final AdStatReporter INSTANCE = new AdStatReporter();

    public static AdStatReporter getInstance() {
        return INSTANCE;
    }

    public void report(boolean finished, String slotName, String sourceId, int adType, String loaderKey,
                       RecordSnapshot snapshot, String score, String mode, boolean cached, long time) {
        JSONObject data = new JSONObject();
        // A JSONException stops the filling at the failing put, and the event is still sent with
        // the fields added so far.
        try {
            data.put(CipherUtil.decrypt(""), finished);
            data.put(CipherUtil.decrypt(""), slotName);
            data.put(CipherUtil.decrypt(""), sourceId);
            data.put(CipherUtil.decrypt(""), adType);
            data.put(CipherUtil.decrypt(""), loaderKey);
            // A null snapshot gives a null value here, and org.json's put with null removes the
            // key, so the field is then absent.
            data.put(CipherUtil.decrypt(""), snapshot != null ? snapshot.getSessionId() : null);
            data.put(CipherUtil.decrypt(""), score);
            data.put(CipherUtil.decrypt(""), mode);
            data.put(CipherUtil.decrypt(""), cached);
            data.put(CipherUtil.decrypt(""), time);
        } catch (JSONException ignored) {
        }
        AdReporter.sendEvent(CipherUtil.decrypt(""), data);
    }
}
