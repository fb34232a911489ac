/*
 * Turns ad lifecycle and response data into JSON events and stores each one through
 * StatCacheManager. Every public report method runs on a worker through runOnWorker and fills a
 * JSONObject from an AdEvent or AdResponse using the shared fill helpers (putCoreFields,
 * fillBaseParams, putAdFields, putExtraLists, putLimitConfig, fillRequestParams). It then hands
 * the object to the singleton through sendJsonEvent or sendBatch. Both of those call buildPayload,
 * which merges per-device baseParams, network type, city and a timestamp with the event fields
 * before saving. The baseParams map is computed once, when the singleton is created on the first
 * getReporter call, so the application object must already be available through AppCore by then.
 */
package unnamed;

import com.talratra.guang.statistics.cache.StatCacheManager;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {

    /**
     * Log tag for the pretty-printed payloads that buildPayload and reportAdStatusInternal write
     * when AppCore logging is enabled.
     */
    public static String TAG = CipherUtil.decrypt("");
    /**
     * Rules consulted by isAdBlocked, keyed by numeric error code. A code absent from this map can
     * never match, so adding or removing an entry changes which status events
     * reportAdStatusInternal stores and which it only logs.
     */
    private static final Map<Integer, String> ERROR_CODES = new HashMap<>();
    /**
     * Device and app fields shared by every payload. They are built once in the constructor path
     * and never refreshed, so values such as the session key reflect the moment the singleton was
     * created. buildPayload copies this map into a new JSONObject for each event and never writes
     * to it directly.
     */
    private final Map<String, Object> baseParams = buildBaseParams();

    static {
        ERROR_CODES.put(310001, CipherUtil.decrypt(""));
        ERROR_CODES.put(40021, CipherUtil.decrypt(""));
        ERROR_CODES.put(40006, CipherUtil.decrypt(""));
        ERROR_CODES.put(40004, CipherUtil.decrypt(""));
        ERROR_CODES.put(40003, CipherUtil.decrypt(""));
        ERROR_CODES.put(20001, CipherUtil.decrypt(""));
        ERROR_CODES.put(6000, CipherUtil.decrypt(""));
        ERROR_CODES.put(5004, CipherUtil.decrypt(""));
        ERROR_CODES.put(200, "");
    }

    /**
     * Private so that the only instance is the one held by Holder.
     */
    private AdReporter() {
    }

    /**
     * Lazy holder: JVM class initialization creates INSTANCE exactly once, on the first access to
     * Holder. That access happens in getInstance, so buildBaseParams runs on whichever thread
     * first asks for the reporter.
     */
    public static class Holder {
        private static final AdReporter INSTANCE = new AdReporter();

        private Holder() {
        }

        /**
         * Returns the single instance. The first call triggers Holder's static initialization and
         * therefore the device queries in buildBaseParams.
         */
        public static AdReporter getInstance() {
            long startTime = System.currentTimeMillis();
            AdReporter reporter = INSTANCE;
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895996L) {
                System.out.println(totalTimed + "");
            }
            return reporter;
        }
    }

    /**
     * Static entry point that every report method uses to reach the instance methods sendJsonEvent
     * and sendBatch.
     */
    public static AdReporter getReporter() {
        long startTime = System.currentTimeMillis();
        AdReporter reporter = Holder.getInstance();
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
        return reporter;
    }

    /**
     * Sends two caller strings under fixed keys through the batch path, which stores the event
     * without forwarding it to EventReporter. If a put fails, the exception is printed and the
     * partly filled object is still sent.
     */
    public static void reportTwoStrings(String first, String second) {
        long startTime = System.currentTimeMillis();
        // On the main thread the lambda is queued on TaskExecutor; on any other thread it runs
        // before this method returns.
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject obj = new JSONObject();
            try {
                obj.put(CipherUtil.decrypt(""), first);
                obj.put(CipherUtil.decrypt(""), second);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getReporter().sendBatch(CipherUtil.decrypt(""), obj);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Static shortcut to sendBatch. It does not change threads itself; sendBatch does so through
     * runOnWorker.
     */
    public static void sendEvent(String eventName, JSONObject data) {
        long startTime = System.currentTimeMillis();
        getReporter().sendBatch(eventName, data);
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Batch path. The event is wrapped by buildPayload and saved in sendWebEventInternal, and
     * unlike sendJsonEvent it is never passed to EventReporter. When called from a worker thread,
     * the whole save happens inline on that thread.
     */
    public void sendBatch(String eventName, JSONObject data) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> sendWebEventInternal(eventName, data));
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * If buildPayload throws, nothing is saved and the event is lost without a trace.
     * sendAdEventJsonInternal behaves differently: it saves the raw data in that case.
     */
    private void sendWebEventInternal(String eventName, JSONObject data) {
        long startTime = System.currentTimeMillis();
        try {
            // The event name is passed along both for logging and as the key under which
            // StatCacheManager stores the payload.
            JSONObject payload = buildPayload(eventName, data);
            StatCacheManager.getInstance(AppCore.getApplication()).saveStat(eventName, payload);
        } catch (JSONException ignored) {
        }
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Builds the stored payload in layers. It starts from a copy of baseParams, then adds network
     * tag, city and time, then copies the event fields over them. Last come three fields derived
     * from the network tag and a constant. Because JSONObject.put replaces existing keys, anything
     * written later wins when two layers share a key name. The event data itself is not modified.
     */
    private JSONObject buildPayload(String eventName, JSONObject data) throws JSONException {
        long startTime = System.currentTimeMillis();
        // Copying into a fresh JSONObject keeps baseParams, which is unmodifiable and shared by
        // every event, out of each payload's later puts.
        JSONObject resultBean = new JSONObject(baseParams);
        // Computed once and reused twice below: once as a plain value and once for the boolean
        // comparison.
        String networkTag = NetworkTypeHelper.getNetworkTypeTag(AppCore.getApplication());
        resultBean.put(CipherUtil.decrypt(""), networkTag);

        // Unlike putCoreFields, the service returned here is not checked for null before
        // getUserInfo is called.
        UserService userService = ServiceLocator.getService(UserService.class);
        String cityName = null;
        // A missing user leaves cityName null. With Android's org.json, putting a null value
        // removes the key, so the payload then carries no city entry at all.
        UserInfo userInfo = userService.getUserInfo();
        if (userInfo != null) {
            cityName = userInfo.getCurrentCity();
        }

        resultBean.put(CipherUtil.decrypt(""), cityName);
        // java.sql.Timestamp.toString renders the current local time as year-month-day
        // hour:minute:second followed by fractional seconds, so each payload records the time it
        // was built, not the time the event happened.
        resultBean.put(CipherUtil.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());
        // Event fields are copied after the base and network fields, so an event key that matches
        // a base key overrides the device value for this payload only.
        DeviceUtils.copyJsonFields(data, resultBean);

        // These three puts come after the event copy, so they override any same-named key that the
        // event data supplied.
        resultBean.put(CipherUtil.decrypt(""), networkTag.equals(CipherUtil.decrypt("")));
        resultBean.put(CipherUtil.decrypt(""), networkTag);
        resultBean.put(CipherUtil.decrypt(""), true);
        // Logging only. The stored payload is resultBean in both branches; the prefix check only
        // decides whether the log shows the raw event data or the merged payload.
        if (AppCore.isLogEnabled()) {
            JSONObject wrapper = new JSONObject();
            if (eventName.startsWith(CipherUtil.decrypt(""))) {
                wrapper.put(eventName, data);
            } else {
                wrapper.put(eventName, resultBean);
            }
            Logger2.debug(TAG, JsonUtils.formatJson(wrapper.toString()));
        }
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
        return resultBean;
    }

    /**
     * Off-main-thread dispatcher. Looper.myLooper() is null on threads without a looper, and those
     * threads run the task inline, as do other looper threads. Report methods call this and then
     * sendJsonEvent calls it again. The second call therefore finds itself already off the main
     * thread and runs inline, so an event crosses threads at most once here.
     */
    private static void runOnWorker(Runnable task) {
        long startTime = System.currentTimeMillis();
        // Work started on the main thread is handed to a background executor
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.runAsync(task);
        } else {
            task.run();
        }
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Adds the device tag and the two lists only when they carry content. An empty string, null
     * list or empty list leaves the key absent rather than writing an empty value. Callers must
     * handle the declared JSONException.
     */
    private static void putExtraLists(JSONObject data, AdEvent adEvent) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(adEvent.getDeviceTag2())) {
            data.put(CipherUtil.decrypt(""), adEvent.getDeviceTag2());
        }
        if (adEvent.getAdItems() != null && adEvent.getAdItems().size() > 0) {
            data.put(CipherUtil.decrypt(""), adEvent.getAdItems());
        }
        if (adEvent.getAdTagList() != null && adEvent.getAdTagList().size() > 0) {
            data.put(CipherUtil.decrypt(""), adEvent.getAdTagList());
        }
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Writes the fields that identify an ad and its request. reportAdInstall, reportAdRender and
     * reportAdFinish call it directly; all other event methods reach it through fillBaseParams. A
     * JSONException stops the remaining puts, but fields already written stay in data and the
     * caller still sends them.
     */
    private static void putCoreFields(AdEvent event, JSONObject data) {
        long startTime = System.currentTimeMillis();
        try {
            data.put(CipherUtil.decrypt(""), event.getPlatform());
            data.put(CipherUtil.decrypt(""), event.getAdId2());
            data.put(CipherUtil.decrypt(""), event.getTypeCode());
            // Without a cache key the ad id and request key are reported instead
            String cacheKey = event.getCacheKey();
            // Fallback pair. With no cache key, the ad id and request key fill the two slots that
            // otherwise hold the cache key and session token. As a result the request key appears
            // twice, since it is also written unconditionally just below.
            if (TextUtils.isEmpty(cacheKey)) {
                data.put(CipherUtil.decrypt(""), event.getAdId2());
                data.put(CipherUtil.decrypt(""), event.getRequestKey());
            } else {
                data.put(CipherUtil.decrypt(""), cacheKey);
                data.put(CipherUtil.decrypt(""), event.getSessionToken2());
            }
            data.put(CipherUtil.decrypt(""), event.getRequestKey());
            data.put(CipherUtil.decrypt(""), event.getAdToken());
            data.put(CipherUtil.decrypt(""), event.getAdDataA());
            data.put(CipherUtil.decrypt(""), event.getAdDataB());
            data.put(CipherUtil.decrypt(""), event.getAdDataC());
            // Config id and product id come from global singletons, not from the event, so every
            // event in a session carries the current global values.
            data.put(CipherUtil.decrypt(""), ConfigManager2.getInstance().getConfigId());
            data.put(CipherUtil.decrypt(""), AppCore.getAppConfig().getProductId());
            data.put(CipherUtil.decrypt(""), event.getAdDataD());
            if (!TextUtils.isEmpty(event.getAdDataE())) {
                data.put(CipherUtil.decrypt(""), event.getAdDataE());
            }
            if (!TextUtils.isEmpty(event.getAdDataF())) {
                data.put(CipherUtil.decrypt(""), event.getAdDataF());
            }
            data.put(CipherUtil.decrypt(""), event.getAdDataG());
            data.put(CipherUtil.decrypt(""), event.isFlagged());
            if (!TextUtils.isEmpty(event.getBody())) {
                data.put(CipherUtil.decrypt(""), event.getBody());
            }
            // IP and city are added only when both the service and its user info exist; otherwise
            // the keys are simply missing.
            UserService userService = ServiceLocator.getService(UserService.class);
            if (userService != null) {
                UserInfo userInfo = userService.getUserInfo();
                if (userInfo != null) {
                    String ip = userInfo.getCurrentIp();
                    String area = userInfo.getCurrentCity();
                    data.put(CipherUtil.decrypt(""), ip);
                    data.put(CipherUtil.decrypt(""), area);
                }
            }
            data.put(CipherUtil.decrypt(""), event.getAdDataI());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Base field set for most ad events. It calls putCoreFields first, then adds placement,
     * session and configuration fields. Many optional values are written only when non-empty,
     * non-null or not the -1 sentinel, so a stored event can lack those keys. All JSONExceptions
     * are caught inside, so callers never see one from here.
     */
    private static void fillBaseParams(AdEvent adEvent, JSONObject data) {
        long startTime = System.currentTimeMillis();
        putCoreFields(adEvent, data);
        try {
            data.put(CipherUtil.decrypt(""), adEvent.getSlotKind());
            data.put(CipherUtil.decrypt(""), adEvent.getAdPosName());
            data.put(CipherUtil.decrypt(""), adEvent.getExtra());
            data.put(CipherUtil.decrypt(""), adEvent.getCaption2());
            data.put(CipherUtil.decrypt(""), adEvent.getSessionKey());
            data.put(CipherUtil.decrypt(""), adEvent.getKey());
            data.put(CipherUtil.decrypt(""), adEvent.getLanguage());
            data.put(CipherUtil.decrypt(""), adEvent.getLogTag());
            data.put(CipherUtil.decrypt(""), adEvent.getVersion());
            data.put(CipherUtil.decrypt(""), adEvent.getNote());
            data.put(CipherUtil.decrypt(""), adEvent.isFlagged());
            if (!TextUtils.isEmpty(adEvent.getBody())) {
                data.put(CipherUtil.decrypt(""), adEvent.getBody());
            }
            // -1 means no timeout was set
            long time = adEvent.getTimeoutMs();
            // Example: a timeout of 3000 is written as 3000; a timeout of -1 writes no key. A zero
            // timeout is still written.
            if (time != -1L) {
                data.put(CipherUtil.decrypt(""), time);
            }
            if (!TextUtils.isEmpty(adEvent.getTagLine())) {
                data.put(CipherUtil.decrypt(""), adEvent.getTagLine());
            }
            if (!TextUtils.isEmpty(adEvent.getLabel3())) {
                data.put(CipherUtil.decrypt(""), adEvent.getLabel3());
            }
            if (!TextUtils.isEmpty(adEvent.getOwner())) {
                data.put(CipherUtil.decrypt(""), adEvent.getOwner());
            }
            if (!TextUtils.isEmpty(adEvent.getDigest())) {
                data.put(CipherUtil.decrypt(""), adEvent.getDigest());
            }
            if (!TextUtils.isEmpty(adEvent.getShortName())) {
                data.put(CipherUtil.decrypt(""), adEvent.getShortName());
            }
            if (!TextUtils.isEmpty(adEvent.getSummary2())) {
                data.put(CipherUtil.decrypt(""), adEvent.getSummary2());
            }
            if (!TextUtils.isEmpty(adEvent.getLabel2())) {
                data.put(CipherUtil.decrypt(""), adEvent.getLabel2());
            }
            if (!TextUtils.isEmpty(adEvent.getSuffix())) {
                data.put(CipherUtil.decrypt(""), adEvent.getSuffix());
            }
            if (!TextUtils.isEmpty(adEvent.getHeader())) {
                data.put(CipherUtil.decrypt(""), adEvent.getHeader());
            }
            // Rating is a boxed value, so null, not empty, marks it as absent.
            if (adEvent.getRating() != null) {
                data.put(CipherUtil.decrypt(""), adEvent.getRating());
            }
            data.put(CipherUtil.decrypt(""), adEvent.getScore2());
            data.put(CipherUtil.decrypt(""), adEvent.getThreshold());
            data.put(CipherUtil.decrypt(""), adEvent.getPageSize());
            String base = adEvent.getBase();
            if (!TextUtils.isEmpty(base)) {
                data.put(CipherUtil.decrypt(""), base);
            }
            data.put(CipherUtil.decrypt(""), adEvent.getDescription());
            data.put(CipherUtil.decrypt(""), adEvent.getSlotCount());
            data.put(CipherUtil.decrypt(""), adEvent.getElapsedSinceStart());
            data.put(CipherUtil.decrypt(""), adEvent.getNote2());
            data.put(CipherUtil.decrypt(""), adEvent.getKind2());
            data.put(CipherUtil.decrypt(""), adEvent.getSourceKey());
            data.put(CipherUtil.decrypt(""), adEvent.getExtraTag());
            if (!TextUtils.isEmpty(adEvent.getFileName())) {
                data.put(CipherUtil.decrypt(""), adEvent.getFileName());
            }
            // The legacy id acts as the presence test for a pair of fields: when it is empty,
            // neither getLimit3 nor the id is written.
            if (!TextUtils.isEmpty(adEvent.getLegacyId())) {
                data.put(CipherUtil.decrypt(""), adEvent.getLimit3());
                data.put(CipherUtil.decrypt(""), adEvent.getLegacyId());
            }
            if (!TextUtils.isEmpty(adEvent.getHost())) {
                data.put(CipherUtil.decrypt(""), adEvent.getHost());
            }
            // Likewise the channel id is written only when a channel name exists, even if the id
            // alone has a value.
            if (!TextUtils.isEmpty(adEvent.getChannelName())) {
                data.put(CipherUtil.decrypt(""), adEvent.getChannelId());
                data.put(CipherUtil.decrypt(""), adEvent.getChannelName());
            }
            // The ratio from ConfigManager2 is added only when the frequency switch is on and a
            // ratio is available. The ready flag just below is written in every case.
            boolean isSwitchCon = ConfigManager2.isFreqEnabled();
            data.put(CipherUtil.decrypt(""), adEvent.getReady());
            if (isSwitchCon) {
                Double cacheRatio = ConfigManager2.getRatio();
                if (cacheRatio != null) {
                    data.put(CipherUtil.decrypt(""), cacheRatio.doubleValue());
                }
            }
            data.put(CipherUtil.decrypt(""), adEvent.getAdRatio());
            if (!TextUtils.isEmpty(adEvent.getVersion2())) {
                data.put(CipherUtil.decrypt(""), adEvent.getVersion2());
            }
            if (!TextUtils.isEmpty(adEvent.getMode())) {
                data.put(CipherUtil.decrypt(""), adEvent.getMode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Serializes an arbitrary bean with fastjson, using a BeanSerializer built for the bean's
     * runtime class and no extra features. The resulting string is parsed back into an org.json
     * object for the JSON event path. If parsing fails, the exception is printed and no event is
     * sent.
     */
    public static void reportJsonBean(ReportBean bean) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            // bean.getClass() is evaluated on the worker thread, so bean must not be null when the
            // task runs.
            String jsonStr = JSON.toJSONString(bean, new BeanSerializer(bean.getClass()), new SerializerFeature[0]);
            try {
                JSONObject data = new JSONObject(jsonStr);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Collects device, OS, app version and screen size into an unmodifiable map. Each lookup that
     * can fail has a fallback. A null OS release or empty model gets a fixed substitute. A
     * PackageManager failure leaves the version keys absent. A display failure falls back to the
     * raw width and height.
     */
    private Map<String, Object> buildBaseParams() {
        long startTime = System.currentTimeMillis();
        Map<String, Object> map = new HashMap<>();
        map.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        map.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        String osVersionKey = CipherUtil.decrypt("");
        String osVersion = Build.VERSION.RELEASE;
        // Build.VERSION.RELEASE is checked for null once and the same fallback feeds two keys, so
        // both always agree.
        map.put(osVersionKey, osVersion == null ? CipherUtil.decrypt("") : osVersion);
        map.put(CipherUtil.decrypt(""), osVersion == null ? CipherUtil.decrypt("") : osVersion);
        map.put(CipherUtil.decrypt(""), DeviceUtils.getDeviceBrandTag());
        map.put(CipherUtil.decrypt(""), DeviceUtils.getDeviceBrandTag());
        map.put(CipherUtil.decrypt(""), Build.BRAND);
        String model = Build.MODEL;
        // TextUtils.isEmpty covers both null and "", so trim is only called on a non-empty model
        // string.
        if (TextUtils.isEmpty(model)) {
            map.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            map.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        } else {
            map.put(CipherUtil.decrypt(""), model.trim());
            map.put(CipherUtil.decrypt(""), model.trim());
        }
        try {
            // Flags 0 asks only for basic package data. versionName and versionCode are read from
            // it, and any exception skips all three version keys together.
            PackageInfo pi = AppCore.getApplication().getPackageManager().getPackageInfo(AppCore.getApplication().getPackageName(), 0);
            map.put(CipherUtil.decrypt(""), pi.versionName);
            map.put(CipherUtil.decrypt(""), pi.versionCode);
            map.put(CipherUtil.decrypt(""), pi.versionName);
        } catch (Exception ignore) {
        }
        // DisplayMetrics gives the first estimate; on API 17 and above it is replaced by
        // Display.getRealSize, which reports the full physical size.
        DisplayMetrics dm = AppCore.getApplication().getResources().getDisplayMetrics();
        int physicalWidth = dm.widthPixels;
        int physicalHeight = dm.heightPixels;
        try {
            Display display = ((WindowManager) AppCore.getApplication().getSystemService(CipherUtil.decrypt(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            // The real screen size is only available from API 17
            if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                physicalWidth = realSize.x;
                physicalHeight = realSize.y;
            }
            // Both pick helpers receive the same rotation, width and height. Each result is
            // written under two keys, so the same pair of values appears twice in the base map.
            map.put(CipherUtil.decrypt(""), DeviceUtils.pickValueByMode(rotation, physicalWidth, physicalHeight));
            map.put(CipherUtil.decrypt(""), DeviceUtils.pickValueByInvertedMode(rotation, physicalWidth, physicalHeight));
            map.put(CipherUtil.decrypt(""), DeviceUtils.pickValueByMode(rotation, physicalWidth, physicalHeight));
            map.put(CipherUtil.decrypt(""), DeviceUtils.pickValueByInvertedMode(rotation, physicalWidth, physicalHeight));
        } catch (Exception e) {
            // If getRealSize already ran before the exception, these are the real dimensions;
            // otherwise they are the DisplayMetrics values. The rotation-based choice is skipped
            // in either case.
            map.put(CipherUtil.decrypt(""), physicalWidth);
            map.put(CipherUtil.decrypt(""), physicalHeight);
            map.put(CipherUtil.decrypt(""), physicalWidth);
            map.put(CipherUtil.decrypt(""), physicalHeight);
        }
        // The session key is read once here, so later changes in AppCore do not reach events from
        // this instance.
        map.put(CipherUtil.decrypt(""), AppCore.getSessionKey());
        map.put(CipherUtil.decrypt(""), 30944);
        map.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        map.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        map.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        // Wrapping the map makes any later put throw instead of silently changing values shared by
        // every event.
        Map<String, Object> immutableBaseParams = Collections.unmodifiableMap(map);
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
        return immutableBaseParams;
    }

    /**
     * JSON event path. It saves the payload like sendBatch, and for two specific event names it
     * also forwards the payload to EventReporter in sendAdEventJsonInternal.
     */
    public void sendJsonEvent(String eventName, JSONObject data) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> sendAdEventJsonInternal(data, eventName));
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Request event: the fillBaseParams field set plus the limit map, with nothing event-specific
     * added. A null event is dropped on the caller's thread before any work is queued.
     */
    public static void reportAdRequest(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        // No try block is needed here because fillBaseParams and putLimitConfig catch or never
        // throw JSONException.
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            fillBaseParams(adEvent, data);
            putLimitConfig(data, adEvent);
            getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Install event. It uses putCoreFields plus a hand-picked subset rather than the full
     * fillBaseParams set. There is no null check on adEvent here, so the caller must pass a real
     * event.
     */
    public static void reportAdInstall(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                putCoreFields(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getSessionKey());
                data.put(CipherUtil.decrypt(""), adEvent.getKey());
                data.put(CipherUtil.decrypt(""), adEvent.getAdInstallC());
                data.put(CipherUtil.decrypt(""), adEvent.getAdInstallD());
                // getAdInstallD is written under two different keys, so both keys always carry the
                // same value.
                data.put(CipherUtil.decrypt(""), adEvent.getAdInstallD());
                data.put(CipherUtil.decrypt(""), adEvent.getAdInstallE());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getNotesValue2());
                data.put(CipherUtil.decrypt(""), adEvent.getKind2());
                data.put(CipherUtil.decrypt(""), adEvent.getSessionToken());
                data.put(CipherUtil.decrypt(""), adEvent.getRating2());
                putExtraLists(data, adEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try block, so the limit map is merged and the event sent even when one
            // of the puts above failed.
            putLimitConfig(data, adEvent);
            getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Load event: base fields plus ad source, unit, priority, count and uptime. The pending value
     * is included only when it is non-null.
     */
    public static void reportAdLoad(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getAdSourceKey());
                data.put(CipherUtil.decrypt(""), adEvent.getAdUnit());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getElapsedUptime());
                if (adEvent.getPending() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getPending());
                }
                putLimitConfig(data, adEvent);
                // Sending is inside the try block here, so a put failure above means no load event
                // is stored at all. The install and render methods behave differently and still
                // send partial data.
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Render event. Like install, it builds from putCoreFields plus a chosen subset and the extra
     * lists, and it has no null guard for adEvent.
     */
    public static void reportAdRender(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                putCoreFields(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getNote());
                data.put(CipherUtil.decrypt(""), adEvent.getSessionKey());
                data.put(CipherUtil.decrypt(""), adEvent.getKey());
                data.put(CipherUtil.decrypt(""), adEvent.getLanguage());
                data.put(CipherUtil.decrypt(""), adEvent.getLogTag());
                data.put(CipherUtil.decrypt(""), adEvent.getVersion());
                data.put(CipherUtil.decrypt(""), adEvent.getAdInstallC());
                data.put(CipherUtil.decrypt(""), adEvent.getAdInstallD());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getNotesValue2());
                data.put(CipherUtil.decrypt(""), adEvent.getKind2());
                putExtraLists(data, adEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putLimitConfig(data, adEvent);
            getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Exposure event: the same fields as the request event, distinguished only by its event name.
     */
    public static void reportAdExposure(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            fillBaseParams(adEvent, data);
            putLimitConfig(data, adEvent);
            getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Preview event: base fields plus priority, count, a notes value and the caller's result code.
     * The null check runs on the worker, so even a null event costs a thread hop when called from
     * the main thread.
     */
    public static void reportAdPreview(AdEvent adEvent, int result) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            if (adEvent == null) {
                long totalTimed = System.currentTimeMillis() - startTimed;
                if (totalTimed > 1743591895998L) {
                    System.out.println(totalTimed + "");
                }
                return;
            }
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getNotesValue2());
                data.put(CipherUtil.decrypt(""), result);
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    public static void reportAdImpression(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getAdSourceKey());
                data.put(CipherUtil.decrypt(""), adEvent.getAdUnit());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getElapsedUptime());
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Callback event, recording the outcome of an ad load. It adds the caller's code and message,
     * timing and weight values, optional response details, network state, the limit map and the
     * putAdFields set. The code then selects between two event names. The response may be null, in
     * which case its two fields are skipped.
     */
    public static void reportAdCallback(AdEvent adEvent, AdResponse response, int code, String errorMsg) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            if (adEvent == null) {
                long totalTimed = System.currentTimeMillis() - startTimed;
                if (totalTimed > 1743591895998L) {
                    System.out.println(totalTimed + "");
                }
                return;
            }
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), code);
                data.put(CipherUtil.decrypt(""), errorMsg);
                if (!TextUtils.isEmpty(adEvent.getDeviceTag())) {
                    data.put(CipherUtil.decrypt(""), adEvent.getDeviceTag());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getRatioValue2());
                data.put(CipherUtil.decrypt(""), adEvent.getAdNoteValue());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                if (adEvent.getSlotName() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getSlotName());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getAdStyle());
                // -1.0 means no custom weight; for example 0.5 is written and -1.0 adds nothing.
                // The comparison is an exact double equality.
                if (adEvent.getCustomWeight() != -1.0) {
                    data.put(CipherUtil.decrypt(""), adEvent.getCustomWeight());
                }
                long elapsedTime = adEvent.getElapsedTime();
                // Zero or negative elapsed time is treated as unmeasured and omitted.
                if (elapsedTime > 0L) {
                    data.put(CipherUtil.decrypt(""), elapsedTime);
                }
                data.put(CipherUtil.decrypt(""), adEvent.getAdDataG());
                if (!TextUtils.isEmpty(adEvent.getBody())) {
                    data.put(CipherUtil.decrypt(""), adEvent.getBody());
                }
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getAdName())) {
                        data.put(CipherUtil.decrypt(""), response.getAdName());
                    }
                    if (response.getAdCreative() != null) {
                        data.put(CipherUtil.decrypt(""), response.getAdCreative());
                    }
                }
                data.put(CipherUtil.decrypt(""), adEvent.getPosition2());
                data.put(CipherUtil.decrypt(""), adEvent.getOffset2());
                if (adEvent.getPending() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getPending());
                }
                if (adEvent.getAdThird2() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdThird2());
                }
                // Network type, locale and connectivity are read at the moment the task runs,
                // which may be later than the callback itself when it was queued from the main
                // thread.
                data.put(CipherUtil.decrypt(""), NetworkTypeHelper.getTypeName(AppCore.getApplication()));
                data.put(CipherUtil.decrypt(""), NetworkTypeHelper.getDeviceLocale(AppCore.getApplication()));
                data.put(CipherUtil.decrypt(""), NetworkMonitor.getInstance().isConnected());
                if (adEvent.getAdFourth2() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdFourth2());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getAdStatus2());
                putLimitConfig(data, adEvent);
                // true asks putAdFields to include the remaining-budget field, which status
                // reports leave out.
                putAdFields(data, adEvent, true);
                // The factor value is reported only for one slot kind and only when positive. The
                // constant is placed first so a null slot kind compares as false instead of
                // throwing.
                if (CipherUtil.decrypt("").equals(adEvent.getSlotKind())
                        && adEvent.getAdFactorValue() > 0.0) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdFactorValue());
                }
                // Success and failure are reported as different events
                if (code == 200) {
                    getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
                } else {
                    getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Completion event: base fields, source, unit, priority, count, an optional slot name and the
     * close type and time.
     */
    public static void reportAdComplete(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getAdSourceKey());
                data.put(CipherUtil.decrypt(""), adEvent.getAdUnit());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                if (adEvent.getSlotName() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getSlotName());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getCloseType());
                data.put(CipherUtil.decrypt(""), adEvent.getCloseTime());
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Dismiss event: the same as completion plus an optional skip reason, but with the null check
     * on the worker thread rather than the caller's.
     */
    public static void reportAdDismiss(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            if (adEvent == null) {
                long totalTimed = System.currentTimeMillis() - startTimed;
                if (totalTimed > 1743591895998L) {
                    System.out.println(totalTimed + "");
                }
                return;
            }
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getAdSourceKey());
                data.put(CipherUtil.decrypt(""), adEvent.getAdUnit());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                if (adEvent.getSlotName() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getSlotName());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getCloseType());
                data.put(CipherUtil.decrypt(""), adEvent.getCloseTime());
                if (adEvent.getSkipReason() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getSkipReason());
                }
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Play event. The play flag is always written; the placement JSON, error message and
     * compliance info are added only when non-empty. The weight and position fields follow the
     * same rules as reportAdCallback, but nothing here picks the event name from a code.
     */
    public static void reportAdPlay(AdEvent adEvent, String errorMsg, int playFlag, String placementJson, String complianceInfo) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), playFlag);
                if (!TextUtils.isEmpty(placementJson)) {
                    data.put(CipherUtil.decrypt(""), placementJson);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    data.put(CipherUtil.decrypt(""), errorMsg);
                }
                if (!TextUtils.isEmpty(adEvent.getDeviceTag())) {
                    data.put(CipherUtil.decrypt(""), adEvent.getDeviceTag());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getRatioValue2());
                data.put(CipherUtil.decrypt(""), adEvent.getAdNoteValue());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                if (adEvent.getSlotName() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getSlotName());
                }
                // -1 means no weight was set
                if (adEvent.getCustomWeight() != -1.0) {
                    data.put(CipherUtil.decrypt(""), adEvent.getCustomWeight());
                }
                if (!TextUtils.isEmpty(complianceInfo)) {
                    data.put(CipherUtil.decrypt(""), complianceInfo);
                }
                data.put(CipherUtil.decrypt(""), adEvent.getPosition2());
                data.put(CipherUtil.decrypt(""), adEvent.getOffset2());
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    public static void reportEmpty(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Error event. A null event is logged at error level and dropped. Otherwise, the base fields
     * plus priority, count, notes and the save delay are stored.
     */
    public static void reportAdError(AdEvent adEvent, int saveDelay) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            Logger2.error(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + adEvent.getAdPosName() + CipherUtil.decrypt(""));
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getNotesValue2());
                // The delay is stored as text, for example 1500 becomes "1500", not a JSON number.
                data.put(CipherUtil.decrypt(""), String.valueOf(saveDelay));
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Queues the status report on TaskExecutor2. If that executor's thread is not the main thread,
     * the runOnWorker call inside reportAdStatusInternal then runs inline on it.
     */
    public static void reportAdStatus(AdEvent adEvent, int errorCode, String message) {
        long startTime = System.currentTimeMillis();
        TaskExecutor2.execute(() -> {
            long startTimed = System.currentTimeMillis();
            reportAdStatusInternal(adEvent, errorCode, message);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Decides whether a status event is stored or only logged. An invalid event is only logged,
     * and only when logging is on. An event whose note matches one of two fixed values is also
     * only logged, unless its elapsed-since-start value equals a fixed marker or isAdBlocked
     * matches the code and message. Everything else is stored with the full status field set.
     * getNote must return non-null for valid events, since equals is called on it directly.
     */
    public static void reportAdStatusInternal(AdEvent adEvent, int errorCode, String message) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            // Events that are not reported are only logged
            if (!adEvent.isValid()) {
                if (AppCore.isLogEnabled()) {
                    try {
                        JSONObject data = new JSONObject();
                        fillBaseParams(adEvent, data);
                        data.put(CipherUtil.decrypt(""), errorCode);
                        data.put(CipherUtil.decrypt(""), message);
                        data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                        data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                        data.put(CipherUtil.decrypt(""), adEvent.getNotesValue2());
                        if (adEvent.getRequestTime() > 0L) {
                            data.put(CipherUtil.decrypt(""), adEvent.getRequestTime());
                        }
                        if (adEvent.getResponseTime() > 0L) {
                            data.put(CipherUtil.decrypt(""), adEvent.getResponseTime());
                        }
                        JSONObject wrapper = new JSONObject();
                        wrapper.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                        wrapper.put(CipherUtil.decrypt(""), data);
                        Logger2.debug(TAG, JsonUtils.formatJson(wrapper.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                long totalTimed = System.currentTimeMillis() - startTimed;
                if (totalTimed > 1743591895998L) {
                    System.out.println(totalTimed + "");
                }
                return;
            }
            if (adEvent.getNote().equals(CipherUtil.decrypt(""))
                    || adEvent.getNote().equals(CipherUtil.decrypt(""))) {
                if (!CipherUtil.decrypt("").equals(adEvent.getElapsedSinceStart())) {
                    // When isAdBlocked returns true, the event falls through and is stored; only
                    // codes and messages that do not match a rule stay log-only for these notes.
                    if (!isAdBlocked(errorCode, message)) {
                        if (AppCore.isLogEnabled()) {
                            try {
                                JSONObject data = new JSONObject();
                                fillBaseParams(adEvent, data);
                                data.put(CipherUtil.decrypt(""), errorCode);
                                data.put(CipherUtil.decrypt(""), message);
                                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                                data.put(CipherUtil.decrypt(""), adEvent.getNotesValue2());
                                if (adEvent.getRequestTime() > 0L) {
                                    data.put(CipherUtil.decrypt(""), adEvent.getRequestTime());
                                }
                                if (adEvent.getResponseTime() > 0L) {
                                    data.put(CipherUtil.decrypt(""), adEvent.getResponseTime());
                                }
                                JSONObject wrapper = new JSONObject();
                                wrapper.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                                wrapper.put(CipherUtil.decrypt(""), data);
                                Logger2.debug(TAG, JsonUtils.formatJson(wrapper.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        long totalTimed = System.currentTimeMillis() - startTimed;
                        if (totalTimed > 1743591895998L) {
                            System.out.println(totalTimed + "");
                        }
                        return;
                    }
                } else {
                    // The elapsed marker matched: this is logged at info level and the event falls
                    // through to be stored regardless of the error code.
                    Logger2.info(TAG, CipherUtil.decrypt(""));
                }
            }
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), errorCode);
                data.put(CipherUtil.decrypt(""), message);
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getNotesValue2());
                if (adEvent.getRequestTime() > 0L) {
                    data.put(CipherUtil.decrypt(""), adEvent.getRequestTime());
                }
                if (adEvent.getResponseTime() > 0L) {
                    data.put(CipherUtil.decrypt(""), adEvent.getResponseTime());
                }
                if (adEvent.getAdFourth2() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdFourth2());
                }
                if (!TextUtils.isEmpty(adEvent.getAdExtraKey())) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdExtraKey());
                }
                // false leaves out the remaining-budget field that callback and finish events
                // include.
                putAdFields(data, adEvent, false);
                putLimitConfig(data, adEvent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Outside the try block, so whatever fields were written before a failing put are
            // still stored.
            getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Track event: base fields, source, unit, priority, count and the track info value.
     */
    public static void reportAdTrack(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getAdSourceKey());
                data.put(CipherUtil.decrypt(""), adEvent.getAdUnit());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getTrackInfo());
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Hit event: the base fields and limit map only, told apart from the other minimal events by
     * its event name.
     */
    public static void reportAdHit(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            fillBaseParams(adEvent, data);
            putLimitConfig(data, adEvent);
            getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Ping event: the same minimal field set as the hit and request events under its own event
     * name.
     */
    public static void reportAdPing(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            fillBaseParams(adEvent, data);
            putLimitConfig(data, adEvent);
            getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Skip event: base fields, source, unit, priority, count and note text, plus the skip reason
     * when it is not null.
     */
    public static void reportAdSkip(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getAdSourceKey());
                data.put(CipherUtil.decrypt(""), adEvent.getAdUnit());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getNoteText());
                if (adEvent.getSkipReason() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getSkipReason());
                }
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Failure event built from an AdError2. error is read on the worker without a null check, so
     * callers must supply one whenever adEvent is non-null.
     */
    public static void reportAdFailure(AdEvent adEvent, AdError2 error) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), error.getCode());
                data.put(CipherUtil.decrypt(""), error.getMessage());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getElapsedUptime());
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Adds request tag, score, limit, caption and kind, prefix, rating, the optional remaining
     * budget and the session token. A negative score is treated as unset; for example 0.0 is
     * written and -1.0 is not. The kind is written only together with a non-empty caption.
     */
    private static void putAdFields(JSONObject data, AdEvent adEvent, boolean needRemaining) throws JSONException {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(adEvent.getRequestTag())) {
            data.put(CipherUtil.decrypt(""), adEvent.getRequestTag());
        }
        if (adEvent.getScore3() >= 0.0) {
            data.put(CipherUtil.decrypt(""), adEvent.getScore3());
        }
        data.put(CipherUtil.decrypt(""), adEvent.getRemainingLimit2());
        if (!TextUtils.isEmpty(adEvent.getCaption3())) {
            data.put(CipherUtil.decrypt(""), adEvent.getCaption3());
            data.put(CipherUtil.decrypt(""), adEvent.getKind());
        }
        if (!TextUtils.isEmpty(adEvent.getPrefix())) {
            data.put(CipherUtil.decrypt(""), adEvent.getPrefix());
        }
        if (!TextUtils.isEmpty(adEvent.getRating2())) {
            data.put(CipherUtil.decrypt(""), adEvent.getRating2());
        }
        // Callers choose this: reportAdCallback and reportAdFinish pass true,
        // reportAdStatusInternal passes false.
        if (needRemaining) {
            data.put(CipherUtil.decrypt(""), adEvent.getRemainingBudget2());
        }
        data.put(CipherUtil.decrypt(""), adEvent.getSessionToken());
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Boot event built from an AdResponse: the fillRequestParams fields plus several meta values,
     * a creation time and an earn time. It goes through the batch path, so it is stored but never
     * forwarded to EventReporter. The same values are also written to the debug log.
     */
    public static void reportDeviceBoot(AdResponse response) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                fillRequestParams(response, data);
                data.put(CipherUtil.decrypt(""), response.getAdMetaA());
                data.put(CipherUtil.decrypt(""), response.getAdMetaB());
                data.put(CipherUtil.decrypt(""), response.getAdMetaC());
                data.put(CipherUtil.decrypt(""), response.getAdMetaD());
                long craTime = response.getAdCreateTime();
                // A creation time of zero or less is omitted from the payload but still appears in
                // the debug log below.
                if (craTime > 0L) {
                    data.put(CipherUtil.decrypt(""), craTime);
                }
                data.put(CipherUtil.decrypt(""), response.getAdMetaI());
                data.put(CipherUtil.decrypt(""), response.getAdMetaH());
                // The limit type read here is used as the argument of getAdMetaG, so the stored
                // value depends on it, and it is also logged.
                int limitType = response.getAdMetaE();
                data.put(CipherUtil.decrypt(""), response.getAdMetaG(limitType));
                int earnTime = response.getEarnTime();
                // Non-positive earn times are normalized to -1; for example 45 is stored as 45,
                // and 0 or -5 as -1.
                data.put(CipherUtil.decrypt(""), earnTime > 0 ? earnTime : -1);
                Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + craTime
                        + CipherUtil.decrypt("") + CipherUtil.decrypt("")
                        + CipherUtil.decrypt("") + response.getAdMetaI()
                        + CipherUtil.decrypt("") + CipherUtil.decrypt("")
                        + CipherUtil.decrypt("") + response.getAdMetaH()
                        + CipherUtil.decrypt("") + CipherUtil.decrypt("")
                        + CipherUtil.decrypt("") + limitType + CipherUtil.decrypt("")
                        + CipherUtil.decrypt("") + CipherUtil.decrypt("") + earnTime
                        + CipherUtil.decrypt(""));
                Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getReporter().sendBatch(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Matches an error code and message against ERROR_CODES. An unknown code returns false and an
     * empty rule returns true. A rule without the separator must equal the message exactly.
     * Otherwise the rule is split on the separator and any piece equal to the message matches.
     * Matching is always whole-string; a message that merely contains a label does not match.
     */
    private static boolean isAdBlocked(int errorType, String message) {
        long startTime = System.currentTimeMillis();
        Map<Integer, String> map = ERROR_CODES;
        if (map.containsKey(errorType)) {
            String rule = map.get(errorType);
            // An empty rule matches every message for this code
            if (TextUtils.isEmpty(rule)) {
                long totalTimed = System.currentTimeMillis() - startTime;
                if (totalTimed > 1743591895997L) {
                    System.out.println(totalTimed + "");
                }
                return true;
            }
            if (rule != null) {
                // contains tests the separator literally while split below treats it as a regular
                // expression, so both must agree if the separator is ever changed.
                if (!rule.contains(CipherUtil.decrypt(""))) {
                    boolean result = rule.equals(message);
                    long totalTimed = System.currentTimeMillis() - startTime;
                    if (totalTimed > 1743591895997L) {
                        System.out.println(totalTimed + "");
                    }
                    return result;
                }
                String[] labels = rule.split(CipherUtil.decrypt(""));
                for (String label : labels) {
                    if (label.equals(message)) {
                        long totalTimed = System.currentTimeMillis() - startTime;
                        if (totalTimed > 1743591895997L) {
                            System.out.println(totalTimed + "");
                        }
                        return true;
                    }
                }
            }
        }
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
        return false;
    }

    /**
     * Secondary event: base fields plus priority, count and notes value, the same set as the
     * preview event without a result code.
     */
    public static void reportAdSecondary(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                fillBaseParams(adEvent, data);
                data.put(CipherUtil.decrypt(""), adEvent.getAdPriority());
                data.put(CipherUtil.decrypt(""), adEvent.getAdCount());
                data.put(CipherUtil.decrypt(""), adEvent.getNotesValue2());
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Writes only id, name and source from the response and stores them through the batch path.
     */
    public static void reportDeviceInfo(AdResponse adResponse) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                // adResponse is dereferenced on the worker with no null check, so callers must
                // pass a response.
                data.put(CipherUtil.decrypt(""), adResponse.getAdId());
                data.put(CipherUtil.decrypt(""), adResponse.getAdName());
                data.put(CipherUtil.decrypt(""), adResponse.getAdSource());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getReporter().sendBatch(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Shared request field set for AdResponse-based events. Like putCoreFields it has a fallback
     * pair: without a slot name, the ad id and title take the slots otherwise holding the slot
     * name and alternate title. JSONExceptions are passed to the caller.
     */
    private static void fillRequestParams(AdResponse adResponse, JSONObject data) throws JSONException {
        long startTime = System.currentTimeMillis();
        data.put(CipherUtil.decrypt(""), adResponse.getAdId());
        data.put(CipherUtil.decrypt(""), adResponse.getAdName());
        data.put(CipherUtil.decrypt(""), adResponse.getAdSource());
        data.put(CipherUtil.decrypt(""), adResponse.getAdTitle());
        data.put(CipherUtil.decrypt(""), adResponse.getAdPlatform());
        data.put(CipherUtil.decrypt(""), adResponse.getAdPosition());
        if (TextUtils.isEmpty(adResponse.getAdSlotName())) {
            data.put(CipherUtil.decrypt(""), adResponse.getAdId());
            data.put(CipherUtil.decrypt(""), adResponse.getAdTitle());
        } else {
            data.put(CipherUtil.decrypt(""), adResponse.getAdSlotName());
            data.put(CipherUtil.decrypt(""), adResponse.getAdTitleAlt());
        }
        data.put(CipherUtil.decrypt(""), adResponse.getAdCategory());
        data.put(CipherUtil.decrypt(""), adResponse.getAdRequestId());
        data.put(CipherUtil.decrypt(""), adResponse.getAdOrder());
        data.put(CipherUtil.decrypt(""), adResponse.getAdType());
        data.put(CipherUtil.decrypt(""), adResponse.getAdKind());
        data.put(CipherUtil.decrypt(""), adResponse.getAdTag());
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Result event. It combines the request fields with timing and unlock details that depend on
     * ad type and meta F. Ad type 2 is treated as a reward ad and skips the exposure duration and
     * the whole unlock block. The meta F value is always written at the end.
     */
    public static void reportAdResult(AdResponse response) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                int craMetaF = response.getAdMetaF();
                int adType = response.getAdType();
                boolean isRewardAd = (adType == 2);
                fillRequestParams(response, data);
                data.put(CipherUtil.decrypt(""), response.getAdTime());
                if (!isRewardAd) {
                    data.put(CipherUtil.decrypt(""), response.getExposureDuration());
                }
                // Example: ad type 1 with meta F 4 writes the unlock fields; ad type 1 with meta F
                // 3, or ad type 2 with meta F 2, writes none of them.
                boolean unlockEnabled = (craMetaF == 2 || craMetaF == 4);
                if (!isRewardAd && unlockEnabled) {
                    // The getAdMetaG argument here comes from getAdMetaJ, whereas reportDeviceBoot
                    // passes getAdMetaE.
                    data.put(CipherUtil.decrypt(""), response.getAdMetaG(response.getAdMetaJ()));
                    if (!TextUtils.isEmpty(response.getAdMetaK())) {
                        data.put(CipherUtil.decrypt(""), response.getAdMetaK());
                    }
                    data.put(CipherUtil.decrypt(""), response.getAdMetaL());
                    if (!TextUtils.isEmpty(response.getAdMetaM())) {
                        data.put(CipherUtil.decrypt(""), response.getAdMetaM());
                    }
                    data.put(CipherUtil.decrypt(""), response.getSceneCode());
                }
                if (!TextUtils.isEmpty(response.getAdMetaN())) {
                    data.put(CipherUtil.decrypt(""), response.getAdMetaN());
                }
                data.put(CipherUtil.decrypt(""), craMetaF);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getReporter().sendBatch(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Stores four caller strings under fixed keys through the batch path; on a put failure the
     * fields written so far are still sent.
     */
    public static void reportFourFields(String first, String second, String third, String fourth) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                data.put(CipherUtil.decrypt(""), first);
                data.put(CipherUtil.decrypt(""), second);
                data.put(CipherUtil.decrypt(""), third);
                data.put(CipherUtil.decrypt(""), fourth);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getReporter().sendBatch(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Play report without compliance info. Passing null means reportAdPlay's isEmpty check leaves
     * the compliance key out.
     */
    public static void reportAdSimple(AdEvent adEvent, String errorMsg, int playFlag, String placementJson) {
        long startTime = System.currentTimeMillis();
        reportAdPlay(adEvent, errorMsg, playFlag, placementJson, null);
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Finish event with the widest field set. It combines core fields, the putAdFields set with
     * remaining budget, placement and session values, and the three caller numbers.
     * Sentinel-filtered cost, level and duration follow, then optional lists and notes, the cached
     * device id, the extra lists and the limit map. There is no null guard on adEvent, so callers
     * must pass one.
     */
    public static void reportAdFinish(AdEvent adEvent, long craFinishTs, long craId, long craRemaining) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                putCoreFields(adEvent, data);
                putAdFields(data, adEvent, true);
                data.put(CipherUtil.decrypt(""), adEvent.getSlotKind());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPosName());
                data.put(CipherUtil.decrypt(""), adEvent.getSessionKey());
                data.put(CipherUtil.decrypt(""), adEvent.getKey());
                data.put(CipherUtil.decrypt(""), adEvent.getLanguage());
                data.put(CipherUtil.decrypt(""), adEvent.getLogTag());
                data.put(CipherUtil.decrypt(""), adEvent.getVersion());
                data.put(CipherUtil.decrypt(""), adEvent.getNote());
                int craSpace = adEvent.getAdLimit();
                data.put(CipherUtil.decrypt(""), craSpace);
                // A limit of 0 forces both follow-up fields to 0 instead of reading the score and
                // threshold; for example, limit 3 reports the event's own score and threshold.
                if (craSpace == 0) {
                    data.put(CipherUtil.decrypt(""), 0);
                    data.put(CipherUtil.decrypt(""), 0);
                } else {
                    data.put(CipherUtil.decrypt(""), adEvent.getScore2());
                    data.put(CipherUtil.decrypt(""), adEvent.getThreshold());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getAdSourceKey());
                data.put(CipherUtil.decrypt(""), adEvent.getAdUnit());
                data.put(CipherUtil.decrypt(""), adEvent.getElapsedSinceStart());
                data.put(CipherUtil.decrypt(""), adEvent.getNote2());
                data.put(CipherUtil.decrypt(""), adEvent.getTimeoutMs());
                data.put(CipherUtil.decrypt(""), craFinishTs);
                data.put(CipherUtil.decrypt(""), craId);
                data.put(CipherUtil.decrypt(""), craRemaining);
                data.put(CipherUtil.decrypt(""), adEvent.getKind2());
                data.put(CipherUtil.decrypt(""), adEvent.isFlagged());
                data.put(CipherUtil.decrypt(""), adEvent.getBidDetail());
                data.put(CipherUtil.decrypt(""), adEvent.getAdSummary());
                // Cost and level use -1.0 as the no-value marker, compared exactly; duration must
                // be positive to be written.
                if (adEvent.getAdCost() != -1.0) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdCost());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getAdPlacement());
                data.put(CipherUtil.decrypt(""), adEvent.getAdOwner());
                data.put(CipherUtil.decrypt(""), adEvent.getAdUnitId());
                if (adEvent.getAdLevel() != -1.0) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdLevel());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getAdFormat());
                if (adEvent.getAdDuration() > 0L) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdDuration());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getAdExtra());
                if (!TextUtils.isEmpty(adEvent.getDeviceTag2())) {
                    data.put(CipherUtil.decrypt(""), adEvent.getDeviceTag2());
                }
                if (adEvent.getAdItems() != null && adEvent.getAdItems().size() > 0) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdItems());
                }
                if (adEvent.getAdTagList() != null && adEvent.getAdTagList().size() > 0) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdTagList());
                }
                if (!TextUtils.isEmpty(adEvent.getAdNote())) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdNote());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getAdHint());
                data.put(CipherUtil.decrypt(""), adEvent.getAdRatio());
                if (!TextUtils.isEmpty(adEvent.getVersion2())) {
                    data.put(CipherUtil.decrypt(""), adEvent.getVersion2());
                }
                if (!TextUtils.isEmpty(adEvent.getMode())) {
                    data.put(CipherUtil.decrypt(""), adEvent.getMode());
                }
                // getAdSecond is written under two keys, before and after the stage field, when it
                // is non-null.
                if (adEvent.getAdSecond() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdSecond());
                }
                if (adEvent.getAdFourth2() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdFourth2());
                }
                data.put(CipherUtil.decrypt(""), adEvent.getAdStage());
                if (adEvent.getAdSecond() != null) {
                    data.put(CipherUtil.decrypt(""), adEvent.getAdSecond());
                }
                // The device id comes from AdConfigCache, not from this class's getDeviceId.
                data.put(CipherUtil.decrypt(""), AdConfigCache.getDeviceId());
                putExtraLists(data, adEvent);
                putLimitConfig(data, adEvent);
                getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Config event with only ad id, kind, config id, product id and the limit map. It has no null
     * guard, so adEvent must be non-null.
     */
    public static void reportAdConfig(AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                data.put(CipherUtil.decrypt(""), adEvent.getAdId2());
                data.put(CipherUtil.decrypt(""), adEvent.getKind2());
                data.put(CipherUtil.decrypt(""), ConfigManager2.getInstance().getConfigId());
                data.put(CipherUtil.decrypt(""), AppCore.getAppConfig().getProductId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putLimitConfig(data, adEvent);
            getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895998L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Merges the event's limit map into data when one exists; a null map adds nothing. Most report
     * methods call it after their other fields are written.
     */
    private static void putLimitConfig(JSONObject data, AdEvent adEvent) {
        long startTime = System.currentTimeMillis();
        if (adEvent.getLimitMap() != null) {
            DeviceUtils.copyJsonFields(adEvent.getLimitMap(), data);
        }
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Copies position limits from the config bean onto the event. A non-empty strategy sets alias2
     * and index 7; otherwise the index is reset to 0. The ad-id and platform lists replace the
     * event's values only when they are non-empty, so an empty list leaves any earlier values on
     * the event. bean must be non-null.
     */
    public static void applyPositionLimit(AdEvent event, PositionConfigBean bean) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + bean.getLimitStg());
            event.setAlias2(bean.getLimitStg());
            event.setIndex(7);
        } else {
            event.setIndex(0);
        }
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            if (AppCore.isLogEnabled()) {
                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + JSON.toJSONString(bean.getLimitAdId()));
            }
            event.setEntries(bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            if (AppCore.isLogEnabled()) {
                Logger2.info(CipherUtil.decrypt(""), CipherUtil.decrypt("") + JSON.toJSONString(bean.getLimitPlatform()));
            }
            event.setItems(bean.getLimitPlatform());
        }
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Asks IdGenerator for an id on every call; nothing is cached here, so whether repeated calls
     * agree depends entirely on IdGenerator.
     */
    public static String getDeviceId() {
        long startTime = System.currentTimeMillis();
        String res = IdGenerator.generateUniqueId();
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
        return res;
    }

    /**
     * Timing event. The boolean picks one of two fixed strings and the code is stored as text, for
     * example 404 becomes "404". The source value falls back from the source key, to kind2, to an
     * empty string, so that key is always present.
     */
    public static void reportAdTiming(AdEvent adEvent, boolean flag, int code) {
        long startTime = System.currentTimeMillis();
        if (adEvent == null) {
            long totalTimed = System.currentTimeMillis() - startTime;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
            return;
        }
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                data.put(CipherUtil.decrypt(""), CipherUtil.decrypt(flag ? "" : ""));
                data.put(CipherUtil.decrypt(""), String.valueOf(code));
                data.put(CipherUtil.decrypt(""), adEvent.getSlotKind());
                data.put(CipherUtil.decrypt(""), adEvent.getAdPosName());
                data.put(CipherUtil.decrypt(""), adEvent.getScore2());
                if (!TextUtils.isEmpty(adEvent.getSourceKey())) {
                    data.put(CipherUtil.decrypt(""), adEvent.getSourceKey());
                } else if (!TextUtils.isEmpty(adEvent.getKind2())) {
                    data.put(CipherUtil.decrypt(""), adEvent.getKind2());
                } else {
                    data.put(CipherUtil.decrypt(""), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putLimitConfig(data, adEvent);
            getReporter().sendJsonEvent(CipherUtil.decrypt(""), data);
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Stores a code and message through sendEvent, which means the batch path. Any put failure
     * drops the event completely, because sendEvent is inside the try block.
     */
    public static void reportErrorCode(int code, String message) {
        long startTime = System.currentTimeMillis();
        runOnWorker(() -> {
            long startTimed = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            try {
                data.put(CipherUtil.decrypt(""), code);
                data.put(CipherUtil.decrypt(""), message);
                sendEvent(CipherUtil.decrypt(""), data);
            } catch (JSONException ignored) {
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }

    /**
     * Wraps the data with buildPayload and saves it. If wrapping fails, the raw event data is
     * saved instead, unlike sendWebEventInternal, which saves nothing then. Two specific event
     * names are then also sent to EventReporter on TaskExecutor2, after the save has already
     * happened.
     */
    private void sendAdEventJsonInternal(JSONObject data, String eventName) {
        long startTime = System.currentTimeMillis();
        try {
            data = buildPayload(eventName, data);
        } catch (JSONException ignored) {
        }
        StatCacheManager.getInstance(AppCore.getApplication()).saveStat(eventName, data);
        // The lambda needs an effectively final reference, and data is reassigned above, so the
        // final value is captured through this local.
        JSONObject payload = data;
        TaskExecutor2.execute(() -> {
            long startTimed = System.currentTimeMillis();
            if (eventName.equals(CipherUtil.decrypt(""))
                    || eventName.equals(CipherUtil.decrypt(""))) {
                EventReporter.getInstance(AppCore.getApplication()).reportWithJson(eventName, payload);
            }
            long totalTimed = System.currentTimeMillis() - startTimed;
            if (totalTimed > 1743591895997L) {
                System.out.println(totalTimed + "");
            }
        });
        long totalTimed = System.currentTimeMillis() - startTime;
        if (totalTimed > 1743591895997L) {
            System.out.println(totalTimed + "");
        }
    }
}
