package unnamed;

import com.android.volley.Response;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkState {

    private static volatile SdkState instance;

    private String token;
    private boolean isCached;
    public int sourceType;
    public boolean isRefreshable;
    public Boolean isEnabledOverride;

    private ConfigResponse cachedConfig;

    private List<ConfigListener> listeners;
    private List<ResultCallback> callbacks;
    private PrefsStore prefs;
    private RequestClient2 requestClient;

    private boolean isInitialized = false;
    private boolean needsRetry = false;
    private boolean isFetching;
    private boolean isRequesting;
    private boolean isRejected;
    private boolean isLoadedToday;
    private boolean isSyncing;

    private long lastCheckTime;

    private int failCount = 0;
    private int sequence = 0;
    private boolean pendingSync = false;

    private boolean isScheduled;
    private int delayMinute;

    private boolean isWaitingInit;
    private boolean isForeground;
    private boolean hasPermission;
    private boolean isActive;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SdkState() {
        super();
        this.failCount = 0;
        this.sequence = 0;
        this.isInitialized = false;
        this.pendingSync = false;
        this.isForeground = false;

        if (Build.VERSION.SDK_INT >= 29 ||
                ContextCompat.checkSelfPermission(AppCore.getApplication(),
                        CipherUtil.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            this.hasPermission = true;
        }

        this.prefs = new PrefsStore(AppCore.getApplication(),
                CipherUtil.decrypt(""));
        this.listeners = new CopyOnWriteArrayList<>();
        this.callbacks = new CopyOnWriteArrayList<>();

        loadFromPrefs();
    }

    public static SdkState getInstance() {
        long t0 = System.currentTimeMillis();

        SdkState result = instance;
        if (result == null) {
            synchronized (SdkState.class) {
                result = instance;
                if (result == null) {
                    result = new SdkState();
                    instance = result;
                }
            }
        }

        long t1 = System.currentTimeMillis();
        long delta = t1 - t0;
        if (delta > 1743591896109L) {
            System.out.println((delta + ""));
        }
        return result;
    }

    private void saveConfig(String newToken, boolean newCached, int newSource,
                            boolean newRefreshable, boolean newPersist, Boolean newEnabled) {
        long t0 = System.currentTimeMillis();

        token = newToken;
        isCached = newCached;
        sourceType = newSource;

        if (newRefreshable && (!isRefreshable || pendingSync)) {
            if (!AppCore.hasPermission()) {
                ConfigManager2.getInstance().fetchConfig();
                pendingSync = false;
            } else {
                pendingSync = true;
            }
        }

        isRefreshable = newRefreshable;
        isEnabledOverride = newEnabled;

        if (!TextUtils.isEmpty(newToken) && AppCore.getAppConfig() != null) {
            AppCore.getAppConfig().setToken(newToken);
        }

        if (newPersist) {
            if (!TextUtils.isEmpty(newToken)) {
                prefs.putString(CipherUtil.decrypt(""), newToken);
            }
            prefs.putBoolean(CipherUtil.decrypt(""), newCached);
            prefs.putInt(CipherUtil.decrypt(""), newSource);
            prefs.putBoolean(CipherUtil.decrypt(""), newRefreshable);
            if (newEnabled != null) {
                prefs.putBoolean(CipherUtil.decrypt(""), newEnabled);
            }

        }

        long t1 = System.currentTimeMillis();
        long delta = t1 - t0;
        if (delta > 1743591896109L) {
            System.out.println((delta + ""));
        }

    }

    private void updateState(int state) {
        long t0 = System.currentTimeMillis();

        if (state == 1 || state == 2) {
            if (!hasPermission) {
                hasPermission = true;
                checkAndSync();
            }
        } else if (state == 3 || state == 4) {

            if (!isActive) {
                isActive = true;

                if (isWaitingInit && isForeground) {
                    startSync();
                }

                checkAndSync();
            }
        }

        long t1 = System.currentTimeMillis();
        long delta = t1 - t0;
        if (delta > 1743591896110L) {
            System.out.println((delta + ""));
        }
    }

    private void applyResult(final Settings2 es) {
        final long t0 = System.currentTimeMillis();

        if (AppCore.getAppConfig().getResultChecker() != null) {
            AppCore.getAppConfig().getResultChecker().check(es, new AdLayoutTemplate.BoolCallback() {

                @Override
                public void onResult(boolean result) {

                    final long t1 = System.currentTimeMillis();

                    final boolean cached = result;
                    es.cachedFlag = cached;

                    TaskExecutor2.post(new Runnable() {
                        @Override
                        public void run() {

                            final long t2 = System.currentTimeMillis();

                            applyResultInternal(es, cached);

                            final long t3 = System.currentTimeMillis();
                            final long delta = t3 - t2;
                            if (delta > 1743591896107L) {
                                System.out.println((delta + "ms)"));
                            }
                        }
                    });

                    final long t4 = System.currentTimeMillis();
                    final long delta2 = t4 - t1;
                    if (delta2 > 1743591896107L) {
                        System.out.println((delta2 + "ms)"));
                    }

                }
            });
        } else {
            applyResultInternal(es, null);
        }

        final long t5 = System.currentTimeMillis();
        final long delta3 = t5 - t0;
        if (delta3 > 1743591896109L) {
            System.out.println((delta3 + ""));
        }

    }

    public void startSync() {
        final long t0 = System.currentTimeMillis();

        if (hasPermission || isSyncing) {
            final long t1 = System.currentTimeMillis();
            final long delta = t1 - t0;
            if (delta > 1743591896109L) {
                System.out.println((delta + ""));
            }
            return;
        }

        if (!(isForeground && isActive)) {
            isWaitingInit = true;

            if (!isForeground) {
                UserService lp = ServiceLocator.get(UserService.class);
                lp.fetchUserInfo(new Response.Listener() {

                    public void applyUser(UserInfo response) {
                        final long t2 = System.currentTimeMillis();

                        final long t3 = System.currentTimeMillis();
                        final long delta2 = t3 - t2;
                        if (delta2 > 1743591896105L) {
                            System.out.println((delta2 + ""));
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        final long t4 = System.currentTimeMillis();
                        applyUser((UserInfo) response);
                        final long t5 = System.currentTimeMillis();
                        final long delta3 = t5 - t4;
                        if (delta3 > 1743591896105L) {
                            System.out.println((delta3 + ""));
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        final long t6 = System.currentTimeMillis();

                        final long t7 = System.currentTimeMillis();
                        final long delta4 = t7 - t6;
                        if (delta4 > 1743591896106L) {
                            System.out.println((delta4 + ""));
                        }
                    }
                });
            }

            final long t8 = System.currentTimeMillis();
            final long delta5 = t8 - t0;
            if (delta5 > 1743591896109L) {
                System.out.println((delta5 + ""));
            }

            return;
        }

        fetchPolicy();

        final long t9 = System.currentTimeMillis();
        final long delta6 = t9 - t0;
        if (delta6 > 1743591896109L) {
            System.out.println((delta6 + ""));
        }

    }

    public String getToken() {
        long t0 = System.currentTimeMillis();
        String r = this.token;
        long t1 = System.currentTimeMillis();
        long delta = t1 - t0;
        if (delta > 1743591896110L) {
            System.out.println((delta + ""));
        }
        return r;
    }

    public void loadFromPrefs() {
        long t0 = System.currentTimeMillis();

        if (!isInitialized) {
            String r1 = prefs.getString(CipherUtil.decrypt(""));
            boolean r2 = prefs.getBoolean(CipherUtil.decrypt(""), true);

            this.token = r1;
            this.isCached = r2;
            this.sourceType = prefs.getInt(CipherUtil.decrypt(""));
            this.isRefreshable = prefs.getBoolean(CipherUtil.decrypt(""));

            if (prefs.contains(CipherUtil.decrypt(""))) {
                this.isEnabledOverride = prefs.getBoolean(CipherUtil.decrypt(""));
            }

            isInitialized = true;
        }

        if (!TextUtils.isEmpty(token) && AppCore.getAppConfig() != null) {
            AppCore.getAppConfig().setToken(token);
        }

        long t2 = System.currentTimeMillis();
        long delta2 = t2 - t0;
        if (delta2 > 1743591896109L) {
            System.out.println((delta2 + ""));
        }

    }

    public boolean isConfigEnabled() {
        long t0 = System.currentTimeMillis();

        if (isEnabledOverride != null) {
            boolean r = isEnabledOverride;
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896110L) {
                System.out.println((delta1 + ""));
            }
            return r;
        }

        boolean r2 = this.isCached;

        long t2 = System.currentTimeMillis();
        long delta2 = t2 - t0;
        if (delta2 > 1743591896110L) {
            System.out.println((delta2 + ""));
        }

        return r2;
    }

    public void scheduleDailyRefresh() {
        long t0 = System.currentTimeMillis();

        if (isLoadedToday && isSameDay(System.currentTimeMillis(), lastCheckTime)) {
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896109L) {
                System.out.println((delta1 + ""));
            }
            return;
        }

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        if (hour == 0) {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);

            if (minute <= 10) {
                if (isScheduled) {
                    Logger2.e(CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""));

                    long t3 = System.currentTimeMillis();
                    long delta3 = t3 - t0;
                    if (delta3 > 1743591896109L) {
                        System.out.println((delta3 + ""));
                    }
                    return;
                }

                // Spread the refresh over the first minutes after midnight per device
                if (delayMinute == 0) {
                    String deviceId = DeviceInfoUtils.getDeviceId(AppCore.getApplication());
                    delayMinute = Math.abs(deviceId.hashCode() % 10);
                }

                int second = Calendar.getInstance().get(Calendar.SECOND);

                long delay = delayMinute < minute
                        ? 0L
                        : (delayMinute - minute) * 60L * 1000L;

                if (delay < 0) {
                    delay = 0;
                }

                Logger2.e(CipherUtil.decrypt(""),
                        CipherUtil.decrypt("") + minute + CipherUtil.decrypt("") + second);
                Logger2.e(CipherUtil.decrypt(""),
                        CipherUtil.decrypt("") + delay);

                mainHandler.postDelayed(() -> fetchPolicy_delayed(), delay);
                isScheduled = true;

                long t4 = System.currentTimeMillis();
                long delta4 = t4 - t0;
                if (delta4 > 1743591896109L) {
                    System.out.println((delta4 + ""));
                }
                return;
            }
        }

        checkAndSync();

        long t2 = System.currentTimeMillis();
        long delta2 = t2 - t0;
        if (delta2 > 1743591896109L) {
            System.out.println((delta2 + ""));
        }

    }

    public void markCheckedToday() {
        long t0 = System.currentTimeMillis();
        isLoadedToday = true;
        lastCheckTime = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long delta1 = t1 - t0;
        if (delta1 > 1743591896109L) {
            System.out.println((delta1 + ""));
        }
    }

    public void onUserConsent(boolean granted) {
        long t0 = System.currentTimeMillis();

        if (granted) {
            isForeground = true;
            if (isWaitingInit && isActive) {
                startSync();
            }
            checkAndSync();
        } else {
            isRejected = true;
            Settings2 es = new Settings2();
            es.statusCode = -2;
            notifyListeners(es);
            ConfigResponse result = new ConfigResponse();
            result.statusCode = -2;
            dispatchPending(result);
        }

        long t1 = System.currentTimeMillis();
        long delta1 = t1 - t0;
        if (delta1 > 1743591896109L) {
            System.out.println((delta1 + ""));
        }
    }

    public void requestConfig(int state, ResultCallback callback) {
        long t0 = System.currentTimeMillis();

        if (isLoadedToday) {
            callback.onResult(cachedConfig);
        } else {
            if (!DeviceInfoUtils.isNetworkConnected(AppCore.getApplication().getApplicationContext())) {
                ConfigResponse result = readCachedConfig();
                if (result == null) {
                    result = new ConfigResponse();
                    result.statusCode = -1;
                }
                callback.onResult(result);
                long t1 = System.currentTimeMillis();
                long delta1 = t1 - t0;
                if (delta1 > 1743591896109L) {
                    System.out.println((delta1 + ""));
                }
                return;
            }
            if (isRejected) {
                ConfigResponse result = new ConfigResponse();
                result.statusCode = -2;
                callback.onResult(result);
                long t2 = System.currentTimeMillis();
                long delta2 = t2 - t0;
                if (delta2 > 1743591896109L) {
                    System.out.println((delta2 + ""));
                }
                return;
            }
            addCallback(callback);
            postState(state);
        }

        long t3 = System.currentTimeMillis();
        long delta3 = t3 - t0;
        if (delta3 > 1743591896109L) {
            System.out.println((delta3 + ""));
        }
    }

    public void requestSettings(ConfigListener listener) {
        long t0 = System.currentTimeMillis();

        if (!TextUtils.isEmpty(token)) {
            Settings2 es = new Settings2();
            es.statusCode = 200;
            es.content = token;
            es.success = isCached;
            es.sourceType = sourceType;
            es.enabled = isRefreshable;
            listener.onSettings(es);
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896109L) {
                System.out.println((delta1 + ""));
            }
            return;
        }

        if (!DeviceInfoUtils.isNetworkConnected(AppCore.getApplication().getApplicationContext())) {
            Settings2 es = new Settings2();
            es.statusCode = -1;
            listener.onSettings(es);
            long t2 = System.currentTimeMillis();
            long delta2 = t2 - t0;
            if (delta2 > 1743591896109L) {
                System.out.println((delta2 + ""));
            }
            return;
        }

        addListener(listener);
        fetchFromServer();

        long t3 = System.currentTimeMillis();
        long delta3 = t3 - t0;
        if (delta3 > 1743591896109L) {
            System.out.println((delta3 + ""));
        }
    }

    public boolean hasLoadedConfig() {
        long t0 = System.currentTimeMillis();
        boolean r = prefs.getBoolean(CipherUtil.decrypt(""),
                false);
        long t1 = System.currentTimeMillis();
        long delta1 = t1 - t0;
        if (delta1 > 1743591896109L) {
            System.out.println((delta1 + ""));
        }
        return r;
    }

    public void uploadEvent(int type) {
        long t0 = System.currentTimeMillis();

        Application app = AppCore.getApplication();
        if (app == null) {
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896109L) {
                System.out.println((delta1 + ""));
            }
            return;
        }

        new SettingsRequest(app).uploadEvent(type);

        long t2 = System.currentTimeMillis();
        long delta2 = t2 - t0;
        if (delta2 > 1743591896109L) {
            System.out.println((delta2 + ""));
        }
    }

    public void uploadEventWithData(int type, String data) {
        long t0 = System.currentTimeMillis();

        Application app = AppCore.getApplication();
        if (app == null) {
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896109L) {
                System.out.println((delta1 + ""));
            }
            return;
        }

        ConfigResponse config = cachedConfig;
        if (config != null) {
            List<String> whitelist = config.eventWhitelist;
            // Events outside a non-empty whitelist are only tracked locally
            if (whitelist != null && !whitelist.isEmpty()
                    && !cachedConfig.eventWhitelist.contains(String.valueOf(type))) {
                Logger2.e(CipherUtil.decrypt(""),
                        CipherUtil.decrypt("") + type
                        + CipherUtil.decrypt(""));
                StatReporter.trackEventFiltered(type, data, true, false);
                long t2 = System.currentTimeMillis();
                long delta2 = t2 - t0;
                if (delta2 > 1743591896109L) {
                    System.out.println((delta2 + ""));
                }
                return;
            }
        }

        new SettingsRequest(app).uploadEventWithData(type, data);

        long t3 = System.currentTimeMillis();
        long delta3 = t3 - t0;
        if (delta3 > 1743591896109L) {
            System.out.println((delta3 + ""));
        }
    }

    public void checkAndSync() {
        long t0 = System.currentTimeMillis();

        if (isSyncing) {
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896109L) {
                System.out.println((delta1 + ""));
            }
            return;
        }

        if (isLoadedToday) {
            if (isSameDay(System.currentTimeMillis(), lastCheckTime)) {
                long t2 = System.currentTimeMillis();
                long delta2 = t2 - t0;
                if (delta2 > 1743591896109L) {
                    System.out.println((delta2 + ""));
                }
                return;
            }
            isLoadedToday = false;
        }

        if (isForeground && hasPermission && isActive) {
            if (isRequesting) {
                needsRetry = true;
                long t3 = System.currentTimeMillis();
                long delta3 = t3 - t0;
                if (delta3 > 1743591896109L) {
                    System.out.println((delta3 + ""));
                }
                return;
            }
            Logger2.d(CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""));
            isSyncing = true;
            ConfigRequest fetcher = new ConfigRequest(
                    AppCore.getApplication().getApplicationContext());
            fetcher.fetch(true, new Response.Listener() {

                private void onRemoteLoaded(String url) {
                    final long t1 = System.currentTimeMillis();

                    if (!TextUtils.isEmpty(url)) {
                        cachedConfig.success = true;
                    }

                    if (AppCore.getAppConfig().getResultChecker() != null) {
                        AppCore.getAppConfig().getResultChecker().check(cachedConfig,
                                new AdLayoutTemplate.BoolCallback() {

                            @Override
                            public void onResult(final boolean enabled) {
                                final long t2 = System.currentTimeMillis();

                                cachedConfig.cachedFlag = enabled;

                                TaskExecutor2.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        final long t3 = System.currentTimeMillis();

                                        applyConfig(cachedConfig, enabled);

                                        final long t4 = System.currentTimeMillis();
                                        final long delta3 = t4 - t3;
                                        if (delta3 > 1743591896103L) {
                                            System.out.println((delta3 + ""));
                                        }
                                    }
                                });

                                final long t5 = System.currentTimeMillis();
                                final long delta2 = t5 - t2;
                                if (delta2 > 1743591896103L) {
                                    System.out.println((delta2 + ""));
                                }
                            }
                        });
                    } else {
                        applyConfig(cachedConfig, null);
                    }

                    StatReporter.trackConfigLoaded(cachedConfig, url);

                    final long t6 = System.currentTimeMillis();
                    final long delta1 = t6 - t1;
                    if (delta1 > 1743591896104L) {
                        System.out.println((delta1 + ""));
                    }
                }

                public void handleJson(JSONObject response) {
                    final long t7 = System.currentTimeMillis();
                    Logger2.d(CipherUtil.decrypt(""),
                            CipherUtil.decrypt("") + response);

                    cachedConfig = ResponseParser.parseConfig(response);
                    cachedConfig.statusCode = 200;

                    reportConfigResult(CipherUtil.decrypt(""),
                            cachedConfig.content,
                            cachedConfig.success,
                            cachedConfig.sourceType,
                            cachedConfig.enabled);

                    RemoteConfigLoader.getInstance()
                            .load(AppCore.getApplication().getApplicationContext(),
                            url -> onRemoteLoaded(url));

                    final long t8 = System.currentTimeMillis();
                    final long delta4 = t8 - t7;
                    if (delta4 > 1743591896104L) {
                        System.out.println((delta4 + ""));
                    }
                }

                @Override
                public void onResponse(Object response) {
                    final long t9 = System.currentTimeMillis();
                    handleJson((JSONObject) response);
                    final long t10 = System.currentTimeMillis();
                    final long delta5 = t10 - t9;
                    if (delta5 > 1743591896104L) {
                        System.out.println((delta5 + ""));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    final long t11 = System.currentTimeMillis();
                    Logger2.e(CipherUtil.decrypt(""),
                            CipherUtil.decrypt("") + error.getMessage());

                    reportError(CipherUtil.decrypt(""), error.getMessage());
                    isSyncing = false;

                    // One immediate retry before reporting the failure
                    if (sequence == 0) {
                        sequence++;
                        Logger2.e(CipherUtil.decrypt(""),
                                CipherUtil.decrypt(""));
                        checkAndSync();
                    } else {
                        ConfigResponse r = new ConfigResponse();
                        r.statusCode = 500;
                        dispatchPending(r);
                    }

                    final long t12 = System.currentTimeMillis();
                    final long delta6 = t12 - t11;
                    if (delta6 > 1743591896105L) {
                        System.out.println((delta6 + ""));
                    }
                }
            });
        }

        long t13 = System.currentTimeMillis();
        long delta7 = t13 - t0;
        if (delta7 > 1743591896109L) {
            System.out.println((delta7 + ""));
        }
    }

    public void postState(int state) {
        long t0 = System.currentTimeMillis();
        TaskExecutor2.post(() -> updateState(state));
        long t1 = System.currentTimeMillis();
        long delta1 = t1 - t0;
        if (delta1 > 1743591896109L) {
            System.out.println((delta1 + ""));
        }
    }

    private void fetchPolicy() {
        long t0 = System.currentTimeMillis();

        if (isRequesting) {
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896109L) {
                System.out.println((delta1 + ""));
            }
            return;
        }

        isRequesting = true;
        ConfigRequest fetcher = new ConfigRequest(
                AppCore.getApplication().getApplicationContext());
        fetcher.fetch(false, new Response.Listener() {

            public void handleJson(JSONObject response) {
                final long t2 = System.currentTimeMillis();
                Logger2.d(CipherUtil.decrypt(""),
                        CipherUtil.decrypt("") + response);

                final ConfigResponse result = ResponseParser.parseConfig(response);
                result.statusCode = 200;

                final String label = result.content;
                final boolean first = result.success;

                int source = result.sourceType;
                boolean active = result.enabled;

                reportConfigResult(CipherUtil.decrypt(""), label, first, source, active);

                RemoteConfigLoader.getInstance()
                        .load(AppCore.getApplication().getApplicationContext(),
                        url -> {

                            final long t3 = System.currentTimeMillis();

                            if (!TextUtils.isEmpty(url)) {
                                result.success = true;
                            }

                            if (AppCore.getAppConfig().getResultChecker() != null) {
                                AppCore.getAppConfig().getResultChecker().check(result,
                                        new AdLayoutTemplate.BoolCallback() {

                                    @Override
                                    public void onResult(boolean result2) {

                                        final long t4 = System.currentTimeMillis();

                                        final boolean cached2 = result2;
                                        result.cachedFlag = cached2;

                                        TaskExecutor2.post(new Runnable() {

                                            @Override
                                            public void run() {

                                                final long t5 = System.currentTimeMillis();

                                                applyRemoteConfig(result, cached2);

                                                final long t6 = System.currentTimeMillis();
                                                final long delta2 = t6 - t5;
                                                if (delta2 > 1743591896107L) {
                                                    System.out.println((delta2 + "ms)"));
                                                }

                                            }
                                        });

                                        final long t7 = System.currentTimeMillis();
                                        final long delta3 = t7 - t4;
                                        if (delta3 > 1743591896108L) {
                                            System.out.println((delta3 + "ms)"));
                                        }

                                    }
                                });

                            } else {
                                applyRemoteConfig(result, null);
                            }

                            final long t8 = System.currentTimeMillis();
                            final long delta4 = t8 - t3;
                            if (delta4 > 1743591896108L) {
                                System.out.println((delta4 + ""));
                            }

                        });

                final long t9 = System.currentTimeMillis();
                final long delta5 = t9 - t2;
                if (delta5 > 1743591896108L) {
                    System.out.println((delta5 + ""));
                }

            }

            @Override
            public void onResponse(Object response) {
                final long t10 = System.currentTimeMillis();
                handleJson((JSONObject) response);
                final long t11 = System.currentTimeMillis();
                final long delta6 = t11 - t10;
                if (delta6 > 1743591896108L) {
                    System.out.println((delta6 + ""));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                final long t12 = System.currentTimeMillis();
                Logger2.e(CipherUtil.decrypt(""),
                        CipherUtil.decrypt("") + error.getMessage());

                reportError(CipherUtil.decrypt(""), error.getMessage());

                Settings2 r = new Settings2();
                r.statusCode = 500;
                notifyListeners(r);
                isRequesting = false;

                if (needsRetry) {
                    checkAndSync();
                }

                final long t13 = System.currentTimeMillis();
                final long delta7 = t13 - t12;
                if (delta7 > 1743591896108L) {
                    System.out.println((delta7 + ""));
                }

            }
        });

        long t14 = System.currentTimeMillis();
        long delta8 = t14 - t0;
        if (delta8 > 1743591896109L) {
            System.out.println((delta8 + ""));
        }

    }

    private void fetchFromServer() {

        long t0 = System.currentTimeMillis();

        if (isFetching) {

            long t1 = System.currentTimeMillis();
            long delta0 = t1 - t0;
            if (delta0 > 1743591896109L) {
                System.out.println((delta0 + ""));
            }

            return;
        }

        isFetching = true;

        SettingsRequest fetcher = new SettingsRequest(
                AppCore.getApplication().getApplicationContext());
        fetcher.fetch(new Response.Listener() {

            private void onRemoteLoaded(Settings2 result, String url) {
                final long t1 = System.currentTimeMillis();

                if (!TextUtils.isEmpty(url)) {
                    result.success = true;
                }
                applyResult(result);

                final long t2 = System.currentTimeMillis();
                final long delta1 = t2 - t1;
                if (delta1 > 1743591896106L) {
                    System.out.println((delta1 + ""));
                }
            }

            public void handleJson(JSONObject response) {
                final long t2 = System.currentTimeMillis();
                Logger2.d(CipherUtil.decrypt(""),
                        CipherUtil.decrypt("") + response);

                final Settings2 result = ResponseParser.parseSettings(response);
                result.statusCode = 200;

                String label = result.content;
                boolean first = result.success;

                reportConfigResult(CipherUtil.decrypt(""), label, first,
                        result.sourceType, result.enabled);

                if (SdkFlags.Options.isLiteMode()) {
                    applyResult(result);
                } else {
                    RemoteConfigLoader.getInstance()
                            .load(AppCore.getApplication().getApplicationContext(),
                            url -> onRemoteLoaded(result, url));
                }

                final long t7 = System.currentTimeMillis();
                final long delta4 = t7 - t2;
                if (delta4 > 1743591896106L) {
                    System.out.println((delta4 + ""));
                }

            }

            @Override
            public void onResponse(Object response) {
                final long t8 = System.currentTimeMillis();
                handleJson((JSONObject) response);
                final long t9 = System.currentTimeMillis();
                final long delta5 = t9 - t8;
                if (delta5 > 1743591896106L) {
                    System.out.println((delta5 + ""));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                final long t10 = System.currentTimeMillis();
                Logger2.e(CipherUtil.decrypt(""),
                        CipherUtil.decrypt("") + error.getMessage());

                reportError(CipherUtil.decrypt(""), error.getMessage());

                // One immediate retry before reporting the failure
                if (failCount == 0) {
                    failCount++;

                    Logger2.e(CipherUtil.decrypt(""),
                            CipherUtil.decrypt(""));
                    isFetching = false;

                    fetchFromServer();

                } else {
                    Settings2 r = new Settings2();
                    r.statusCode = 500;
                    notifyListeners(r);
                    isFetching = false;
                }

                final long t11 = System.currentTimeMillis();
                final long delta6 = t11 - t10;
                if (delta6 > 1743591896106L) {
                    System.out.println((delta6 + ""));
                }

            }
        });

        final long t12 = System.currentTimeMillis();
        final long delta7 = t12 - t0;
        if (delta7 > 1743591896109L) {
            System.out.println((delta7 + ""));
        }

    }

    private void applyResultInternal(Settings2 es, Boolean isEnabled) {
        long t0 = System.currentTimeMillis();

        saveConfig(es.content, es.success, es.sourceType, es.enabled, false, isEnabled);

        MmkvStore.setLongValue(es.timestamp);
        notifyListeners(es);
        isFetching = false;

        long t1 = System.currentTimeMillis();
        long delta2 = t1 - t0;
        if (delta2 > 1743591896109L) {
            System.out.println((delta2 + ""));
        }

    }

    private void applyConfig(final ConfigResponse result, final Boolean isEnabled) {
        long t0 = System.currentTimeMillis();

        getInstance().markCheckedToday();
        NativeAdManager.getInstance().onResponse(result);

        saveConfig(result.content, result.success, result.sourceType,
                result.enabled, true, isEnabled);
        markConfigLoaded();

        UserService lp = ServiceLocator.get(UserService.class);
        if (lp != null && result.notice != null) {
            lp.setNoticeValue(result.notice.value);
        }

        dispatchPending(result);
        isSyncing = false;
        flushCache();
        persistConfig(result);

        long t1 = System.currentTimeMillis();
        long delta2 = t1 - t0;
        if (delta2 > 1743591896109L) {
            System.out.println((delta2 + ""));
        }

    }

    private void applyRemoteConfig(final ConfigResponse result, final Boolean isEnabled) {
        long t0 = System.currentTimeMillis();

        NativeAdManager.getInstance().onResponse(result);
        markConfigLoaded();

        String label = result.content;
        boolean first = result.success;
        saveConfig(label, first, result.sourceType, result.enabled, !first, isEnabled);

        UserService lp = ServiceLocator.get(UserService.class);
        if (lp != null && result.notice != null) {
            lp.setNoticeValue(result.notice.value);
        }

        notifyListeners(result);
        isRequesting = false;

        if (needsRetry) {
            Logger2.d(CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""));
            checkAndSync();
        }

        long t1 = System.currentTimeMillis();
        long delta2 = t1 - t0;
        if (delta2 > 1743591896109L) {
            System.out.println((delta2 + ""));
        }

    }

    private void fetchPolicy_delayed() {
        long t0 = System.currentTimeMillis();

        isScheduled = false;
        checkAndSync();

        long t1 = System.currentTimeMillis();
        long delta2 = t1 - t0;
        if (delta2 > 1743591896110L) {
            System.out.println((delta2 + ""));
        }

    }

    private void dispatchPending(ConfigResponse es) {
        long t0 = System.currentTimeMillis();

        if (callbacks != null) {
            for (ResultCallback cb : callbacks) {
                cb.onResult(es);
            }
            callbacks.clear();
        }

        long t1 = System.currentTimeMillis();
        long delta2 = t1 - t0;
        if (delta2 > 1743591896110L) {
            System.out.println((delta2 + ""));
        }

    }

    private void addCallback(ResultCallback callback) {
        long t0 = System.currentTimeMillis();

        if (callback == null) {
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896109L) {
                System.out.println((delta1 + ""));
            }
            return;
        }

        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);

        long t2 = System.currentTimeMillis();
        long delta2 = t2 - t0;
        if (delta2 > 1743591896110L) {
            System.out.println((delta2 + ""));
        }

    }

    private void addListener(ConfigListener listener) {
        long t0 = System.currentTimeMillis();

        if (listener == null) {
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896109L) {
                System.out.println((delta1 + ""));
            }
            return;
        }

        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);

        long t2 = System.currentTimeMillis();
        long delta2 = t2 - t0;
        if (delta2 > 1743591896109L) {
            System.out.println((delta2 + ""));
        }
    }

    private void persistConfig(final ConfigResponse es) {
        long t0 = System.currentTimeMillis();

        TaskExecutor2.execute(new Runnable() {

            @Override
            public void run() {
                final long t1 = System.currentTimeMillis();
                prefs.putString(CipherUtil.decrypt(""),
                        JSON.toJSONString(es));
                final long t2 = System.currentTimeMillis();
                final long delta1 = t2 - t1;
                if (delta1 > 1743591896105L) {
                    System.out.println((delta1 + ""));
                }
            }
        });

        long t3 = System.currentTimeMillis();
        long delta3 = t3 - t0;
        if (delta3 > 1743591896110L) {
            System.out.println((delta3 + ""));
        }

    }

    private void notifyListeners(Settings2 es) {
        long t0 = System.currentTimeMillis();

        isWaitingInit = false;
        if (listeners != null) {
            for (ConfigListener listener : listeners) {
                listener.onSettings(es);
            }
            listeners.clear();
        }

        long t1 = System.currentTimeMillis();
        long delta2 = t1 - t0;
        if (delta2 > 1743591896109L) {
            System.out.println((delta2 + ""));
        }

    }

    private ConfigResponse readCachedConfig() {
        long t0 = System.currentTimeMillis();

        try {
            String json = prefs.getString(CipherUtil.decrypt(""));
            if (!TextUtils.isEmpty(json)) {
                ConfigResponse result = JSON.parseObject(json, ConfigResponse.class);

                long t1 = System.currentTimeMillis();
                long delta2 = t1 - t0;
                if (delta2 > 1743591896110L) {
                    System.out.println((delta2 + ""));
                }

                return result;
            }
        } catch (Exception e) {

        }

        long t2 = System.currentTimeMillis();
        long delta3 = t2 - t0;
        if (delta3 > 1743591896110L) {
            System.out.println((delta3 + ""));
        }

        return null;
    }

    public ConfigResponse getCachedConfig() {
        long t0 = System.currentTimeMillis();
        ConfigResponse r = cachedConfig;
        long t1 = System.currentTimeMillis();
        long delta1 = t1 - t0;
        if (delta1 > 1743591896109L) {
            System.out.println((delta1 + ""));
        }
        return r;
    }

    private boolean isSameDay(long day1, long day2) {
        long t0 = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(
                CipherUtil.decrypt(""));
        boolean r = sdf.format(day1).equals(sdf.format(day2));
        long t1 = System.currentTimeMillis();
        long delta2 = t1 - t0;
        if (delta2 > 1743591896109L) {
            System.out.println((delta2 + ""));
        }
        return r;
    }

    private void markConfigLoaded() {
        long t0 = System.currentTimeMillis();
        prefs.putBoolean(CipherUtil.decrypt(""), true);
        long t1 = System.currentTimeMillis();
        long delta1 = t1 - t0;
        if (delta1 > 1743591896109L) {
            System.out.println((delta1 + ""));
        }
    }

    private void reportConfigResult(String label, String content,
                                    boolean first, int statusCode, boolean active) {
        long t0 = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put(CipherUtil.decrypt(""), label);
            params.put(CipherUtil.decrypt(""),
                    CipherUtil.decrypt(""));
            params.put(CipherUtil.decrypt(""), content);
            params.put(CipherUtil.decrypt(""), first);
            params.put(CipherUtil.decrypt(""), statusCode);
            params.put(CipherUtil.decrypt(""), active);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.i(CipherUtil.decrypt(""),
                CipherUtil.decrypt("") + params.toString());
        EventReporter.getInstance(AppCore.getApplication())
                .reportWithJson(CipherUtil.decrypt(""), params);

        long t1 = System.currentTimeMillis();
        long delta2 = t1 - t0;
        if (delta2 > 1743591896110L) {
            System.out.println((delta2 + ""));
        }

    }

    private void reportError(String message, String error) {
        long t0 = System.currentTimeMillis();

        JSONObject params = new JSONObject();
        try {
            params.put(CipherUtil.decrypt(""), message);
            if (error == null) {
                error = CipherUtil.decrypt(
                        "");
            }
            params.put(CipherUtil.decrypt(""), error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.i(CipherUtil.decrypt(""),
                CipherUtil.decrypt("") + params.toString());
        EventReporter.getInstance(AppCore.getApplication())
                .reportWithJson(CipherUtil.decrypt(""), params);

        long t1 = System.currentTimeMillis();
        long delta2 = t1 - t0;
        if (delta2 > 1743591896110L) {
            System.out.println((delta2 + ""));
        }

    }

    private void flushCache() {
        long t0 = System.currentTimeMillis();

        if (isConfigEnabled()) {
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896110L) {
                System.out.println((delta1 + ""));
            }
            return;
        }

        if (AppCore.getAppConfig() != null) {
            FallbackLauncher.of(AppCore.getAppConfig()).launch();
        }

        long t2 = System.currentTimeMillis();
        long delta2 = t2 - t0;
        if (delta2 > 1743591896110L) {
            System.out.println((delta2 + ""));
        }
    }

    public void submitData(final String productId, final SubmitCallback callback) {
        long t0 = System.currentTimeMillis();

        Application app = AppCore.getApplication();
        if (app == null) {
            long t1 = System.currentTimeMillis();
            long delta1 = t1 - t0;
            if (delta1 > 1743591896110L) {
                System.out.println((delta1 + ""));
            }
            return;
        }

        if (requestClient == null) {
            requestClient = new RequestClient2(app);
        }
        requestClient.submit(productId, new Response.Listener() {

            public void applySuccess(JSONObject response) {
                final long t2 = System.currentTimeMillis();
                StatReporter.trackSubmitResult(productId, true);
                if (callback != null) {
                    callback.onResult(true, "");
                }
                final long t3 = System.currentTimeMillis();
                final long delta2 = t3 - t2;
                if (delta2 > 1743591896104L) {
                    System.out.println((delta2 + ""));
                }
            }

            @Override
            public void onResponse(Object response) {
                final long t4 = System.currentTimeMillis();
                applySuccess((JSONObject) response);
                final long t5 = System.currentTimeMillis();
                final long delta3 = t5 - t4;
                if (delta3 > 1743591896104L) {
                    System.out.println((delta3 + ""));
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                final long t6 = System.currentTimeMillis();
                StatReporter.trackSubmitResult(productId, false);
                if (callback != null) {
                    callback.onResult(false, error.getMessage());
                }
                final long t7 = System.currentTimeMillis();
                final long delta4 = t7 - t6;
                if (delta4 > 1743591896104L) {
                    System.out.println((delta4 + ""));
                }
            }
        });

        long t8 = System.currentTimeMillis();
        long delta5 = t8 - t0;
        if (delta5 > 1743591896110L) {
            System.out.println((delta5 + ""));
        }

    }
}
