package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the SDK's extra information ({@link Analytics#getExtraInfo}) to a signed request header (ApiRequestManager). */
public final class ExtraInfoReporter {
    private ExtraInfoReporter() {
    }

    public static void appendExtraInfo(JSONObject header) throws JSONException {
        Analytics analytics = ServiceLocator.get(Analytics.class);
        String extra = analytics == null ? null : analytics.getExtraInfo();
        if (!TextUtils.isEmpty(extra)) {
            header.put(CipherUtil.decrypt(""), extra);
        }
    }
}
