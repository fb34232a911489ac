/*
 * Collects app analytics events as JSON parameter objects and routes them through one path. Most
 * report methods build a small JSONObject and pass it to enqueueEvent. While the Analytics service
 * reports itself enabled, enqueueEvent holds events in memory in pendingEvents. Otherwise it hands
 * them to LocalEventStore. flushPending(false) replays the held events and flushes
 * StatCacheManager. Ad reports skip this queue and go straight to AdReportManager. reportDefault
 * sends directly to Analytics, and reportUrlVisit writes URLs straight into the store.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtain through getInstance so that every caller shares the same store and the same pending list.
 */
public class EventReporter {

    /**
     * Created lazily by getInstance under a class lock; null until the first call.
     */
    private static EventReporter instance;
    /**
     * Holds the application context, never the caller's, so the long-lived singleton keeps no
     * Activity or Service alive.
     */
    private Context context;
    private LocalEventStore store;
    /**
     * Stays null until the first event is buffered. flushPending empties it but does not reset it
     * to null.
     */
    private List<PendingEvent> pendingEvents;
    /**
     * A one-shot value shared by all callers. Any thread can set it with setPendingSource, and the
     * next reportWithPendingSource call consumes and clears it.
     */
    private static volatile String pendingSource;

    private EventReporter(Context context) {
        this.context = context.getApplicationContext();
        store = new LocalEventStore(this.context);
    }

