/*
 * Builds ad analytics events as JSON and hands them to EventDispatcher, and forwards one kind of
 * report to a RequestSender. Each public report method picks an integer event type and calls
 * report or buildAndSend. buildAndSend fills in the ad fields, the caller's rule values, a nested
 * map with the user's current city, and the network and carrier codes. sendEvent then maps the
 * type to an event name, lifts one nested object's entries to the top level and dispatches. One
 * lazily created instance holds the application context and sender for every call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportManager {
    /**
     * volatile makes the double-checked locking in getInstance safe, so no thread sees a
     * half-built instance.
     */
    private static volatile AdReportManager instance;
    private Context context;
    private RequestSender sender;

    private AdReportManager(Context context) {
        // Keeping only the application context lets the long-lived singleton avoid pinning an
        // Activity passed in by a caller.
        this.context = context.getApplicationContext();
        this.sender = new RequestSender(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored once the
     * instance exists.
     */
    public static AdReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdReportManager.class) {
                if (instance == null) {
                    instance = new AdReportManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Resolves an event name from type, flattens one nested object into the top level of
     * jsonObject in place, then dispatches it with the stored context.
     */
    private void sendEvent(@NonNull JSONObject jsonObject,
                           int type) {
        String event = "";
        // Type codes come from the public methods: 0 click, 1 expose, 2 plain, 3 crash, 4 alert, 5
        // error, 6 extra.
        switch (type) {
            case 0:
                event = CipherUtil.decrypt("");
                break;
            case 1:
                event = CipherUtil.decrypt("");
                break;
            case 2:
                event = CipherUtil.decrypt("");
                break;
            case 3:
                event = CipherUtil.decrypt("");
                break;
            case 4:
                event = CipherUtil.decrypt("");
                break;
            case 5:
                event = CipherUtil.decrypt("");
                break;
            case 6:
                event = CipherUtil.decrypt("");
                break;
            default:
                break;
        }
        // A type outside 0 to 6 leaves the name empty, and so does an empty resolved name; either
        // way the event is dropped without dispatching.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // 将嵌套的对象展开到顶层
        JSONObject ext = jsonObject.optJSONObject(CipherUtil.decrypt(""));
        if (ext != null) {
            jsonObject.remove(CipherUtil.decrypt(""));
            try {
                Iterator<String> extIt = ext.keys();
                while (extIt.hasNext()) {
                    String key = extIt.next();
                    // Keys copied up replace any top-level key of the same name, so nested values
                    // win over the fields set in buildAndSend.
                    jsonObject.put(key, ext.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventDispatcher.getInstance().dispatch(context, event, jsonObject);
    }

    /**
     * Assembles the event JSON and always ends in sendEvent, even if a put failed part way, in
     * which case the fields added before the failure are still sent.
     */
    private void buildAndSend(String adId, String adTypeStr, String adSlot, int scene,
                              int type, AdInfo3 adInfo, Map<String, Object> ruleValue,
                              Map<String, Object> unique) {
        JSONObject json = new JSONObject();
        int tempAdId = -1;
        try {
            // "1023" becomes 1023, while "abc" or null throws and leaves -1 as the sent id.
            tempAdId = Integer.parseInt(adId);
        } catch (Exception ex) {
            // 非数字时保留 -1
        }
        try {
            json.put(CipherUtil.decrypt(""), tempAdId);
            json.put(CipherUtil.decrypt(""), adTypeStr);
            json.put(CipherUtil.decrypt(""), type);
            json.put(CipherUtil.decrypt(""), adSlot);
            // A scene of 3 is sent as "3"; 0 or a negative scene is sent as an empty string.
            json.put(CipherUtil.decrypt(""), scene > 0 ? String.valueOf(scene) : "");
            json.put(CipherUtil.decrypt(""), CipherUtil.decrypt(TextUtils.equals(adTypeStr, CipherUtil.decrypt("")) ? "" : ""));
            // Rule values are added after the fixed fields, so a rule key equal to a fixed key
            // overwrites it.
            if (ruleValue != null && ruleValue.size() > 0) {
                Iterator<Map.Entry<String, Object>> iterator = ruleValue.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> e = iterator.next();
                    json.put(e.getKey(), e.getValue());
                }
            }

            // A null unique map is replaced by a new one; a non-null map from the caller is
            // modified, because the city entry is written into it.
            if (unique == null) {
                unique = new HashMap<>();
            }

            UserInfo userInfo = ServiceLocator.getService(UserService.class).getUserInfo();
            String city = userInfo != null ? userInfo.getCurrentCity() : null;

            unique.put(CipherUtil.decrypt(""), city);

            JSONObject uniqueObj = new JSONObject(unique);
            json.put(CipherUtil.decrypt(""), uniqueObj);

            DeviceInfo2 di2 = ServiceLocator.getService(DeviceInfo2.class);

            int nt = di2.getNetworkType(context);
            // Network and carrier codes are added only when positive, so 0 or a negative result
            // leaves those keys out.
            if (nt > 0) {
                json.put(CipherUtil.decrypt(""), nt);
            }

            int ct = di2.getCarrierType(context);
            if (ct > 0) {
                json.put(CipherUtil.decrypt(""), ct);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent(json, type);
    }

    /**
     * Shared by the plain report methods, which pass no extra unique map, so only the city goes
     * into that nested object.
     */
    private void report(String adId, String adTypeStr, String adSlot, int scene,
                        int type, AdInfo3 adInfo, Map<String, Object> ruleValue) {
        buildAndSend(adId, adTypeStr, adSlot, scene, type, adInfo, ruleValue, null);
    }

    public void reportWithExtra(AdInfo3 adInfo, String adTypeStr,
                                String adSlot, int scene,
                                Map<String, Object> ruleValue,
                                Map<String, Object> unique) {
        // Uses type 6, which no method without extra data sends.
        buildAndSend(adInfo.getPositionId(), adTypeStr, adSlot, scene, 6, adInfo, ruleValue, unique);
    }

    public void reportPlain(String adId, String adTypeStr,
                            String adSlot, int scene,
                            Map<String, Object> ruleValue) {
        report(adId, adTypeStr, adSlot, scene, 2, null, ruleValue);
    }

    /**
     * Does not build a JSON event; it passes the arguments to RequestSender.handleResponse, and
     * both the success and the failure callbacks only write a log line.
     */
    public void sendRemote(int adType, String adId,
                           String ecpmLevel, String adSlot,
                           String network) {
        sender.handleResponse(adType, adId, ecpmLevel, adSlot, network, object -> Logger2.debug(null, CipherUtil.decrypt("")), e -> Logger2.error(null, CipherUtil.decrypt("") + e.getMessage()));
    }

    public void reportAlert(String adId, String adTypeStr,
                            String adSlot, int scene,
                            Map<String, Object> ruleValue) {
        report(adId, adTypeStr, adSlot, scene, 4, null, ruleValue);
    }

    public void reportClick(AdInfo3 adInfo, String adTypeStr,
                            String adSlot, int scene,
                            Map<String, Object> ruleValue) {
        report(adInfo.getPositionId(), adTypeStr, adSlot, scene, 0, adInfo, ruleValue);
    }

    public void reportExpose(AdInfo3 adInfo, String adTypeStr,
                             String adSlot, int scene,
                             Map<String, Object> ruleValue) {
        report(adInfo.getPositionId(), adTypeStr, adSlot, scene, 1, adInfo, ruleValue);
    }

    public void reportCrash(String adId, String adTypeStr,
                            String adSlot, int scene,
                            Map<String, Object> ruleValue) {
        report(adId, adTypeStr, adSlot, scene, 3, null, ruleValue);
    }

    public void reportError(String adId, String adSlot,
                            int scene,
                            Map<String, Object> ruleValue) {
        // Unlike the other report methods, the ad type string is fixed here rather than taken from
        // the caller.
        report(adId, CipherUtil.decrypt(""), adSlot, scene, 5, null, ruleValue);
    }

    public void reportClickWithExtra(AdInfo3 adInfo, String adTypeStr,
                                     String adSlot, int scene,
                                     Map<String, Object> ruleValue,
                                     Map<String, Object> unique) {
        // Same type code 0 as reportClick; the only difference is the caller-supplied unique map.
        buildAndSend(adInfo.getPositionId(), adTypeStr, adSlot, scene, 0, adInfo, ruleValue, unique);
    }

    public void reportExposeWithExtra(AdInfo3 adInfo, String adTypeStr,
                                      String adSlot, int scene,
                                      Map<String, Object> ruleValue,
                                      Map<String, Object> unique) {
        buildAndSend(adInfo.getPositionId(), adTypeStr, adSlot, scene, 1, adInfo, ruleValue, unique);
    }

}
