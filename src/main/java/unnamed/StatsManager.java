/*
 * Collects device and app properties, merges them with a persisted JSON store and per-call data,
 * and hands events either to an event reporter queue or to an HTTP client. A single instance is
 * reached through getInstance, which reads a holder class. While NetworkMonitor reports a
 * connection, sendEvent buffers events in pendingEvents, and init(false) rebuilds the device
 * snapshot and replays that buffer. Every read or write of jsonStore holds that store's monitor,
 * so load-modify-save sequences from different threads don't interleave.
 */
package unnamed;

import com.android.volley.Response;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsManager {
    /**
     * Log tag used when the package version lookup fails.
     */
    private static final String TAG = CipherUtil.decrypt("");

    public interface Keys {
        String keyFirst = CipherUtil.decrypt("");
        String keySecond = CipherUtil.decrypt("");
        String keyThird = CipherUtil.decrypt("");
    }

    /**
     * Persisted JSON object shared by the tracking path and the public save, remove and clear
     * methods.
     */
    private final JsonStore jsonStore;
    /**
     * Source of the stored date string that isSameDay compares against.
     */
    private final SessionStore clock;
    /**
     * Created lazily on the first isSameDay call that finds a stored date, then reused.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Unmodifiable snapshot from buildDeviceInfo, set by the constructor or by init(false); it
     * stays null if neither has run it.
     */
    private Map<String, Object> deviceInfo;
    /**
     * Created on first use by addPendingEvent; additions and the copy-and-clear in init lock on
     * the list itself.
     */
    private List<Callback2> pendingEvents;
    /**
     * Android ID, assigned before buildDeviceInfo runs so the snapshot can include it.
     */
    private String channel = null;

    /**
     * Sends with no success or error listeners.
     */
    private void logEvent(String eventName, String eventCategory, JSONObject jsonObject) {
        // Most methods here time themselves and print the duration only when it exceeds the fixed
        // constant.
        long time = System.currentTimeMillis();
        sendEvent(eventName, eventCategory, jsonObject, null, null);
        time = System.currentTimeMillis() - time;
        if (time > 1743591896224L) {
            System.out.println(time + "");
        }
    }

    /**
     * Returns true when no date is stored yet or the stored date matches the given timestamp's date.
     */
    private boolean isSameDay(long timestamp) {
        long time = System.currentTimeMillis();
        final String oldDate = this.clock.getDateString();
        // No stored date counts as the same day, so the first check returns true.
        if (TextUtils.isEmpty(oldDate)) {
            time = System.currentTimeMillis() - time;
            if (time > 1743591896224L) {
                System.out.println(time + "");
            }
            return true;
        }
        if (this.dateFormat == null) {
            this.dateFormat = new SimpleDateFormat(CipherUtil.decrypt(""), Locale.getDefault());
        }
        // The timestamp is formatted with the decoded pattern and compared as a string, so how
        // fine a match is depends on that pattern.
        boolean sameDay = oldDate.equals(this.dateFormat.format(timestamp));
        time = System.currentTimeMillis() - time;
        if (time > 1743591896224L) {
            System.out.println(time + "");
        }
        return sameDay;
    }

    /**
     * The holder's static field is built when InstanceHolder is first initialized, which the JVM
     * does once.
     */
    public static StatsManager getInstance() {
        long time = System.currentTimeMillis();
        StatsManager instance = InstanceHolder.get();
        time = System.currentTimeMillis() - time;
        if (time > 1743591896223L) {
            System.out.println(time + "");
        }
        return instance;
    }

    private void addPendingEvent(final String eventName, final String eventCategory, final JSONObject data) {
        long time = System.currentTimeMillis();
        if (this.pendingEvents == null) {
            // Lazy creation happens before the lock, which only guards the add.
            this.pendingEvents = new ArrayList();
        }
        List events = this.pendingEvents;
        synchronized (events) {
            this.pendingEvents.add(new Callback2(eventName, eventCategory, data));
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591896224L) {
            System.out.println(time + "");
        }
    }

    /**
     * Builds the map, swallows Analytics failures so those entries are just absent, and returns an
     * unmodifiable view.
     */
    private Map<String, Object> buildDeviceInfo() {
        long time = System.currentTimeMillis();
        HashMap map = new HashMap();
        map.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        try {
            Analytics analytics = ServiceLocator.get(Analytics.class);
            map.put(CipherUtil.decrypt(""), analytics.getUserId());
            map.put(CipherUtil.decrypt(""), analytics.getSDKVersionCode());
            map.put(CipherUtil.decrypt(""), analytics.getSDKVersionCode());
        } catch (Exception e) {
        }

        String osKey = CipherUtil.decrypt("");
        String osVersion = Build.VERSION.RELEASE;
        // A null OS release string is replaced by a decoded default so the entry always has a
        // value.
        if (osVersion == null) {
            osVersion = CipherUtil.decrypt("");
        }

        map.put(osKey, osVersion);
        map.put(CipherUtil.decrypt(""), DeviceUtils.getDeviceBrandTag());
        String model = Build.MODEL;
        // A null or empty model gets a decoded placeholder; otherwise the model is stored trimmed.
        if (TextUtils.isEmpty(model)) {
            map.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        } else {
            map.put(CipherUtil.decrypt(""), model.trim());
        }

        try {
            // On any failure the error is logged and the version entry is left out.
            PackageInfo info = AppCore.getApplication().getPackageManager().getPackageInfo(AppCore.getApplication().getPackageName(), 0);
            map.put(CipherUtil.decrypt(""), info.versionName);
        } catch (Exception e) {
            String tag = TAG;
            Logger2.debug(tag, CipherUtil.decrypt(""));
            Logger2.error(tag, e);
        }

        // Metric sizes are the fallback; on API 17 and up they are replaced by the display's real
        // size.
        DisplayMetrics displayMetric = AppCore.getApplication().getResources().getDisplayMetrics();
        int width = displayMetric.widthPixels;
        int height = displayMetric.heightPixels;

        try {
            Display display = ((WindowManager) AppCore.getApplication().getSystemService(CipherUtil.decrypt(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }

            // Both entries pass the rotation with width and height to DeviceUtils helpers, which
            // pick the value for each key.
            map.put(CipherUtil.decrypt(""), DeviceUtils.pickValueByMode(rotation, width, height));
            map.put(CipherUtil.decrypt(""), DeviceUtils.pickValueByInvertedMode(rotation, width, height));
        } catch (Exception e) {
            // If any display call throws, the metric sizes are stored as they are, without
            // rotation handling.
            map.put(CipherUtil.decrypt(""), width);
            map.put(CipherUtil.decrypt(""), height);
        }

        // The channel entry is added only when an Android ID was obtained.
        if (!TextUtils.isEmpty(this.channel)) {
            map.put(CipherUtil.decrypt(""), this.channel);
        }

        Map result = Collections.unmodifiableMap(map);
        time = System.currentTimeMillis() - time;
        if (time > 1743591896224L) {
            System.out.println(time + "");
        }

        return result;
    }

    /**
     * Routes an event by its decoded name: the reporter queue, a form post, or a JSON post.
     */
    private void sendEvent(String eventName, String eventCategory, JSONObject data, final Response.Listener<JSONObject> success, final Response.ErrorListener error) {
        long time = System.currentTimeMillis();
        // When isConnected() returns true, the event is buffered and neither listener is called.
        if (NetworkMonitor.getInstance().isConnected()) {
            // Queued until init(false) flushes the pending events
            this.addPendingEvent(eventName, eventCategory, data);
            time = System.currentTimeMillis() - time;
            if (time > 1743591896224L) {
                System.out.println(time + "");
            }
            return;
        }

        // Breaking out of this labeled block skips the inner timing and return and reaches the
        // outer one.
        reported: {
            try {
                if (CipherUtil.decrypt("").equals(eventName)) {
                    // Fields are layered in order: device snapshot, then stored data under the
                    // store's lock, then the event's data.
                    JSONObject json = new JSONObject(this.deviceInfo);
                    JsonStore store = this.jsonStore;
                    synchronized (store) {
                        DeviceUtils.copyJsonFields(this.jsonStore.load(), json);
                    }
                    DeviceUtils.copyJsonFields(data, json);
                    String networkTag = NetworkTypeHelper.getNetworkTypeTag(AppCore.getApplication());
                    // Stores a boolean from comparing the network tag with a decoded tag, and the
                    // raw tag beside it.
                    json.put(CipherUtil.decrypt(""), networkTag.equals(CipherUtil.decrypt("")));
                    json.put(CipherUtil.decrypt(""), networkTag);
                    long eventFirstDistinct = System.currentTimeMillis();
                    // Marks whether the stored date matches today's formatted date.
                    json.put(CipherUtil.decrypt(""), this.isSameDay(eventFirstDistinct));
                    // When both the merged object and the snapshot hold this key, the snapshot
                    // value is written back over it.
                    if (json.has(CipherUtil.decrypt("")) && this.deviceInfo.containsKey(CipherUtil.decrypt(""))) {
                        json.put(CipherUtil.decrypt(""), this.deviceInfo.get(CipherUtil.decrypt("")));
                    }

                    // Only with logging enabled: wraps the payload under the category and logs it
                    // as formatted JSON.
                    if (AppCore.isLogEnabled()) {
                        JSONObject trackData = new JSONObject();
                        trackData.put(eventCategory, json);
                        Logger2.info(CipherUtil.decrypt(""), JsonUtils.formatJson(trackData.toString()));
                    }

                    EventReporter reporter = EventReporter.getInstance(AppCore.getApplication());
                    // On this path the success and error listeners are never called.
                    reporter.enqueueEvent(eventCategory, json);
                    break reported;
                }

                // Other names send only a copy of the event data; a name matching neither branch
                // sends nothing and calls no listener.
                JSONObject body = new JSONObject();
                DeviceUtils.copyJsonFields(data, body);
                if (CipherUtil.decrypt("").equals(eventName)) {
                    ApiClient.getInstance().postForm(body, success, error);
                } else if (CipherUtil.decrypt("").equals(eventName)) {
                    ApiClient.getInstance().postJson(body, success, error);
                }
            } catch (JSONException eventOwnDistinct) {
                eventOwnDistinct.printStackTrace();
            }

            time = System.currentTimeMillis() - time;
            if (time > 1743591896224L) {
                System.out.println(time + "");
            }
            return;
        }

        time = System.currentTimeMillis() - time;
        if (time > 1743591896224L) {
            System.out.println(time + "");
        }
    }

    /**
     * Logs under a decoded event name with the caller's category and data.
     */
    public void trackEvent(String category, JSONObject data) {
        long time = System.currentTimeMillis();
        this.logEvent(CipherUtil.decrypt(""), category, data);
        time = System.currentTimeMillis() - time;
        if (time > 1743591896224L) {
            System.out.println(time + "");
        }
    }

    /**
     * With isRetry true nothing happens; with false, the channel and device snapshot are refreshed
     * before replaying buffered events.
     */
    public void init(boolean isRetry) {
        long time = System.currentTimeMillis();
        if (!isRetry) {
            this.channel = com.blankj.utilcode.util.DeviceUtils.getAndroidID();
            this.deviceInfo = buildDeviceInfo();
            if (this.pendingEvents != null) {
                List<Callback2> events;
                synchronized (this.pendingEvents) {
                    // taken out first: an event that still can't be sent goes back on the list
                    events = new ArrayList<>(this.pendingEvents);
                    this.pendingEvents.clear();
                }
                // Each replay goes through sendEvent again, so it can land back in the buffer.
                for (Callback2 call : events) {
                    this.logEvent(call.name, call.type, call.data);
                }
            }
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591896224L) {
            System.out.println(time + "");
        }
    }

    /**
     * Returns whatever the store loads, read under its lock.
     */
    public JSONObject getCachedData() {
        long time = System.currentTimeMillis();
        JSONObject data;
        synchronized (this.jsonStore) {
            data = this.jsonStore.load();
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591896223L) {
            System.out.println(time + "");
        }
        return data;
    }

    /**
     * The only public entry that passes listeners; the category is null.
     */
    public void trackWithCallback(JSONObject data, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        long time = System.currentTimeMillis();
        sendEvent(CipherUtil.decrypt(""), null, data, success, error);
        time = System.currentTimeMillis() - time;
        if (time > 1743591896224L) {
            System.out.println(time + "");
        }
    }

    /**
     * The page name is used as the category, with empty event data.
     */
    public void trackPage(String page) {
        long time = System.currentTimeMillis();
        logEvent(CipherUtil.decrypt(""), page, new JSONObject());
        time = System.currentTimeMillis() - time;
        if (time > 1743591896224L) {
            System.out.println(time + "");
        }
    }

    /**
     * Sends the given object with a null category.
     */
    public void trackJson(JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        logEvent(CipherUtil.decrypt(""), null, jsonObject);
        time = System.currentTimeMillis() - time;
        if (time > 1743591896224L) {
            System.out.println(time + "");
        }
    }

    public void saveData(JSONObject data) {
        long time = System.currentTimeMillis();
        // A null argument changes nothing.
        if (data == null) {
            time = System.currentTimeMillis() - time;
            if (time > 1743591896223L) {
                System.out.println(time + "");
            }
        } else {
            synchronized (this.jsonStore) {
                JSONObject storedJson = this.jsonStore.load();
                // The incoming data goes through DeviceUtils.mergeJsonIgnoreCase with the loaded
                // object, and that loaded object is what gets saved.
                DeviceUtils.mergeJsonIgnoreCase(data, storedJson);
                this.jsonStore.save(storedJson);
            }
            time = System.currentTimeMillis() - time;
            if (time > 1743591896223L) {
                System.out.println(time + "");
            }
        }
    }

    /**
     * Load, remove and save run under one lock; an absent key still causes a save of the unchanged
     * object.
     */
    public void removeKey(String key) {
        long time = System.currentTimeMillis();
        synchronized (this.jsonStore) {
            JSONObject data = this.jsonStore.load();
            data.remove(key);
            this.jsonStore.save(data);
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591896223L) {
            System.out.println(time + "");
        }
    }

    /**
     * Replaces the stored object with an empty one.
     */
    public void clearData() {
        long time = System.currentTimeMillis();
        synchronized(this.jsonStore) {
            this.jsonStore.save(new JSONObject());
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591896223L) {
            System.out.println(time + "");
        }
    }

    private StatsManager() {
        // The snapshot is built here only when no connection is reported; otherwise it waits for
        // init(false).
        if (!NetworkMonitor.getInstance().isConnected()) {
            this.channel = com.blankj.utilcode.util.DeviceUtils.getAndroidID();
            this.deviceInfo = buildDeviceInfo();
        }
        this.jsonStore = new JsonStore();
        this.clock = new SessionStore();
    }

    /**
     * One buffered event: its name, category and data, replayed by init in insertion order.
     */
    public class Callback2 {
        public String name;
        public String type;
        public JSONObject data;

        public Callback2(String name, String type, JSONObject data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Holder whose class initialization creates the single StatsManager.
     */
    public static class InstanceHolder {
        private static final StatsManager INSTANCE = new StatsManager();

        private InstanceHolder() {
        }

        public static StatsManager get() {
            long time = System.currentTimeMillis();
            StatsManager instance = INSTANCE;
            time = System.currentTimeMillis() - time;
            if (time > 1743591896223L) {
                System.out.println(time + "");
            }
            return instance;
        }
    }
}
