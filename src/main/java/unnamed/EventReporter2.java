/*
 * Builds one flat analytics event and sends it through AdReporter under a single decoded event id.
 * The event combines the caller's timing values and JSON text, app-wide values from AppCore, an
 * optional config entry, and selected fields copied from report_request, from extra, and from
 * three objects nested in extra. Each read uses JSONObject's opt methods, so absent fields become
 * defaults instead of errors. If any put throws, collection stops, but the partial event is still
 * logged and sent.
 */
package unnamed;

import org.json.JSONObject;

public class EventReporter2 {

    /**
     * report_request and extra may each be null, in which case their block is skipped. startTime,
     * endTime, costTime and jsonString are copied as given; costTime is not derived from the other
     * two here.
     */
    public static void reportEvent(JSONObject report_request, JSONObject extra, int action_code, String action_message, long startTime, long endTime, long costTime, String jsonString) {
        long start = System.currentTimeMillis();
        // The id is decoded once and reused for both the debug log line and the send.
        String eventId = StringDecoder.decrypt("");
        JSONObject eventParams = new JSONObject();
        try {
            // The config value is added only when AdHandlerManager returns an entry. Otherwise
            // that key is absent from the event, not empty.
            AdConfigEntry configItem = AdHandlerManager.getConfig(StringDecoder.decrypt(""));
            if (configItem != null) {
                eventParams.put(StringDecoder.decrypt(""), configItem.configValue);
            }
            // These AppCore values and the caller's arguments are written on every call, before
            // any optional block, so they survive a later failure. If two decoded keys ever
            // coincide, the later put replaces the earlier value.
            eventParams.put(StringDecoder.decrypt(""), AppCore.getVersionCode());
            eventParams.put(StringDecoder.decrypt(""), AppCore.getDefaultString());
            eventParams.put(StringDecoder.decrypt(""), AppCore.getSessionKey());
            eventParams.put(StringDecoder.decrypt(""), action_code);
            eventParams.put(StringDecoder.decrypt(""), costTime);
            eventParams.put(StringDecoder.decrypt(""), endTime);
            eventParams.put(StringDecoder.decrypt(""), startTime);
            eventParams.put(StringDecoder.decrypt(""), jsonString);
            // In this block, absent string fields become "" and absent numeric fields become -1.
            if (report_request != null) {
                eventParams.put(StringDecoder.decrypt(""), report_request.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), report_request.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), report_request.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), report_request.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), report_request.optInt(StringDecoder.decrypt(""), -1));
                eventParams.put(StringDecoder.decrypt(""), report_request.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), report_request.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), report_request.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), report_request.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), report_request.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), report_request.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), report_request.optDouble(StringDecoder.decrypt(""), -1));
            }
            if (extra != null) {
                // extra uses mixed defaults. Most absent numbers become 0, but a few use -1, so a
                // reader of the event cannot rely on one sentinel value.
                eventParams.put(StringDecoder.decrypt(""), extra.optInt(StringDecoder.decrypt(""), -1));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                // The int is stored as a String by concatenation. For example, 5 becomes "5" and
                // an absent field becomes "0".
                eventParams.put(StringDecoder.decrypt(""), "" + extra.optInt(StringDecoder.decrypt(""), 0));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                eventParams.put(StringDecoder.decrypt(""), extra.optInt(StringDecoder.decrypt(""), 0));
                eventParams.put(StringDecoder.decrypt(""), extra.optInt(StringDecoder.decrypt(""), 0));
                eventParams.put(StringDecoder.decrypt(""), extra.optInt(StringDecoder.decrypt(""), 0));
                eventParams.put(StringDecoder.decrypt(""), extra.optDouble(StringDecoder.decrypt(""), 0));
                eventParams.put(StringDecoder.decrypt(""), extra.optDouble(StringDecoder.decrypt(""), -1));
                eventParams.put(StringDecoder.decrypt(""), extra.optDouble(StringDecoder.decrypt(""), -1));
                eventParams.put(StringDecoder.decrypt(""), extra.optLong(StringDecoder.decrypt(""), 0));
                eventParams.put(StringDecoder.decrypt(""), extra.optLong(StringDecoder.decrypt(""), 0));
                // The int is reduced to a boolean. Any positive value gives true; 0, negative or
                // absent gives false. This line and the next follow the same rule.
                eventParams.put(StringDecoder.decrypt(""), extra.optInt(StringDecoder.decrypt(""), 0) > 0);
                eventParams.put(StringDecoder.decrypt(""), extra.optInt(StringDecoder.decrypt(""), 0) > 0);
                eventParams.put(StringDecoder.decrypt(""), extra.optInt(StringDecoder.decrypt(""), 0));
                eventParams.put(StringDecoder.decrypt(""), extra.optInt(StringDecoder.decrypt(""), 0));
                eventParams.put(StringDecoder.decrypt(""), extra.optInt(StringDecoder.decrypt(""), 0));
                eventParams.put(StringDecoder.decrypt(""), extra.optInt(StringDecoder.decrypt(""), 0));
                eventParams.put(StringDecoder.decrypt(""), extra.optString(StringDecoder.decrypt(""), ""));
                // optJSONObject returns null both when the key is missing and when its value is
                // not an object, so either case skips this nested block.
                JSONObject zoneDetails = extra.optJSONObject(StringDecoder.decrypt(""));

                if (zoneDetails != null) {
                    eventParams.put(StringDecoder.decrypt(""), zoneDetails.optString(StringDecoder.decrypt(""), ""));
                    eventParams.put(StringDecoder.decrypt(""), zoneDetails.optString(StringDecoder.decrypt(""), ""));
                    // The event gets one of two decoded constants, chosen by whether the nested
                    // field equals a decoded reference string. The raw field value itself is not
                    // copied.
                    eventParams.put(StringDecoder.decrypt(""), StringDecoder.decrypt(StringDecoder.decrypt("").equals(zoneDetails.optString(StringDecoder.decrypt(""), "")) ? "" : ""));
                    eventParams.put(StringDecoder.decrypt(""), zoneDetails.optString(StringDecoder.decrypt(""), ""));
                    // An absent int here defaults to 0.
                    eventParams.put(StringDecoder.decrypt(""), zoneDetails.optInt(StringDecoder.decrypt(""), 0));
                }

                // Same pattern as the block above: copied only when the nested object exists, with
                // absent strings becoming "".
                JSONObject queryInfo = extra.optJSONObject(StringDecoder.decrypt(""));
                if (queryInfo != null) {
                    eventParams.put(StringDecoder.decrypt(""), queryInfo.optString(StringDecoder.decrypt(""), ""));
                    eventParams.put(StringDecoder.decrypt(""), queryInfo.optString(StringDecoder.decrypt(""), ""));
                }

                // The third nested object is handled the same way. Its two strings default to ""
                // when missing.
                JSONObject requestInfo = extra.optJSONObject(StringDecoder.decrypt(""));
                if (requestInfo != null) {
                    eventParams.put(StringDecoder.decrypt(""), requestInfo.optString(StringDecoder.decrypt(""), ""));
                    eventParams.put(StringDecoder.decrypt(""), requestInfo.optString(StringDecoder.decrypt(""), ""));
                }
            }

        } catch (Exception ex) {
            // a failing field stops collecting; what was gathered so far is still reported
        }
        // The whole event is turned into a string only when logging is enabled, so that cost is
        // skipped otherwise.
        if (AppCore.isLogEnabled()) {
            Logger2.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + eventId + " " + eventParams.toString());
        }
        AdReporter adReporter = AdReporter.getReporter();
        // The send happens even after a partial failure above, using the reporter instance
        // returned by getReporter.
        adReporter.sendJsonEvent(eventId, eventParams);
        long cost = System.currentTimeMillis() - start;
        // The elapsed time covers building, logging and sending the event. It is printed only
        // above the fixed threshold.
        if (cost > 1743591895855L) {
            System.out.println(cost + "");
        }
    }
}
