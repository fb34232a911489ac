/*
 * Builds JSON request bodies for network calls by attaching a device-information object to a
 * caller's payload and wrapping the result under one more key. buildDeviceInfo collects
 * identifiers from the Analytics service, DeviceInfoUtils, Build and the optional UserService.
 * Identifier values go through convertWithCache, which keeps two process-wide caches, one per
 * conversion. The many status getters share one pattern: they read the Analytics status and return
 * one of four decrypted strings for status 0, 2, 3 or anything else. buildSign assembles a string
 * that ends in the current time in milliseconds.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {
    /**
     * Status value compared against Analytics.getStatus() by every status getter; the other two
     * branches test the literals 2 and 3 directly.
     */
    public static final int STATE_NONE = 0;
    @Deprecated
    public static final int DEPRECATED_ZERO = STATE_NONE;

    /**
     * Cache for the Base64Util.encode path of convertWithCache, keyed by the raw input; entries
     * are only ever added, never removed, and are shared by all threads.
     */
    private static final Map<String, String> plainCache = new ConcurrentHashMap<>();
    /**
     * Cache for the Convert.convert path of convertWithCache, kept apart from plainCache so the
     * same input can map to a different result in each mode.
     */
    private static final Map<String, String> hashCache = new ConcurrentHashMap<>();

    /**
     * The payload passed in is changed in place, because the device object is put into it before
     * wrapping, so callers that reuse the payload will also see that key.
     */
    public static JSONObject buildSignedRequest(JSONObject payload, Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // If this put fails, the error is only printed and the payload is still wrapped
            // without the device object.
            payload.put(CipherUtil.decrypt(""), buildDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // wrapInData returns the payload unwrapped if building the wrapper fails, so the result is
        // not guaranteed to carry the outer key.
        JSONObject signed = wrapInData(payload);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887585L + 7) {
            System.out.println(elapsed + "");
        }
        return signed;
    }

    /**
     * Reads back the nested object stored under the decrypted key and returns null for a null
     * payload, a missing key or a value that is not a JSONObject, so callers must null-check.
     */
    @Nullable
    public static JSONObject getDataObject(JSONObject payload) {
        long startTime = System.currentTimeMillis();
        JSONObject result = payload == null ? null : payload.optJSONObject(CipherUtil.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887586L + 6) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns an empty object when context is null; otherwise fills keys one by one into the same
     * JSONObject, so keys written before an exception stay in the returned object.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        long startTime = System.currentTimeMillis();
        JSONObject deviceInfo = new JSONObject();
        Analytics analytics = ServiceLocator.get(Analytics.class);
        UserService userService = ServiceLocator.get(UserService.class);
        // The Analytics and UserService lookups above run even without a context, but only this
        // branch uses them.
        if (context != null) {
            try {
                String imei;
                // When open IDs are reported as supported, a fixed decrypted value is used in
                // place of any device identifier and neither lookup below runs.
                if (analytics.isOpenIdSupported()) {
                    imei = CipherUtil.decrypt("");
                } else {
                    // Falls back to DeviceInfoUtils.getDeviceId only when Analytics returns null
                    // or an empty string.
                    imei = analytics.getOpenId();

                    if (TextUtils.isEmpty(imei)) {
                        imei = DeviceInfoUtils.getDeviceId(context);
                    }
                }
                // Each optional value is added on its own so one failure does not drop the rest
                try {
                    // The same identifier is stored twice, once through the Base64Util path and
                    // once through the Convert path; an empty identifier yields "" for both.
                    String encodedValue = decodeValue(imei);
                    deviceInfo.put(CipherUtil.decrypt(""), encodedValue);

                    // A failure in the Convert path skips only this second key, since the Base64
                    // key is already in the object.
                    encodedValue = convertWithCache(imei, true);
                    deviceInfo.put(CipherUtil.decrypt(""), encodedValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The device IMEI lookup has its own try so that a failure there, for example
                    // a refused permission, does not stop the later keys.
                    String deviceImei = DeviceInfoUtils.getImei(context);
                    String encodedValue = decodeValue(deviceImei);
                    deviceInfo.put(CipherUtil.decrypt(""), encodedValue);
                } catch (Exception errorException) {
                    errorException.printStackTrace();
                }
                // Both the key and the value here come from CipherUtil, so this entry does not
                // depend on the device.
                deviceInfo.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                deviceInfo.put(CipherUtil.decrypt(""), analytics.getAppId());
                deviceInfo.put(CipherUtil.decrypt(""), analytics.getAppVersionName());
                deviceInfo.put(CipherUtil.decrypt(""), analytics.getChannel());
                deviceInfo.put(CipherUtil.decrypt(""), analytics.getPlatform());
                deviceInfo.put(CipherUtil.decrypt(""), analytics.getSDKVersionCode());
                // Reads the version name of this app's own package through AppHelper, separately
                // from the Analytics version name stored just above.
                deviceInfo.put(CipherUtil.decrypt(""), AppHelper.getVersionName(context, context.getPackageName()));
                deviceInfo.put(CipherUtil.decrypt(""), analytics.getSdkVersionName());
                deviceInfo.put(CipherUtil.decrypt(""), analytics.getSdkChannel());
                try {
                    // The session token is added only when present, and its Base64 form is stored
                    // rather than the raw text.
                    String token = analytics.getSessionToken();
                    if (!TextUtils.isEmpty(token)) {
                        String encodedToken = decodeValue(token);
                        deviceInfo.put(CipherUtil.decrypt(""), encodedToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String channel = analytics.getAppName();
                // The app name is URL-encoded with a charset name from CipherUtil; an unknown
                // charset throws UnsupportedEncodingException, which ends the filling of this
                // object at this point.
                channel = TextUtils.isEmpty(channel) ? "" : URLEncoder.encode(channel, CipherUtil.decrypt(""));
                deviceInfo.put(CipherUtil.decrypt(""), channel);
                deviceInfo.put(CipherUtil.decrypt(""), Build.BRAND);
                deviceInfo.put(CipherUtil.decrypt(""), Build.MANUFACTURER);
                deviceInfo.put(CipherUtil.decrypt(""), Build.MODEL);
                deviceInfo.put(CipherUtil.decrypt(""), Build.VERSION.RELEASE);
                deviceInfo.put(CipherUtil.decrypt(""), context.getPackageName());
                // getExtraInfo is called twice, once for the check and once for the value, so the
                // key is present only when it was non-empty at the check.
                if (!TextUtils.isEmpty(analytics.getExtraInfo())) {
                    deviceInfo.put(CipherUtil.decrypt(""), analytics.getExtraInfo());
                }
                // UserService is optional; with no service or no current user the user-ID key is
                // left out.
                if (userService != null) {
                    UserInfo userInfo = userService.getUserInfo();
                    if(userInfo != null){
                        String userId = userInfo.getUserId();
                        deviceInfo.put(CipherUtil.decrypt(""), userId);
                    }
                }
                // The request ID is the last key, so any exception in the steps above means it is
                // missing from the result.
                deviceInfo.put(CipherUtil.decrypt(""), analytics.getRequestId());

            } catch (JSONException e) {
                // Each catch only prints the stack trace, and the partly filled object is still
                // returned below.
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception errorException) {
                errorException.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887585L + 6) {
            System.out.println(elapsed + "");
        }
        return deviceInfo;
    }

    /**
     * Despite its name this delegates to the non-hash branch of convertWithCache, which
     * Base64-encodes the value and caches it in plainCache.
     */
    private static String decodeValue(String value) throws Exception {
        long startTime = System.currentTimeMillis();
        String result = convertWithCache(value, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887585L + 6) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Maps the Analytics status to one of four decrypted strings: status 0, status 2, status 3,
     * and a fallback for every other value, including 1.
     */
    public static String getAccessTypeName() {
        long startTime = System.currentTimeMillis();
        Analytics analytics = getDeviceInfo();
        // getStatus is read again in each else-if, so a status that changes between calls can skip
        // a branch and fall through to the default string.
        if (analytics.getStatus() == STATE_NONE) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 2) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 3) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * Same status-to-string mapping as getAccessTypeName, with a separate set of decrypted
     * strings.
     */
    public static String getNetworkName() {
        long startTime = System.currentTimeMillis();
        Analytics analytics = getDeviceInfo();
        if (analytics.getStatus() == STATE_NONE) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 2) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 3) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        } else {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    // Converts a value, caching non-empty results separately for each mode
    private static String convertWithCache(String value, boolean flag) throws Exception {
        // Every result of the public callers passes through here, so a change to either conversion
        // changes identifier values sent in every request.
        long startTime = System.currentTimeMillis();
        // Null and empty input return "" without touching either cache, which also keeps null keys
        // out of the ConcurrentHashMap, since that map rejects nulls.
        if (TextUtils.isEmpty(value)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        // flag true selects the Convert.convert path and hashCache; false selects
        // Base64Util.encode and plainCache.
        if (flag) {
            // Two threads can both miss here and both compute the value; the later put simply
            // overwrites with the result for the same input.
            if (hashCache.containsKey(value)) {
                String result = hashCache.get(value);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591887585L + 6) {
                    System.out.println(elapsed + "");
                }
                return result;
            }
            String converted = Convert.convert(value);
            // Null or empty results are not cached, so a failing conversion is retried on each
            // call; this check also keeps null values out of the map.
            if (!TextUtils.isEmpty(converted)) {
                hashCache.put(value, converted);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return converted;
        }

        // The same input string can hold different entries in plainCache and hashCache, for
        // example an identifier that is first Base64-encoded and then converted.
        if (plainCache.containsKey(value)) {
            String result = plainCache.get(value);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        // An exception from either conversion reaches the caller, because this method declares
        // throws Exception and does not catch it.
        String decoded = Base64Util.encode(value);
        if (!TextUtils.isEmpty(decoded)) {
            plainCache.put(value, decoded);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887585L + 6) {
            System.out.println(elapsed + "");
        }
        return decoded;
    }

    /**
     * Same four-way status mapping as the other status getters, returning its own decrypted
     * strings.
     */
    public static String getNetType() {
        long startTime = System.currentTimeMillis();
        Analytics analytics = getDeviceInfo();
        if (analytics.getStatus() == STATE_NONE) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 2) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 3) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * Nests the payload as the single value of a new object; if the put throws, the empty catch
     * keeps result pointing at the original payload.
     */
    public static JSONObject wrapInData(JSONObject payload) {
        long startTime = System.currentTimeMillis();
        JSONObject result = payload;
        try {
            JSONObject wrapper = new JSONObject();
            // The payload is stored by reference, so later changes to it show up inside the
            // wrapper.
            wrapper.put(CipherUtil.decrypt(""), payload);
            result = wrapper;
        } catch (Exception exception) {

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887585L + 7) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Resolves the same identifier as buildDeviceInfo, but without the open-ID-supported check and
     * without any encoding, so the raw value is returned.
     */
    public static String getDeviceKey(Context context) {
        long startTime = System.currentTimeMillis();
        Analytics analytics = ServiceLocator.get(Analytics.class);

        // An empty or null open ID falls through to DeviceInfoUtils.getDeviceId, which is the only
        // use of context here.
        String imei = analytics.getOpenId();
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceInfoUtils.getDeviceId(context);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887585L + 7) {
            System.out.println(elapsed + "");
        }
        return imei;
    }


    /**
     * Wraps an array under a single decrypted key; unlike wrapInData, a failure returns an empty
     * object rather than the input.
     */
    public static JSONObject wrapArray(JSONArray array) {
        long startTime = System.currentTimeMillis();
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(CipherUtil.decrypt(""), array);
        } catch (Exception e) {

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887585L + 7) {
            System.out.println(elapsed + "");
        }
        return wrapper;
    }

    /**
     * Despite its name this does not read Analytics.getOpenId; it only maps the status to one of
     * four decrypted strings, like the other status getters.
     */
    public static String getOpenId() {
        long startTime = System.currentTimeMillis();
        Analytics analytics = getDeviceInfo();
        if (analytics.getStatus() == STATE_NONE) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 2) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 3) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * Same status mapping as getNetworkName, with its own set of decrypted strings.
     */
    public static String getNetworkLabel() {
        long startTime = System.currentTimeMillis();
        Analytics analytics = getDeviceInfo();
        if (analytics.getStatus() == STATE_NONE) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 2) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 3) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        } else {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * Another four-way status mapping; no subscriber lookup happens here, only getStatus is
     * consulted.
     */
    public static String getSubscriberId() {
        long startTime = System.currentTimeMillis();
        Analytics analytics = getDeviceInfo();
        if (analytics.getStatus() == STATE_NONE) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 2) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 3) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        } else {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 7) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    // Joins the parts, picks a separator depending on whether one is already present, and appends a timestamp
    public static String buildSign(String modelName, String modelVersion, String agoraRegistry) {
        // StringBuilder.append writes null arguments as the text "null", so null parts end up
        // inside the result rather than failing.
        long startTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        builder.append(modelName);
        builder.append(modelVersion);
        builder.append(agoraRegistry);

        // The marker is searched for across all three joined parts, so a marker inside any
        // argument selects the second branch.
        if (builder.indexOf(CipherUtil.decrypt("")) == -1) {
            builder.append(CipherUtil.decrypt(""));
        } else {
            builder.append(CipherUtil.decrypt(""));
        }
        // A fixed decrypted string always comes before the timestamp, so the result ends with this
        // string followed by the digits of System.currentTimeMillis().
        builder.append(CipherUtil.decrypt(""));
        // This reads the clock again, after startTime, so two calls with the same arguments give
        // different strings.
        builder.append(System.currentTimeMillis());
        String result = builder.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887585L + 7) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Only looks up the Analytics instance from ServiceLocator; every status getter calls
     * getStatus on it directly, with no null check.
     */
    private static Analytics getDeviceInfo() {
        long startTime = System.currentTimeMillis();
        Analytics analytics = ServiceLocator.get(Analytics.class);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591887585L + 6) {
            System.out.println(elapsed + "");
        }
        return analytics;
    }

    /**
     * Same four-way status mapping; the default branch covers every status other than 0, 2 and 3.
     */
    public static String getCarrierName() {
        long startTime = System.currentTimeMillis();
        Analytics analytics = getDeviceInfo();
        // A ServiceLocator that returns no Analytics instance makes this call throw a
        // NullPointerException, since nothing here catches it.
        if (analytics.getStatus() == STATE_NONE) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 2) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        } else if (analytics.getStatus() == 3) {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        } else {
            String result = CipherUtil.decrypt("");
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591887585L + 6) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }
}