    /**
     * Puts the two values into a nested object of the given JSON; returns the input unchanged if it cannot be parsed.
     */
    public static String withExtraField(String rawJson, String key, String value) {
        // The finally block below runs on both the normal return and the fallback return, so the
        // timing check covers the parse-failure case too.
        long startTime = System.currentTimeMillis();
        try {
            JSONObject json = new JSONObject(rawJson);
            // Reuses the nested object when it already exists, so other fields inside it are kept
            // and only the two keys written below are replaced.
            JSONObject extra = json.optJSONObject(CipherUtil.decrypt(""));
            if (extra == null) {
                extra = new JSONObject();
                json.put(CipherUtil.decrypt(""), extra);
            }
            extra.put(CipherUtil.decrypt(""), key);
            extra.put(CipherUtil.decrypt(""), value);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return rawJson;
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    public static void setPendingSource(String source) {
        long startTime = System.currentTimeMillis();
        // Overwrites any earlier value that has not yet been consumed, so only the most recent
        // source reaches the next reportWithPendingSource call.
        pendingSource = source;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

    public static EventReporter getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // The first check skips the lock once the instance exists. The second check, inside
            // the lock, stops two threads that both saw null from each creating an instance.
            if (instance == null) {
                synchronized (EventReporter.class) {
                    if (instance == null) {
                        // Only the first call's context is used; the contexts passed to later
                        // calls are ignored.
                        instance = new EventReporter(context);
                    }
                }
            }
            return instance;
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Records an event id together with a caller-supplied timestamp. The timestamp is stored as
     * given and is not checked against the current time.
     */
    public void reportWithTime(String eventId, long timestamp) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(CipherUtil.decrypt(""),eventId);
            // JSONObject.put throws JSONException only for NaN or infinite doubles; a long
            // timestamp is always accepted.
            params.put(CipherUtil.decrypt(""), timestamp);
            enqueueEvent(CipherUtil.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    public void reportSingle(String eventId) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(CipherUtil.decrypt(""),eventId);
            enqueueEvent(CipherUtil.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Sends the same params object along two paths: first into the queue via enqueueEvent, then to
     * EventDispatcher. Both may hold the same instance.
     */
    public void reportAndDispatch(String eventId, String eventType) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(CipherUtil.decrypt(""),eventId);
            // An empty or null type adds no key at all, rather than an empty value.
            if (!TextUtils.isEmpty(eventType))
                params.put(CipherUtil.decrypt(""),eventType);
            enqueueEvent(CipherUtil.decrypt(""), params);
            EventDispatcher.getInstance().dispatch(context,CipherUtil.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * With org.json, putting a null value removes the key. A null adId therefore leaves that field
     * out instead of storing null.
     */
    public void reportWithCode(int code, String eventId, String adId, String tag) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(CipherUtil.decrypt(""), code);
            params.put(CipherUtil.decrypt(""),eventId);
            params.put(CipherUtil.decrypt(""), adId);
            if (!TextUtils.isEmpty(tag))
                params.put(CipherUtil.decrypt(""), tag);
            enqueueEvent(CipherUtil.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    public void reportWithPendingSource(String eventId) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(CipherUtil.decrypt(""),eventId);
            // The source is attached to only one event. For example, after setPendingSource("a")
            // the first call includes "a" and clears it, and a second call sends no source field.
            if (!TextUtils.isEmpty(pendingSource)) {
                params.put(CipherUtil.decrypt(""),pendingSource);
                pendingSource = null;
            }
            enqueueEvent(CipherUtil.decrypt(""), params);
            // Dispatch runs after enqueueing, so the dispatched params already contain the
            // consumed source, if there was one.
            EventDispatcher.getInstance().dispatch(context,CipherUtil.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    public void reportOne(String eventId) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject params = new JSONObject();
            params.put(CipherUtil.decrypt(""),eventId);
            enqueueEvent(CipherUtil.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * The map's entries become the params as they are. A null map enqueues the event with null
     * params rather than an empty object.
     */
    public void reportMap(String eventId, Map<?, ?> paramMap) {
        long startTime = System.currentTimeMillis();
        try {
            if (paramMap == null) {
                enqueueEvent(eventId, null);
            } else {
                enqueueEvent(eventId, new JSONObject(paramMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    public void reportEmpty() {
        long startTime = System.currentTimeMillis();
        // Enqueues with null params. Consumers of stored or pending events must accept a missing
        // params object.
        enqueueEvent(CipherUtil.decrypt(""), null);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888569L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Unlike most report methods, this one bypasses enqueueEvent. It reports straight to the
     * Analytics service whether or not that service is enabled.
     */
    public void reportDefault() {
        long startTime = System.currentTimeMillis();
        JSONObject defaultParams = new JSONObject();
        try {
            defaultParams.put(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            defaultParams.put(CipherUtil.decrypt(""),CipherUtil.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.get(Analytics.class).report(CipherUtil.decrypt(""), defaultParams);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Writes the event id into the caller's own JSONObject, so the caller sees that key added
     * afterwards. Passing null makes a fresh object instead.
     */
    public void reportWithJson(String eventId, JSONObject params) {
        long startTime = System.currentTimeMillis();
        try {
            if (params == null) {
                params = new JSONObject();
            }
            params.put(CipherUtil.decrypt(""), eventId);
            enqueueEvent(CipherUtil.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Behaves the same as reportWithJson: the caller's object gains the event id key, and null
     * becomes a new empty object.
     */
    public void reportWithObject(String eventId, JSONObject data) {
        long startTime = System.currentTimeMillis();
        try {
            if (data == null) {
                data = new JSONObject();
            }
            data.put(CipherUtil.decrypt(""), eventId);
            enqueueEvent(CipherUtil.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Builds device info and saves it to StatCacheManager directly, so it takes neither the
     * pending list nor LocalEventStore.
     */
    public void reportDeviceInfo() {
        long startTime = System.currentTimeMillis();
        StatCacheManager.getInstance(context).saveDeviceInfo(
                RequestParams.buildDeviceInfo(context));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Does no work beyond the timing check that every method here shares.
     */
    public void doNothing() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888569L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Acts only when passed false. It replays each buffered event through enqueueEvent in order,
     * then empties the list and flushes StatCacheManager. Passing true leaves everything
     * untouched.
     */
    public void flushPending(boolean isEnabled) {
        long startTime = System.currentTimeMillis();
        if (!isEnabled) {
            if (pendingEvents != null) {
                // Each replayed event goes back through enqueueEvent, which decides again, from
                // the Analytics state at that moment, where the event goes.
                for (PendingEvent event : pendingEvents) {
                    enqueueEvent(event.eventName, event.eventParams);
                }
                pendingEvents.clear();
            }
            StatCacheManager.getInstance(context).flush();
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888569L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Compares only the year and the day of the year in the default time zone of
     * Calendar.getInstance(). For example, a timestamp from 23:59 yesterday gives a different
     * DAY_OF_YEAR and returns false, even if it was one minute ago.
     */
    private boolean isSameDay(long timestamp) {
        long startTime = System.currentTimeMillis();
        Calendar eventCalendar = Calendar.getInstance();
        eventCalendar.setTimeInMillis(timestamp);
        Calendar todayCalendar = Calendar.getInstance();
        boolean isSame = eventCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                && eventCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888569L) {
            System.out.println(cost + "");
        }
        return isSame;
    }

    public void reportUrlVisit(String visitUrl, long firstVisitTime) {
        long startTime = System.currentTimeMillis();
        // Rejects an empty URL or a non-positive first-visit time before any parsing, and only
        // logs an error without throwing.
        if (TextUtils.isEmpty(visitUrl) || firstVisitTime <= 0) {
            Logger2.error(null, CipherUtil.decrypt(""));
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888569L) {
                System.out.println(cost + "");
            }
            return;
        }

        // Only visits whose first-visit time falls on the current calendar day are recorded. Older
        // visits are logged and dropped.
        if (!isSameDay(firstVisitTime)) {
            Logger2.error(null, CipherUtil.decrypt(""));
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888569L) {
                System.out.println(cost + "");
            }
            return;
        }

        Uri.Builder builder = Uri.parse(visitUrl).buildUpon();
        builder.appendQueryParameter(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        // Appends the current time, not firstVisitTime, so each enqueued URL carries the moment it
        // was reported.
        builder.appendQueryParameter(CipherUtil.decrypt(""), String.valueOf(System.currentTimeMillis()));
        String finalUrl = builder.build().toString();

        Logger2.info(null, CipherUtil.decrypt("") + finalUrl);
        // Goes to the store's URL queue, separate from the event queue used by enqueueEvent.
        store.enqueueUrl(finalUrl);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888569L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Compares the platform name against three fixed names in order and returns the first match.
     * Any other value, including null, maps to ADN.other.
     */
    private UROIAdEnum.ADN parseAdPlatform(String platformName) {
        long startTime = System.currentTimeMillis();
        try {
            if (CipherUtil.decrypt("").equals(platformName)) {
                return UROIAdEnum.ADN.bytedance_pangle;
            } else if (CipherUtil.decrypt("").equals(platformName)) {
                return UROIAdEnum.ADN.gdt;
            } else if (CipherUtil.decrypt("").equals(platformName)) {
                return UROIAdEnum.ADN.baidu;
            }
            return UROIAdEnum.ADN.other;
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Forwards every argument to AdReportManager.sendRemote unchanged; no event is queued here.
     */
    public void reportAdEvent(int eventType, String appId, String adPlatform, String pageId, String adPlaceId) {
        long startTime = System.currentTimeMillis();
        AdReportManager.getInstance(context).sendRemote(eventType, appId, adPlatform, pageId, adPlaceId);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

    /**
     * adError must be non-null. Its getCode() is called unguarded, and the resulting
     * NullPointerException is not caught by the JSONException handler below.
     */
    public void reportAdDetail(int uroiEventId, AdError2 adError, String appId, String appName,
                               long timestamp, Map<String, Object> customEvent) {
        long startTime = System.currentTimeMillis();
        try {
            JSONObject customData = new JSONObject();
            customData.put(CipherUtil.decrypt(""), uroiEventId);
            customData.put(CipherUtil.decrypt(""), adError.getCode());
            customData.put(CipherUtil.decrypt(""), appId);
            customData.put(CipherUtil.decrypt(""), appName);
            UserInfo userInfo = ServiceLocator.get(UserService.class).getUserInfo();
            // A missing user gives a null city. With org.json, putting null removes the key, so
            // the field is left out.
            String cityName = userInfo != null ? userInfo.getCurrentCity() : null;
            customData.put(CipherUtil.decrypt(""), cityName);
            // A timestamp of zero or below is treated as absent and not written.
            if (timestamp > 0) {
                customData.put(CipherUtil.decrypt(""), timestamp);
            }
            if (customEvent != null) {
                // Custom entries are written last, so any key that repeats one set above replaces
                // the earlier value.
                for (Map.Entry<String, Object> entry : customEvent.entrySet()) {
                    customData.put(entry.getKey(), entry.getValue());
                }
            }
            enqueueEvent(CipherUtil.decrypt(""), customData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Forwards to AdReportManager.reportClick with all arguments unchanged.
     */
    public void reportAdViaService(AdInfo3 placement, String param1, String param2, int adType, @Nullable Map<String, Object> param3) {
        long startTime = System.currentTimeMillis();
        AdReportManager.getInstance(context).reportClick(placement, param1, param2, adType, param3);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Forwards to AdReportManager.reportExpose with all arguments unchanged.
     */
    public void reportAdSimple(AdInfo3 placement, String param1, String param2, int adType, @Nullable Map<String, Object> param3) {
        long startTime = System.currentTimeMillis();
        AdReportManager.getInstance(context).reportExpose(placement, param1, param2, adType, param3);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Forwards to AdReportManager.reportExposeWithExtra, passing extraData as well.
     */
    public void reportAdWithExtras(AdInfo3 placement, String param1, String param2, int adType, @Nullable Map<String, Object> param3, Map<String, Object> extraData) {
        long startTime = System.currentTimeMillis();
        AdReportManager.getInstance(context).reportExposeWithExtra(placement, param1, param2, adType, param3, extraData);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Forwards to AdReportManager.reportCrash, not to an exposure method. A change here must
     * follow the method it actually calls.
     */
    public void reportAdExposure(String param1, String param2, String param3, int adType, @Nullable Map<String, Object> extraData) {
        long startTime = System.currentTimeMillis();
        AdReportManager.getInstance(context).reportCrash(param1, param2, param3, adType, extraData);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Forwards to AdReportManager.reportClickWithExtra, passing extraData as well.
     */
    public void reportAdFull(AdInfo3 placement, String param1, String param2, int adType, @Nullable Map<String, Object> param3, Map<String, Object> extraData) {
        long startTime = System.currentTimeMillis();
        AdReportManager.getInstance(context).reportClickWithExtra(placement, param1, param2, adType, param3, extraData);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Creates the list on first use. Events are kept in arrival order, and the same params
     * reference is held, not a copy.
     */
    private void addPendingEvent(String eventId, JSONObject params) {
        long startTime = System.currentTimeMillis();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventId, params));
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888569L) {
            System.out.println(cost + "");
        }
    }

    public void reportEvent(String tag, String eventId, String paramName) {
        long startTime = System.currentTimeMillis();
        // A null or empty event id returns early, so nothing is enqueued and no JSON is built.
        if (TextUtils.isEmpty(eventId)) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put(CipherUtil.decrypt(""), eventId);
            // The optional param name and tag are added only when non-empty, so absent values
            // produce no keys.
            if (!TextUtils.isEmpty(paramName))
                params.put(CipherUtil.decrypt(""), paramName);
            if (!TextUtils.isEmpty(tag))
                params.put(CipherUtil.decrypt(""), tag);
            enqueueEvent(CipherUtil.decrypt(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
        }
    }

    public void reportKeyValue(String eventId, String paramValue) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(CipherUtil.decrypt(""), eventId);
            params.put(CipherUtil.decrypt(""), paramValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        enqueueEvent(CipherUtil.decrypt(""), params);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Holds one buffered event until flushPending replays it. eventParams may be null, as
     * reportEmpty and reportMap can pass.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject eventParams;

        public PendingEvent(String eventName, JSONObject eventParams) {
            this.eventName = eventName;
            this.eventParams = eventParams;
        }
    }

    /**
     * Single entry point for queued events. The route is chosen on each call: while Analytics is
     * enabled the event is only held in memory and is not persisted.
     */
    public void enqueueEvent(String eventId, JSONObject params) {
        long startTime = System.currentTimeMillis();
        boolean analyticsReady = ServiceLocator.get(Analytics.class).isEnabled();
        if (analyticsReady) {
            addPendingEvent(eventId, params);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1743591888568L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Reached only when Analytics is not enabled. The event goes to LocalEventStore, with
        // params that may be null.
        store.enqueue(eventId, params);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591888568L) {
            System.out.println(cost + "");
        }
    }

}
