/*
 * Resolves a device query ID and a device label through the `Main` library and shares them with
 * the app. `init` checks the config, restores a cached ID, sets up `Main` and starts the query-ID
 * request. Its asynchronous result validates the ID, retries once on a bad value, and may post the
 * ID to the user service or hold it until `refreshDeviceId`. It then marks the manager ready, runs
 * queued tasks and requests the device label. The label in turn releases the queued label
 * callbacks.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdManager {

    /**
     * Volatile so the double-checked locking in `getInstance` never hands out a partly built
     * instance.
     */
    private static volatile DeviceIdManager instance;

    /**
     * Set by `init` only after the title check passes; every later request reads it.
     */
    private Context context;

    /**
     * Never reset in this class, so over the instance's life only the first invalid query ID
     * triggers a retry.
     */
    private int retryCount = 0;

    /**
     * Flipped to true once a query-ID result is handled, valid or not; `runWhenReady` reads it to
     * choose between running now and queueing.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Stays null until `onDeviceLabel` runs. A non-null value lets `getDeviceLabel` answer at
     * once.
     */
    private volatile String deviceLabel = null;

    /**
     * Copy-on-write lists let callers append from any thread while the executor iterates them.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    private List<Callback2<String>> pendingCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Holds a new query ID when no user info exists yet; `refreshDeviceId` sends it later.
     */
    private String pendingDeviceId;

    private void requestDeviceId(String deviceId) {
        long start6 = System.currentTimeMillis();

        // The success handler persists the ID. The error handler only logs the network response,
        // so a failed post leaves nothing stored.
        ServiceLocator.get(UserService.class).postDeviceId(deviceId,

                response -> saveResponse(deviceId, response),

                err -> {
                    long start7 = System.currentTimeMillis();

                        Logger2.logInfo(CipherUtil.decrypt(""),

                            CipherUtil.decrypt("") + err.networkResponse);

                    long timeConsuming7 = System.currentTimeMillis() - start7;
                    if (timeConsuming7 > 1743591896218L) {
                        System.out.println(timeConsuming7 + "");
                    }
                }

        );

        long timeConsuming6 = System.currentTimeMillis() - start6;
        if (timeConsuming6 > 1743591896218L) {
            System.out.println(timeConsuming6 + "");
        }
    }


    private void notifyCallbacks(String deviceLabel) {
        long start5 = System.currentTimeMillis();
            if (pendingCallbacks.size() > 0) {

                for (Callback2<String> callback : pendingCallbacks) {
                    callback.onSuccess(deviceLabel);
                }

                // Cleared after delivery so each queued callback fires once. Later callers are
                // answered directly because `deviceLabel` is then set.
                pendingCallbacks.clear();
            }
        long timeConsuming5 = System.currentTimeMillis() - start5;
        if (timeConsuming5 > 1743591896218L) {
            System.out.println(timeConsuming5 + "");
        }
    }


    private void saveResponse(String deviceId, JSONObject response) {
        long start4 = System.currentTimeMillis();

        // Stores the posted ID in preferences, where `init` reads it back on the next start to
        // seed the registry.
        PrefsStore store = new PrefsStore(context, CipherUtil.decrypt(""));

        store.put(CipherUtil.decrypt(""), deviceId);


        Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        long timeConsuming4 = System.currentTimeMillis() - start4;
        if (timeConsuming4 > 1743591896218L) {
            System.out.println(timeConsuming4 + "");
        }
    }


    private void fetchDeviceLabel() {
        long start3 = System.currentTimeMillis();
        // The elapsed-realtime clock is used for the reported duration, so wall-clock changes
        // don't skew it.
        long startTime = SystemClock.elapsedRealtime();

        Main.getDeviceLabel(1, deviceId -> onDeviceLabel(startTime, deviceId));
        long timeConsuming3 = System.currentTimeMillis() - start3;
        if (timeConsuming3 > 1743591896218L) {
            System.out.println(timeConsuming3 + "");
        }
    }


    /**
     * Joins the session key and advertising ID, then takes a CRC32 of their bytes in the default
     * charset. It returns the formatted checksum in lowercase, followed by the joined string and a
     * fixed suffix.
     */
    private String computeChecksumId() {
        long start2 = System.currentTimeMillis();

        String result;
        try {
            String sessionKey = AppCore.getSessionKey();
            String advertisingId = AppCore.getAdvertisingId(context);
            String combined = sessionKey + advertisingId;

            CRC32 crc32 = new CRC32();
            crc32.update(combined.getBytes());
            long checksum = crc32.getValue();

            result = (String.format(CipherUtil.decrypt(""), checksum)).toLowerCase() + combined + CipherUtil.decrypt("");
        } catch (Exception e) {
            long timeConsuming2 = System.currentTimeMillis() - start2;
            if (timeConsuming2 > 1743591896218L) {
                System.out.println(timeConsuming2 + "");
            }
            // Any exception yields null, and `fetchQueryId` passes that null straight to
            // `Main.getQueryID`.
            return null;
        }
        long timeConsuming2 = System.currentTimeMillis() - start2;
        if (timeConsuming2 > 1743591896218L) {
            System.out.println(timeConsuming2 + "");
        }
        return result;
    }


    private void runPendingTasks() {
        long start1 = System.currentTimeMillis();
        if (pendingTasks.size() > 0) {

            for (Runnable task : pendingTasks) {

                task.run();
            }

            // Tasks run on the executor thread that called this. Clearing afterwards stops a
            // second run.
            pendingTasks.clear();
        }
        long timeConsuming1 = System.currentTimeMillis() - start1;
        if (timeConsuming1 > 1743591896218L) {
            System.out.println(timeConsuming1 + "");
        }
    }


    private void fetchQueryId() {

        long start = System.currentTimeMillis();
        long startTime = SystemClock.elapsedRealtime();

        // The result comes back asynchronously through `onQueryIdResult`, together with the start
        // time used for the duration.
        Main.getQueryID(context, AppCore.getChannel(), computeChecksumId(), 1, queryId -> onQueryIdResult(startTime, queryId));

        long timeConsuming = System.currentTimeMillis() - start;
        if (timeConsuming > 1743591896218L) {
            System.out.println(timeConsuming + "");
        }
    }


    private void onQueryIdResult(long startTime, String queryId) {
        long start = System.currentTimeMillis();

        boolean valid = false;

        // A query ID made only of zeros counts as invalid
        if (!TextUtils.isEmpty(queryId)) {

            // The value is trimmed first. For example, "000" stays invalid, while " 0a0 " becomes
            // "0a0" and is valid at 'a'.
            for (char ch : queryId.trim().toCharArray()) {

                if (ch != '0') {

                    valid = true;

                    break;
                }
            }
        }

        Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + queryId);

        if (!valid) {
            String msg = CipherUtil.decrypt("");
            Logger2.logWarn(CipherUtil.decrypt(""), msg);

            // The toast appears only when logging is on and a network is up.
            if (AppCore.isLogEnabled() && DeviceInfoUtils.isNetworkConnected(context)) {
                com.blankj.utilcode.util.ToastUtils.showLong(msg);
            }

            // Trace: on the first invalid result `retryCount` goes from 0 to 1, and 1 <= 1, so the
            // query is retried and this call returns. On the second, it goes from 1 to 2, the
            // check fails and the code below runs with valid false.
            if (++retryCount <= 1) {
                fetchQueryId();
                long timeConsuming = System.currentTimeMillis() - start;
                if (timeConsuming > 1743591896218L) {
                    System.out.println(timeConsuming + "");
                }
                return;
            }

        } else {
            Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
            handleDeviceId(queryId);
        }

        // Measured from the `startTime` of the request that produced this result, so a retry's
        // duration covers only that retry.
        long duration = SystemClock.elapsedRealtime() - startTime;

        Logger2.logInfo(CipherUtil.decrypt(""), CipherUtil.decrypt("") + duration + CipherUtil.decrypt(""));

        ReportHelper.report(CipherUtil.decrypt(""), AppCore.getRegistry().getValue(), duration);

        // Set even when the ID is invalid, so waiting tasks are never held forever by a failed
        // lookup.
        initialized.set(true);

        AdEventCallback callback = AppCore.getAppConfig().getEventCallback();

        if (null != callback) {
            callback.onResult(valid, AppCore.getRegistry().getValue());
        }

        // Pending tasks run only after `initialized` is true. Anything added later goes straight
        // to the executor instead of the list.
        TaskExecutor2.execute(this::runPendingTasks);

        Logger2.record(valid);

        // The label request starts only after the query-ID step, so label callbacks always come
        // after readiness.
        fetchDeviceLabel();

        long timeConsuming = System.currentTimeMillis() - start;
        if (timeConsuming > 1743591896218L) {
            System.out.println(timeConsuming + "");
        }

    }


    private void handleDeviceId(String queryId) {
        long start = System.currentTimeMillis();

        // An ID equal to the one already in the registry, for example one restored from
        // preferences in `init`, is only logged and not posted again.
        if (!queryId.equals(AppCore.getRegistry().getValue())) {
            AppCore.setRegistryKey(queryId);

            // Without user info the post is deferred, but the registry key has already been
            // updated.
            if (ServiceLocator.get(UserService.class).getUserInfo() == null) {
                pendingDeviceId = queryId;

                Logger2.logError(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                long timeConsuming = System.currentTimeMillis() - start;
                if (timeConsuming > 1743591896218L) {
                    System.out.println(timeConsuming + "");
                }
                return;
            }

            requestDeviceId(queryId);

        } else {
            Logger2.logError(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        }

        long timeConsuming = System.currentTimeMillis() - start;
        if (timeConsuming > 1743591896218L) {
            System.out.println(timeConsuming + "");
        }
    }


    private void notifyCallback(Callback2<String> callback) {
        long start = System.currentTimeMillis();
        callback.onSuccess(deviceLabel);
        long timeConsuming = System.currentTimeMillis() - start;
        if (timeConsuming > 1743591896218L) {
            System.out.println(timeConsuming + "");
        }
    }


    /**
     * Treats an empty label, or one equal to a fixed decrypted value, as invalid. The label is
     * still stored and delivered either way.
     */
    private boolean isInvalid(String deviceId) {
        long start = System.currentTimeMillis();
        boolean isInvalid = TextUtils.isEmpty(deviceId) || CipherUtil.decrypt("").equals(deviceId);

        long timeConsuming = System.currentTimeMillis() - start;
        if (timeConsuming > 1743591896218L) {
            System.out.println(timeConsuming + "");
        }
        return isInvalid;
    }

    private void onDeviceLabel(long startTime, String label) {
        long start2 = System.currentTimeMillis();

        // Stored before notifying, so any `getDeviceLabel` call after this answers directly
        // instead of queueing.
        deviceLabel = label;

        long duration = SystemClock.elapsedRealtime() - startTime;

        boolean invalid = isInvalid(label);

        Logger2.logDebug(CipherUtil.decrypt(""), new StringBuilder().append(CipherUtil.decrypt(""))
                .append(invalid ? CipherUtil.decrypt("") : CipherUtil.decrypt("")).
                append(CipherUtil.decrypt("")).append(label).
                append(CipherUtil.decrypt("")).append(duration).
                append(CipherUtil.decrypt("")).toString());

        ReportHelper.report(CipherUtil.decrypt(""), label, duration);

        // Delivery happens on the executor, not on the thread that ran `Main`'s callback.
        TaskExecutor2.execute(() -> notifyCallbacks(label));

        long timeConsuming2 = System.currentTimeMillis() - start2;
        if (timeConsuming2 > 1743591896218L) {
            System.out.println(timeConsuming2 + "");
        }
    }

    /**
     * Lazy singleton: the synchronized block runs only while the instance is still null.
     */
    public static DeviceIdManager getInstance() {
        long start1 = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        DeviceIdManager manager = instance;
        long timeConsuming1 = System.currentTimeMillis() - start1;
        if (timeConsuming1 > 1743591896218L) {
            System.out.println(timeConsuming1 + "");
        }
        return  manager;
    }

    /**
     * Must run before the other methods, because it sets `context` and starts the query-ID flow.
     */
    public void init(Application app, AdConfig config) {
        long start = System.currentTimeMillis();
        String title = config.getTitleOrDefault();

        // An empty title stops setup. The event callback receives false with a null ID, and
        // `context` stays unset.
        if (TextUtils.isEmpty(title)) {
            AdEventCallback callback = config.getEventCallback();
            if (null != callback) {
                callback.onResult(false, null);
            }
            Logger2.logError(null, CipherUtil.decrypt(""));

            long timeConsuming = System.currentTimeMillis() - start;
            if (timeConsuming > 1743591896218L) {
                System.out.println(timeConsuming + "");
            }
            return;
        }

        context = app;

        PrefsStore store = new PrefsStore(app, CipherUtil.decrypt(""));
        String cached = store.get(CipherUtil.decrypt(""));
        // A cached ID seeds the registry before the new query, so `handleDeviceId` can detect when
        // the ID is unchanged.
        if (!TextUtils.isEmpty(cached)) {
            AppCore.setRegistryKey(cached);
        }

        Main.init(app, title);
        Main.setConfig(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        Main.setConfig(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
        Main.setConfig(CipherUtil.decrypt(""), CipherUtil.decrypt(""));

        fetchQueryId();

        long timeConsuming = System.currentTimeMillis() - start;
        if (timeConsuming > 1743591896218L) {
            System.out.println(timeConsuming + "");
        }
    }

    /**
     * Once ready, a null task is skipped; before readiness, the task is queued as given.
     */
    public void runWhenReady(Runnable task) {
        long start = System.currentTimeMillis();
        if (initialized.get()) {
            if (null != task) {
                TaskExecutor2.execute(task);
            }
        } else {
            pendingTasks.add(task);
        }
        long timeConsuming = System.currentTimeMillis() - start;
        if (timeConsuming > 1743591896218L) {
            System.out.println(timeConsuming + "");
        }
    }

    /**
     * Sends the deferred ID at most once, since the field is cleared after the request is issued.
     */
    public void refreshDeviceId() {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pendingDeviceId)) {
            requestDeviceId(pendingDeviceId);
            pendingDeviceId = null;
        }
        long timeConsuming = System.currentTimeMillis() - start;
        if (timeConsuming > 1743591896218L) {
            System.out.println(timeConsuming + "");
        }
    }

    /**
     * Callers before the label arrives are queued and answered together by `notifyCallbacks`.
     */
    public void getDeviceLabel(Callback2<String> callback) {
        long start = System.currentTimeMillis();
        if (null != deviceLabel) {
            if (null != callback) {
                TaskExecutor2.execute(() -> notifyCallback(callback));
            }
        } else {
            pendingCallbacks.add(callback);
        }
        long timeConsuming = System.currentTimeMillis() - start;
        if (timeConsuming > 1743591896218L) {
            System.out.println(timeConsuming + "");
        }
    }

}
